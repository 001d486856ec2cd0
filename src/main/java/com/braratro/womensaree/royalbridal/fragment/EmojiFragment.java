package com.braratro.womensaree.royalbridal.fragment;

import com.braratro.womensaree.royalbridal.activities.BgChangedActivity;
import com.braratro.womensaree.royalbridal.activities.R;

/**
 * The "Emoji" sticker tab of BgChangedActivity.
 */
public class EmojiFragment extends StickerGridFragment {
    public static Integer[] emojiStickerID = {
            R.drawable.em_1,
            R.drawable.em_2,
            R.drawable.em_3,
            R.drawable.em_4,
            R.drawable.em_5,
            R.drawable.em_6,
            R.drawable.em_7,
            R.drawable.em_8,
            R.drawable.em_9,
            R.drawable.em_10,
            R.drawable.em_11,
            R.drawable.em_12,
            R.drawable.em_13,
            R.drawable.em_14,
            R.drawable.em_15,
            R.drawable.em_16,
            R.drawable.em_17,
            R.drawable.em_18,
            R.drawable.em_19,
            R.drawable.em_20,
            R.drawable.em_21,
            R.drawable.em_22
    };
    /**
     * -1 until a sticker is picked, then its grid position.
     */
    public static int selected_emSt = -1;

    public interface stickerEmojiCallBack {
        void UpdateEmojiStickers();
    }

    @Override
    Integer[] stickerIDs() {
        return emojiStickerID;
    }

    @Override
    void pick(int position) {
        selected_emSt = position;
        BgChangedActivity.selected_sticker = 1;
        ((stickerEmojiCallBack) getActivity()).UpdateEmojiStickers();
    }
}
