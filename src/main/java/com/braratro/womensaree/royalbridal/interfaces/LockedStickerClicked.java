package com.braratro.womensaree.royalbridal.interfaces;

/**
 * Told when a sticker of a pack that is still locked is tapped. stickerType names the pack
 * (1003 crowns, 1004 jewellery, 1005 glasses) and stickerIDs holds the whole pack's drawables.
 */
public interface LockedStickerClicked {
    void lockedStickerItemClick(int stickerType, Integer[] stickerIDs);
}
