/*
 * Motivational sticker tab with eight stickers. StickerGridFragment draws motivationalID and hands
 * a tapped position to pick, which stores it, sets BgChangedActivity.selected_sticker to 1 and
 * calls the host's UpdateMotivational.
 */
package com.braratro.womensaree.royalbridal.fragment;

import com.braratro.womensaree.royalbridal.activities.BgChangedActivity;
import com.braratro.womensaree.royalbridal.activities.R;

/**
 * The "Motivational" sticker tab of BgChangedActivity.
 */
public class MotivationalFragment extends StickerGridFragment {
    public static Integer[] motivationalID = {
            R.drawable.mt_1,
            R.drawable.mt_2,
            R.drawable.mt_3,
            R.drawable.mt_4,
            R.drawable.mt_5,
            R.drawable.mt_6,
            R.drawable.mt_7,
            R.drawable.mt_8
    };
    /**
     * -1 until a sticker is picked, then its grid position.
     */
    public static int selected_mt = -1;

    /**
     * This is a separate type from the interfaces of the same name in the Love and Emoji tabs. The
     * host must implement this one, or the cast in pick throws ClassCastException.
     */
    public interface stickerEmojiCallBack {
        void UpdateMotivational();
    }

    @Override
    Integer[] stickerIDs() {
        return motivationalID;
    }

    @Override
    void pick(int position) {
        selected_mt = position;
        BgChangedActivity.selected_sticker = 1;
        ((stickerEmojiCallBack) getActivity()).UpdateMotivational();
    }
}
