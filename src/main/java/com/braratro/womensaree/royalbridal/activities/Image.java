package com.braratro.womensaree.royalbridal.activities;

import java.io.Serializable;

/**
 * One dress of a grid: the URI (or URL) of its thumbnail and of the full suit. Serializable so it
 * can travel as an intent extra.
 */
public class Image implements Serializable {
    private String thumb;
    private String suit;

    public Image() {
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getSuit() {
        return suit;
    }

    public void setSuit(String suit) {
        this.suit = suit;
    }
}
