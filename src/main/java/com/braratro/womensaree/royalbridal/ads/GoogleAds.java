package com.braratro.womensaree.royalbridal.ads;

/**
 * Declared as a field type by several screens; none of them uses a member, so it has none.
 */
public class GoogleAds {
}
