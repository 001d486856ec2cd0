package com.braratro.womensaree.royalbridal.fragment;

import com.braratro.womensaree.royalbridal.activities.Home_editor;
import com.braratro.womensaree.royalbridal.activities.R;
import com.braratro.womensaree.royalbridal.classes.StickersUtils;
import com.braratro.womensaree.royalbridal.interfaces.LockedStickerClicked;

/**
 * The jewellery sticker tab of the editor. While the pack is locked, a tap is handed to the
 * locked-pack listener (pack type 1004).
 */
public class FourFragment extends StickerGridFragment {
    public static LockedStickerClicked listner;

    public static void setListner(LockedStickerClicked listner) {
        FourFragment.listner = listner;
    }

    public static Integer[] jewelID = {
            R.drawable.n_1,
            R.drawable.n_2,
            R.drawable.n_3,
            R.drawable.n_4,
            R.drawable.n_5,
            R.drawable.n_6,
            R.drawable.n_7,
            R.drawable.n_8,
            R.drawable.n_9
    };
    /**
     * -1 until a sticker is picked, then its grid position.
     */
    public static int selected_j = -1;

    public interface stickerJewelCallBack {
        void UpdateJewel();
    }

    @Override
    Integer[] stickerIDs() {
        return jewelID;
    }

    @Override
    boolean locked() {
        return Home_editor.showLocked && !StickersUtils.getPrefForJewellery("jewellery");
    }

    @Override
    void lockedClick() {
        listner.lockedStickerItemClick(1004, jewelID);
    }

    @Override
    void pick(int position) {
        selected_j = position;
        Home_editor.selected_sticker = 1;
        ((stickerJewelCallBack) getActivity()).UpdateJewel();
    }
}
