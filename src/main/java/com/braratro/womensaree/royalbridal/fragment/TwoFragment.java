package com.braratro.womensaree.royalbridal.fragment;

import com.braratro.womensaree.royalbridal.activities.Home_editor;
import com.braratro.womensaree.royalbridal.activities.R;

/**
 * The hair sticker tab of the editor. Home_editor gives it no locked-pack listener, so every hair
 * is free.
 */
public class TwoFragment extends StickerGridFragment {
    public static Integer[] hairID = {
            R.drawable.h_1,
            R.drawable.h_2,
            R.drawable.h_3,
            R.drawable.h_4,
            R.drawable.h_5,
            R.drawable.h_6,
            R.drawable.h_7,
            R.drawable.h_8
    };
    /**
     * -1 until a sticker is picked, then its grid position.
     */
    public static int selected_h = -1;

    public interface stickerHairCallBack {
        void UpdateHair();
    }

    @Override
    Integer[] stickerIDs() {
        return hairID;
    }

    @Override
    void pick(int position) {
        selected_h = position;
        Home_editor.selected_sticker = 1;
        ((stickerHairCallBack) getActivity()).UpdateHair();
    }
}
