// Stand-in for BottomBar of BottomBar (com.roughike:bottom-bar), which Maven Central does not
// serve. Written from the app's calls only.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs read from the XML resource named by the layout attribute
 * {@code app:bb_tabXmlResource}. That file holds {@code <tab id="@+id/..." icon="@drawable/..."
 * title="..."/>} elements. Each tab is a clickable child (icon over title) whose view id is the
 * tab id. The listener hears the current tab when it is set and then each change of tab;
 * selecting the tab that is already selected tells it nothing.
 */
public class BottomBar extends LinearLayout {
    private static final float UNSELECTED_ALPHA = 0.5f;

    private final List<View> tabs = new ArrayList<>();
    private int currentPosition = 0;
    private OnTabSelectListener listener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int tabsXml = findResourceAttribute(attrs, "bb_tabXmlResource");
        if (tabsXml != 0) {
            readTabs(tabsXml);
        }
        updateTabViews();
    }

    /** Sets the listener and tells it the current tab at once. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
        if (listener != null && !tabs.isEmpty()) {
            listener.onTabSelected(tabs.get(currentPosition).getId());
        }
    }

    /** Selects the tab at {@code position}. */
    public void setDefaultTabPosition(int position) {
        selectTabAtPosition(position);
    }

    /** Selects the tab whose id is {@code tabId}. */
    public void selectTabWithId(int tabId) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId() == tabId) {
                selectTabAtPosition(i);
                return;
            }
        }
        throw new IllegalArgumentException("No tab with id " + tabId);
    }

    private void selectTabAtPosition(int position) {
        if (position < 0 || position >= tabs.size()) {
            throw new IndexOutOfBoundsException("Tab position " + position + " of " + tabs.size() + " tabs");
        }
        if (position == currentPosition) {
            return;
        }
        currentPosition = position;
        updateTabViews();
        if (listener != null) {
            listener.onTabSelected(tabs.get(position).getId());
        }
    }

    private void updateTabViews() {
        for (int i = 0; i < tabs.size(); i++) {
            View tab = tabs.get(i);
            tab.setSelected(i == currentPosition);
            tab.setAlpha(i == currentPosition ? 1f : UNSELECTED_ALPHA);
        }
    }

    /** The resource id held by the attribute called {@code name}, whatever its namespace; 0 if absent. */
    private static int findResourceAttribute(AttributeSet attrs, String name) {
        if (attrs == null) {
            return 0;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }

    private void readTabs(int xmlRes) {
        XmlResourceParser parser = getResources().getXml(xmlRes);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
                    addTab(parser);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the tabs of BottomBar", e);
        } finally {
            parser.close();
        }
    }

    private void addTab(XmlResourceParser parser) {
        int id = View.NO_ID;
        int icon = 0;
        CharSequence title = null;
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String name = parser.getAttributeName(i);
            if ("id".equals(name)) {
                id = parser.getAttributeResourceValue(i, View.NO_ID);
            } else if ("icon".equals(name)) {
                icon = parser.getAttributeResourceValue(i, 0);
            } else if ("title".equals(name)) {
                int titleRes = parser.getAttributeResourceValue(i, 0);
                title = titleRes != 0 ? getResources().getText(titleRes) : parser.getAttributeValue(i);
            }
        }

        LinearLayout tab = new LinearLayout(getContext());
        tab.setId(id);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        int pad = dp(4);
        tab.setPadding(pad, pad, pad, pad);
        tab.setClickable(true);
        tab.setFocusable(true);

        ImageView iconView = new ImageView(getContext());
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        tab.addView(iconView, new LayoutParams(dp(24), dp(24)));

        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        tab.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        final int position = tabs.size();
        tab.setOnClickListener(v -> selectTabAtPosition(position));
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
