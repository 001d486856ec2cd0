/*
 * Love sticker tab with eight stickers. StickerGridFragment draws loveID and hands a tapped
 * position to pick, which stores it, sets BgChangedActivity.selected_sticker to 1 and calls the
 * host's UpdateLove.
 */
package com.braratro.womensaree.royalbridal.fragment;

import com.braratro.womensaree.royalbridal.activities.BgChangedActivity;
import com.braratro.womensaree.royalbridal.activities.R;

/**
 * The "Love" sticker tab of BgChangedActivity.
 */
public class LoveFragment extends StickerGridFragment {
    public static Integer[] loveID = {
            R.drawable.lv_1,
            R.drawable.lv_2,
            R.drawable.lv_3,
            R.drawable.lv_4,
            R.drawable.lv_5,
            R.drawable.lv_6,
            R.drawable.lv_7,
            R.drawable.lv_8
    };
    /**
     * -1 until a sticker is picked, then its grid position.
     */
    public static int selected_lv = -1;

    /**
     * This is a separate type from EmojiFragment's interface of the same name. The host must
     * implement this one, or the cast in pick throws ClassCastException.
     */
    public interface stickerEmojiCallBack {
        void UpdateLove();
    }

    @Override
    Integer[] stickerIDs() {
        return loveID;
    }

    @Override
    void pick(int position) {
        selected_lv = position;
        BgChangedActivity.selected_sticker = 1;
        ((stickerEmojiCallBack) getActivity()).UpdateLove();
    }
}
