/*
 * Shows a grid of 22 emoji drawables and records the one the user taps, then asks the host
 * activity to refresh through stickerEmojiCallBack. The host must implement that interface.
 * onAttach stores it and onDetach clears it, so clicks reach the host only between those two
 * calls. A choice is stored in the static selected_em and in Home_editor.selected_sticker. Sticker
 * items flagged as automatic skip that path and go to the static LockedStickerClicked listener
 * along with the whole emoji array.
 */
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
import com.braratro.womensaree.royalbridal.adapters.SingleItemAdapter;
import com.braratro.womensaree.royalbridal.interfaces.LockedStickerClicked;
import com.squareup.picasso.Picasso;

public class OneFragment extends Fragment implements SingleItemAdapter.StickerItemListener {
    /**
     * Static, so one listener is shared by every instance and stays until setListner replaces it;
     * while null, automatic sticker taps do nothing.
     */
    public static LockedStickerClicked listner;

    public static void setListner(LockedStickerClicked listner) {
        OneFragment.listner = listner;
    }

    private View view;
    private LayoutInflater inflter;
    private stickerEmojiCallBack mCallback;
    /**
     * Grid positions index straight into this array, so position 0 is em_1 and position 21 is
     * em_22.
     */
    public static Integer[] emojiID = {
            R.drawable.em_1,
            R.drawable.em_2,
            R.drawable.em_3,
            R.drawable.em_4,
            R.drawable.em_5,
            R.drawable.em_6,
            R.drawable.em_7,
            R.drawable.em_8,
            R.drawable.em_9,
            R.drawable.em_10,
            R.drawable.em_11,
            R.drawable.em_12,
            R.drawable.em_13,
            R.drawable.em_14,
            R.drawable.em_15,
            R.drawable.em_16,
            R.drawable.em_17,
            R.drawable.em_18,
            R.drawable.em_19,
            R.drawable.em_20,
            R.drawable.em_21,
            R.drawable.em_22
    };
    /**
     * Starts at -1 and changes only on a click. Grid taps store a position from 0 to 21, while
     * onStickerItemClick stores a resource id, so it holds whichever kind was written last.
     */
    public static int selected_em = -1;

    public interface stickerEmojiCallBack {
        void UpdateEmoji();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, container, false);

        GridView gridView = view.findViewById(R.id.emoticons);

        gridView.setAdapter(new EmojiAdapter(view.getContext()));
        gridView.setVerticalScrollBarEnabled(true);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Both static fields are written before UpdateEmoji so they are already set
                    // when the host reacts.
                    selected_em = i;
                    Home_editor.selected_sticker = 1;
                    mCallback.UpdateEmoji();
                } catch (NullPointerException npe) {
                    Log.e("nullshit",npe.getMessage());
                    Toast.makeText(getActivity(), "Something went wrong! Try again.", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            }
        });


        return view;
    }

    @Override
    public void onStickerItemClick(int resourceId, int pos, boolean isAutoSticker) {
        // Non-automatic stickers follow the grid-tap path but store resourceId instead of a
        // position.
        if (!isAutoSticker) {
            try {
                selected_em = resourceId;
                Home_editor.selected_sticker = 1;
                mCallback.UpdateEmoji();
            } catch (NullPointerException npe) {
                Log.e("nullshit",npe.getMessage());
                Toast.makeText(getActivity(), "Something went wrong! Try again.", Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        } else {
            if (listner != null) {
                listner.lockedStickerItemClick(pos, emojiID);
            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


        // A failed cast is swallowed and leaves mCallback null, which later shows up as the
        // NullPointerException handled in both click paths.
        try {
            mCallback = (stickerEmojiCallBack) activity;
        } catch (ClassCastException e) {

        }
    }

    @Override
    public void onDetach() {

        mCallback = null;

        super.onDetach();
    }

    private class EmojiAdapter extends BaseAdapter {
        private Context mContext;

        public EmojiAdapter(Context c) {
            mContext = c;
        }


        public int getCount() {
            return emojiID.length;
        }

        public Object getItem(int position) {
            return emojiID[position];
        }

        /**
         * Every item reports id 0, so clicks rely on the position, not the id.
         */
        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is built on every call; convertView is not reused.
            ImageView imageView = new ImageView(mContext);
            try {
                // resize followed by centerCrop scales the image to cover 120 by 120 pixels and
                // trims the overflow, which gives each cell a square thumbnail.
                Picasso.get().load(emojiID[position]).resize(120, 120)
                        .centerCrop().into(imageView);
                imageView.setLayoutParams(new AbsListView.LayoutParams(120, 120));
            }
            catch (OutOfMemoryError e){
                Log.e("Outashit",e.getMessage());
                Toast.makeText(mContext, "Something went wrong!", Toast.LENGTH_SHORT).show();
                ((Activity)mContext).finish();
            }
            return imageView;
        }
    }


}
