// Stand-in for OnTabSelectListener of BottomBar (com.roughike:bottom-bar), which Maven Central
// does not serve. Written from the app's calls only.
package com.roughike.bottombar;

/** Told the id of the tab that became selected. */
public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
