package com.braratro.womensaree.royalbridal.fragment;

import com.braratro.womensaree.royalbridal.activities.Home_editor;
import com.braratro.womensaree.royalbridal.activities.R;
import com.braratro.womensaree.royalbridal.classes.StickersUtils;
import com.braratro.womensaree.royalbridal.interfaces.LockedStickerClicked;

/**
 * The glasses sticker tab of the editor. While the pack is locked, a tap is handed to the
 * locked-pack listener (pack type 1005).
 */
public class FiveFragment extends StickerGridFragment {
    public static LockedStickerClicked listner;

    public static void setListner(LockedStickerClicked listner) {
        FiveFragment.listner = listner;
    }

    public static Integer[] glassesID = {
            R.drawable.g_20,
            R.drawable.g_21,
            R.drawable.g_22,
            R.drawable.g_23,
            R.drawable.g_24,
            R.drawable.g_25,
            R.drawable.g_26,
            R.drawable.g_27
    };
    /**
     * -1 until a sticker is picked, then its grid position.
     */
    public static int selected_g = -1;

    public interface stickerGlassesCallBack {
        void UpdateGlasses();
    }

    @Override
    Integer[] stickerIDs() {
        return glassesID;
    }

    @Override
    boolean locked() {
        return Home_editor.showLocked && !StickersUtils.getPrefForGlasses("glasses");
    }

    @Override
    void lockedClick() {
        listner.lockedStickerItemClick(1005, glassesID);
    }

    @Override
    void pick(int position) {
        selected_g = position;
        Home_editor.selected_sticker = 1;
        ((stickerGlassesCallBack) getActivity()).UpdateGlasses();
    }
}
