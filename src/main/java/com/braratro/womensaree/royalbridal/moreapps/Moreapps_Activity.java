package com.braratro.womensaree.royalbridal.moreapps;

/**
 * Only its simple name is used: SaveAndShare's log tag. The more-apps screen itself is
 * com.ads.moreapps_ads.retrofit.MoreAppsActivity.
 */
public class Moreapps_Activity {
}
