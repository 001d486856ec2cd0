package com.braratro.womensaree.royalbridal.fragment;

import com.braratro.womensaree.royalbridal.activities.BgChangedActivity;

/**
 * The "Emoji" sticker tab of BgChangedActivity: the editor's emojis.
 */
public class EmojiFragment extends StickerGridFragment {
    public static Integer[] emojiStickerID = OneFragment.emojiID;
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
