/*
 * Static tables of drawable resource ids, read by index: six dress categories (Asian, Arabic,
 * European, American, Couple, BrideToBe), each with four thumbnails and four full-size images,
 * plus six backgrounds. Nothing here is computed; every array is filled when the class loads.
 */
package com.braratro.womensaree.royalbridal.classes;

import com.braratro.womensaree.royalbridal.activities.R;

/**
 * The built-in dresses and backgrounds, as drawable ids. Each suits/IDs array lines up with its
 * thumbs array: index n of both is the same dress.
 */
public class DrawableImages {

    /**
     * Changing one array of a pair means changing its partner the same way. Otherwise a thumbnail
     * picked at index n would show a different dress, or step past the end of the shorter array.
     */
    public static int[] Asian_Dress_thumbs = {
            R.drawable.asian_thumb_1,
            R.drawable.asian_thumb_2,
            R.drawable.asian_thumb_3,
            R.drawable.asian_thumb_4
    };

    public static int[] Asian_DressIDs = {
            R.drawable.asian_dress_1,
            R.drawable.asian_dress_2,
            R.drawable.asian_dress_3,
            R.drawable.asian_dress_4
    };

    public static int[] Arabic_Dress_thumbs = {
            R.drawable.arabic_thumb_1,
            R.drawable.arabic_thumb_2,
            R.drawable.arabic_thumb_3,
            R.drawable.arabic_thumb_4
    };

    public static int[] Arabic_DressIDs = {
            R.drawable.arabic_dress_1,
            R.drawable.arabic_dress_2,
            R.drawable.arabic_dress_3,
            R.drawable.arabic_dress_4
    };

    public static int[] European_Dress_thumbs = {
            R.drawable.european_thumb_1,
            R.drawable.european_thumb_2,
            R.drawable.european_thumb_3,
            R.drawable.european_thumb_4
    };

    public static int[] European_DressIDs = {
            R.drawable.european_dress_1,
            R.drawable.european_dress_2,
            R.drawable.european_dress_3,
            R.drawable.european_dress_4
    };

    public static int[] American_Dress_thumbs = {
            R.drawable.american_thumb_1,
            R.drawable.american_thumb_2,
            R.drawable.american_thumb_3,
            R.drawable.american_thumb_4
    };

    /**
     * Each full-size array holds four ids, so the valid indexes for any dress pair are 0 to 3.
     */
    public static int[] American_DressIDs = {
            R.drawable.american_dress_1,
            R.drawable.american_dress_2,
            R.drawable.american_dress_3,
            R.drawable.american_dress_4
    };

    public static int[] Couple_thumbs = {
            R.drawable.couple_thumb_1,
            R.drawable.couple_thumb_2,
            R.drawable.couple_thumb_3,
            R.drawable.couple_thumb_4
    };

    /**
     * The couple and bride pairs call their full-size arrays suits rather than DressIDs.
     * Couple_suits[n] still belongs to Couple_thumbs[n].
     */
    public static int[] Couple_suits = {
            R.drawable.couple_suit_1,
            R.drawable.couple_suit_2,
            R.drawable.couple_suit_3,
            R.drawable.couple_suit_4
    };

    public static int[] BrideToBe_thumbs = {
            R.drawable.bride_thumb_1,
            R.drawable.bride_thumb_2,
            R.drawable.bride_thumb_3,
            R.drawable.bride_thumb_4
    };

    /**
     * BrideToBe_suits[n] is the full-size image for BrideToBe_thumbs[n]; both arrays hold four
     * ids.
     */
    public static int[] BrideToBe_suits = {
            R.drawable.bride_suit_1,
            R.drawable.bride_suit_2,
            R.drawable.bride_suit_3,
            R.drawable.bride_suit_4
    };

    /**
     * Editor backgrounds; BGSelectionActivity returns an index into this array.
     */
    public static int[] BackgroundIDs = {
            R.drawable.bg_1,
            R.drawable.bg_2,
            R.drawable.bg_3,
            R.drawable.bg_4,
            R.drawable.bg_5,
            R.drawable.bg_6
    };
}
