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
 * Jewellery sticker grid of the editor. A tap either selects a jewel for the host or, while the
 * pack is locked, is handed to the locked-pack listener (pack type 1004).
 */
public class FourFragment extends Fragment {
    private stickerJewelCallBack mCallback;
    /**
     * Static and shared. Home_editor sets it through setListner before the tabs are built.
     */
    public static LockedStickerClicked listner;

    public static void setListner(LockedStickerClicked listner) {
        FourFragment.listner = listner;
    }

    /**
     * Grid position i indexes straight into this array, 0 to 8.
     */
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
     * -1 until a jewel is picked, then the grid position of that jewel.
     */
    public static int selected_j = -1;

    public interface stickerJewelCallBack {
        void UpdateJewel();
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

        gridView.setAdapter(new JewelAdapter(view.getContext()));
        gridView.setVerticalScrollBarEnabled(true);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Locking only applies while Home_editor.showLocked is true. Otherwise every tap
                // selects directly.
                if (Home_editor.showLocked && !StickersUtils.getPrefForJewellery("jewellery")) {
                    // Passes the pack type and the whole array, not the tapped position.
                    if (listner != null) {
                        listner.lockedStickerItemClick(1004, jewelID);
                    }
                } else {
                    // selected_j and selected_sticker are set before UpdateJewel, so the
                    // host reads them during the callback.
                    selected_j = i;
                    Home_editor.selected_sticker = 1;
                    mCallback.UpdateJewel();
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
            // stickerJewelCallBack before any jewel is selected.
            mCallback = (stickerJewelCallBack) activity;
        } catch (ClassCastException e) {

        }
    }

    @Override
    public void onDetach() {

        mCallback = null;

        super.onDetach();
    }


    private class JewelAdapter extends BaseAdapter {
        private Context mContext;

        public JewelAdapter(Context c) {
            mContext = c;
        }


        public int getCount() {
            return jewelID.length;
        }

        public Object getItem(int position) {
            return jewelID[position];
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
            // The badge shows only when neither the inApp purchase flag nor the jewellery unlock
            // preference is set.
            if (!getPrefForInAPPPurchase("inApp")) {
                if (!StickersUtils.getPrefForJewellery("jewellery"))
                    imageView2.setVisibility(View.VISIBLE);
                else imageView2.setVisibility(View.GONE);
            } else {
                imageView2.setVisibility(View.GONE);
            }
            try {
                Picasso.get().load(jewelID[position]).resize(120, 120)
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
