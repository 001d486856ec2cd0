/*
 * Holds one int that StickersAdapter loads as a drawable resource; getEmoji and setEmoji both read
 * and write the sticker field.
 */
package com.braratro.womensaree.royalbridal.activities;

public class StickersModel {
    public int sticker;


    public StickersModel(int sticker) {
        this.sticker = sticker;

    }

    public int getEmoji() {
        return sticker;
    }

    public void setEmoji(int sticker) {
        this.sticker = sticker;

    }
}
