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

/**
 * Glasses sticker grid of the editor. A tap either selects a pair of glasses for the host or,
 * while the pack is locked, is handed to the locked-pack listener (pack type 1005).
 */
public class FiveFragment extends Fragment {
    private stickerGlassesCallBack mCallback;
    /**
     * Static and shared. Home_editor sets it through setListner before the tabs are built.
     */
    public static LockedStickerClicked listner;

    public static void setListner(LockedStickerClicked listner) {
        FiveFragment.listner = listner;
    }

    /**
     * Grid position i indexes straight into this array, 0 to 7.
     */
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
     * -1 until a pair of glasses is picked, then the grid position of that pair of glasses.
     */
    public static int selected_g = -1;

    public interface stickerGlassesCallBack {
        void UpdateGlasses();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same grid layout as the crowns tab; each cell is a sticker with its lock badge.
        View view = inflater.inflate(R.layout.fragment_three, container, false);
        GridView gridView = view.findViewById(R.id.crown);

        gridView.setAdapter(new GlassesAdapter(view.getContext()));
        gridView.setVerticalScrollBarEnabled(true);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Locking only applies while Home_editor.showLocked is true. Otherwise every tap
                // selects directly.
                if (Home_editor.showLocked && !StickersUtils.getPrefForGlasses("glasses")) {
                    // Passes the pack type and the whole array, not the tapped position.
                    if (listner != null) {
                        listner.lockedStickerItemClick(1005, glassesID);
                    }
                } else {
                    // selected_g and selected_sticker are set before UpdateGlasses, so the
                    // host reads them during the callback.
                    selected_g = i;
                    Home_editor.selected_sticker = 1;
                    mCallback.UpdateGlasses();
                }

            }
        });

        return view;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


        try {
            // A failed cast is swallowed and leaves mCallback null. The host must implement
            // stickerGlassesCallBack before any glasses are selected.
            mCallback = (stickerGlassesCallBack) activity;
        } catch (ClassCastException e) {

        }
    }

    @Override
    public void onDetach() {

        mCallback = null;

        super.onDetach();
    }


    private class GlassesAdapter extends BaseAdapter {
        private Context mContext;

        public GlassesAdapter(Context c) {
            mContext = c;
        }


        public int getCount() {
            return glassesID.length;
        }

        public Object getItem(int position) {
            return glassesID[position];
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the lock badge visibility is set on every call.
            if (convertView == null) {
                final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                convertView = layoutInflater.inflate(R.layout.stickers, parent, false);
            }
            ImageView imageView = convertView.findViewById(R.id.sticker);
            ImageView imageView2 = convertView.findViewById(R.id.lock);
            // The badge shows only when neither the inApp purchase flag nor the glasses unlock
            // preference is set.
            if (!getPrefForInAPPPurchase("inApp")) {
                if (!StickersUtils.getPrefForGlasses("glasses"))
                    imageView2.setVisibility(View.VISIBLE);
                else imageView2.setVisibility(View.GONE);
            } else {
                imageView2.setVisibility(View.GONE);
            }
            try {
                Picasso.get().load(glassesID[position]).resize(120, 120)
                        .centerCrop().into(imageView);
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(120, 120));
            } catch (OutOfMemoryError e) {
                Log.e("Outashit", "" + e.getMessage());
                Toast.makeText(mContext, "Something went wrong!", Toast.LENGTH_SHORT).show();
                ((Activity) mContext).finish();
            }
            return convertView;
        }
    }

    private boolean getPrefForInAPPPurchase(String key) {
        // A missing key reads as false. getContext() is non-null only while the fragment is
        // attached.
        SharedPreferences prefs = getContext().getSharedPreferences("inAppPurchase", 0);
        return prefs.getBoolean(key, false);
    }
}
