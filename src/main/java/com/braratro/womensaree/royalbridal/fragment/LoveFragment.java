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

import com.braratro.womensaree.royalbridal.activities.BgChangedActivity;
import com.braratro.womensaree.royalbridal.activities.R;
import com.squareup.picasso.Picasso;

/**
 * The "Love" sticker grid of BgChangedActivity. A tap passes the pick to the host through
 * stickerEmojiCallBack.
 */
public class LoveFragment extends Fragment {
    private stickerEmojiCallBack mCallback;
    /**
     * Grid position i indexes straight into this array, 0 to 7.
     */
    public static Integer[] loveID = {
            R.drawable.lv_1,
            R.drawable.lv_2,
            R.drawable.lv_3,
            R.drawable.lv_4,
            R.drawable.lv_5,
            R.drawable.lv_6,
            R.drawable.lv_7,
            R.drawable.lv_8
    };
    /**
     * Stays -1 until a pick, then the grid position of the picked sticker.
     */
    public static int selected_lv = -1;

    public interface stickerEmojiCallBack {
        void UpdateLove();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the fragment_one layout and its GridView emoticons.
        View view = inflater.inflate(R.layout.fragment_one, container, false);

        GridView gridView = view.findViewById(R.id.emoticons);

        gridView.setAdapter(new LoveAdapter(view.getContext()));
        gridView.setVerticalScrollBarEnabled(true);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Both values are set before UpdateLove, so the host can read them inside
                    // the callback.
                    selected_lv = i;
                    BgChangedActivity.selected_sticker = 1;
                    mCallback.UpdateLove();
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
            // A failed cast is swallowed and leaves mCallback null.
            mCallback = (stickerEmojiCallBack) activity;
        } catch (ClassCastException e) {

        }
    }

    @Override
    public void onDetach() {

        // Releases the activity reference. Any click after this point hits the catch above.
        mCallback = null;

        super.onDetach();
    }

    private class LoveAdapter extends BaseAdapter {
        private Context mContext;

        public LoveAdapter(Context c) {
            mContext = c;
        }


        public int getCount() {
            return loveID.length;
        }

        public Object getItem(int position) {
            return loveID[position];
        }

        public long getItemId(int position) {
            // Clicks rely on the position alone.
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = new ImageView(mContext);
            try {
                // Keep these two 120 px sizes equal so centerCrop exactly fills the cell.
                Picasso.get().load(loveID[position]).resize(120, 120)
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
