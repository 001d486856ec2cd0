package com.braratro.womensaree.royalbridal.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.braratro.womensaree.royalbridal.activities.Home_editor;
import com.braratro.womensaree.royalbridal.activities.R;
import com.squareup.picasso.Picasso;

/**
 * Hair sticker grid of the editor. Home_editor gives this tab no locked-pack listener, so every
 * hair is free and a tap always passes the pick to the host through stickerHairCallBack.
 */
public class TwoFragment extends Fragment {
    private stickerHairCallBack mCallback;
    /**
     * Grid position i indexes straight into this array, 0 to 7.
     */
    public static Integer[] hairID = {
            R.drawable.h_1,
            R.drawable.h_2,
            R.drawable.h_3,
            R.drawable.h_4,
            R.drawable.h_5,
            R.drawable.h_6,
            R.drawable.h_7,
            R.drawable.h_8
    };
    /**
     * -1 until a hair is picked, then the grid position of that hair.
     */
    public static int selected_h = -1;

    public interface stickerHairCallBack {
        void UpdateHair();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same grid layout as the emoji tab.
        View view = inflater.inflate(R.layout.fragment_one, container, false);

        GridView gridView = view.findViewById(R.id.emoticons);

        gridView.setAdapter(new HairAdapter(view.getContext()));
        gridView.setVerticalScrollBarEnabled(true);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Both statics are set before UpdateHair, so the host sees them during the
                    // callback.
                    selected_h = i;
                    Home_editor.selected_sticker = 1;
                    mCallback.UpdateHair();
                } catch (NullPointerException npe) {
                    Log.e("nullshit", "" + npe.getMessage());
                    Toast.makeText(getActivity(), "Something went wrong! Try again.", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            }
        });


        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


        try {
            // A failed cast is swallowed and leaves mCallback null, so later clicks take the
            // NullPointerException path.
            mCallback = (stickerHairCallBack) activity;
        } catch (ClassCastException e) {

        }
    }

    @Override
    public void onDetach() {

        mCallback = null;

        super.onDetach();
    }

    private class HairAdapter extends BaseAdapter {
        private Context mContext;

        public HairAdapter(Context c) {
            mContext = c;
        }


        public int getCount() {
            return hairID.length;
        }

        public Object getItem(int position) {
            return hairID[position];
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = new ImageView(mContext);
            try {
                // The decode size and the cell size are both 120 px, so centerCrop fills the cell
                // exactly.
                Picasso.get().load(hairID[position]).resize(120, 120)
                        .centerCrop().into(imageView);
                imageView.setLayoutParams(new AbsListView.LayoutParams(120, 120));
            }
            catch (OutOfMemoryError e){
                Log.e("Outashit", "" + e.getMessage());
                Toast.makeText(mContext, "Something went wrong!", Toast.LENGTH_SHORT).show();
                ((Activity)mContext).finish();
            }
            return imageView;
        }
    }


}
