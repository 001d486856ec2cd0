/*
 * Shows a grid of 20 crown drawables, each cell with a lock badge. A tap either records the crown
 * and asks the host to refresh through stickerCrownCallBack, or hands the crown array to the
 * static LockedStickerClicked listener. Home_editor.showLocked and the "crowns" flag from
 * StickersUtils decide which path runs. The badge depends instead on that flag and on an in-app
 * purchase boolean read from SharedPreferences. The host activity must implement
 * stickerCrownCallBack, which onAttach stores and onDetach clears.
 */
package com.braratro.womensaree.royalbridal.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.braratro.womensaree.royalbridal.activities.Home_editor;
import com.braratro.womensaree.royalbridal.activities.R;
import com.braratro.womensaree.royalbridal.classes.StickersUtils;
import com.braratro.womensaree.royalbridal.interfaces.LockedStickerClicked;
import com.squareup.picasso.Picasso;

public class ThreeFragment extends Fragment {
    private stickerCrownCallBack mCallback;
    /**
     * Static and shared by every instance. It must be set before a still-locked crown is tapped
     * while showLocked is on, since that path calls it directly.
     */
    public static LockedStickerClicked listner;

    public static void setListner(LockedStickerClicked listner) {
        ThreeFragment.listner = listner;
    }

    /**
     * Grid positions index this array directly, so position 0 is c_1 and position 19 is c_20.
     */
    public static Integer[] crownID = {
            R.drawable.c_1,
            R.drawable.c_2,
            R.drawable.c_3,
            R.drawable.c_4,
            R.drawable.c_5,
            R.drawable.c_6,
            R.drawable.c_7,
            R.drawable.c_8,
            R.drawable.c_9,
            R.drawable.c_10,
            R.drawable.c_11,
            R.drawable.c_12,
            R.drawable.c_13,
            R.drawable.c_14,
            R.drawable.c_15,
            R.drawable.c_16,
            R.drawable.c_17,
            R.drawable.c_18,
            R.drawable.c_19,
            R.drawable.c_20
    };

    /**
     * Stays -1 until a crown is chosen, then holds the grid position (0 to 19) of the last
     * selection.
     */
    public static int selected_c = -1;

    public interface stickerCrownCallBack {
        void UpdateCrown();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_three, container, false);
        GridView gridView = view.findViewById(R.id.crown);

        gridView.setAdapter(new CrownAdapter(view.getContext()));
        gridView.setVerticalScrollBarEnabled(true);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The crowns flag is consulted only when showLocked is true. With showLocked
                // false, every crown is selectable whatever the flag says.
                if (Home_editor.showLocked) {
                    // Crowns not unlocked yet: let the listener handle the locked pack
                    if (!StickersUtils.getPrefForCrown("crowns")) {
                        // The tapped position is not passed; the listener receives the fixed value
                        // 1003 and the whole crown array.
                        listner.lockedStickerItemClick(1003,
                                crownID);
                    } else {
                        // selected_c and the editor flag are written before UpdateCrown so the
                        // host sees them when it reacts.
                        selected_c = i;
                        Home_editor.selected_sticker = 1;
                        mCallback.UpdateCrown();
                    }
                } else {
                    selected_c = i;
                    Home_editor.selected_sticker = 1;
                    mCallback.UpdateCrown();
                }

            }
        });

        return view;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


        // A failed cast is ignored and leaves mCallback null.
        try {
            mCallback = (stickerCrownCallBack) activity;
        } catch (ClassCastException e) {

        }
    }

    @Override
    public void onDetach() {

        // Dropped so the fragment keeps no reference to the detached activity.
        mCallback = null;

        super.onDetach();
    }


    private class CrownAdapter extends BaseAdapter {
        private Context mContext;

        public CrownAdapter(Context c) {
            mContext = c;
        }


        public int getCount() {
            return crownID.length;
        }

        public Object getItem(int position) {
            return crownID[position];
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are recycled, so the stickers layout is inflated only when no old view is
            // offered.
            if (convertView == null) {
                final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                convertView = layoutInflater.inflate(R.layout.stickers, parent, false);
            }
            ImageView imageView = convertView.findViewById(R.id.sticker);
            ImageView lockImageView = convertView.findViewById(R.id.lock);
            // The badge is reset on every call because a recycled cell keeps its previous
            // visibility. Example: with inApp false and crowns false the lock shows, and if either
            // is true it is hidden. The badge uses the inApp flag while clicks use showLocked, so
            // the badge and the click path can disagree.
            if (!getPrefForInAPPPurchase("inApp")) {
                if (!StickersUtils.getPrefForCrown("crowns"))
                    lockImageView.setVisibility(View.VISIBLE);
                else lockImageView.setVisibility(View.GONE);
            } else {
                lockImageView.setVisibility(View.GONE);
            }
            try {
                // Scales the image to cover 120 by 120 pixels and crops the rest. Loading into a
                // recycled ImageView replaces the request it had before.
                Picasso.get().load(crownID[position]).resize(120, 120)
                        .centerCrop().into(imageView);
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(120, 120));
            } catch (OutOfMemoryError e) {
                Log.e("Outashit", e.getMessage());
                Toast.makeText(mContext, "Something went wrong!", Toast.LENGTH_SHORT).show();
                ((Activity) mContext).finish();
            }
            return convertView;
        }
    }

    /**
     * Reads a boolean from the private "inAppPurchase" preferences file (mode 0) and returns false
     * if the key was never written. getContext() is non-null only while the fragment is attached,
     * so this must run while attached.
     */
    private boolean getPrefForInAPPPurchase(String key) {
        SharedPreferences prefs = getContext().getSharedPreferences("inAppPurchase", 0);
        return prefs.getBoolean(key, false);
    }
}
