/*
 * Shows a grid of 22 emoji drawables. A tap stores the choice in the static selected_em and sets
 * BgChangedActivity.selected_sticker to 1, then calls UpdateEmoji on the host activity through
 * stickerEmojiCallBack. The host must implement that interface. The reference is captured in
 * onAttach and dropped in onDetach, so taps reach the host only while attached. Sticker items
 * flagged as automatic are not selected; they are passed with the full array to the static
 * LockedStickerClicked listener, if one has been set.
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

import com.braratro.womensaree.royalbridal.activities.BgChangedActivity;
import com.braratro.womensaree.royalbridal.activities.R;
import com.braratro.womensaree.royalbridal.adapters.SingleItemAdapter;
import com.braratro.womensaree.royalbridal.interfaces.LockedStickerClicked;
import com.squareup.picasso.Picasso;

public class StickerFragment extends Fragment implements SingleItemAdapter.StickerItemListener {
    /**
     * Static and shared by every instance; setListner overwrites it, and null makes automatic
     * sticker taps a no-op.
     */
    public static LockedStickerClicked listner;

    public static void setListner(LockedStickerClicked listner) {
        StickerFragment.listner = listner;
    }

    private View view;
    private LayoutInflater inflter;
    private stickerEmojiCallBack mCallback;
    /**
     * The grid maps position n to element n here: 0 is em_1 and 21 is em_22.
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
     * Holds -1 until a click writes it. A grid tap writes a position from 0 to 21, and a
     * non-automatic sticker item writes its resource id.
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
                    // The static state is set before UpdateEmoji so the host finds it already
                    // updated.
                    selected_em = i;
                    BgChangedActivity.selected_sticker = 1;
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
        // For automatic stickers only pos and the array reach the listener; resourceId is unused
        // on that branch.
        if (!isAutoSticker) {
            try {
                selected_em = resourceId;
                BgChangedActivity.selected_sticker = 1;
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


        // If the activity does not implement stickerEmojiCallBack, the exception is ignored and
        // mCallback remains null.
        try {
            mCallback = (stickerEmojiCallBack) activity;
        } catch (ClassCastException e) {

        }
    }

    @Override
    public void onDetach() {

        // Clearing the reference means a later click falls into the null handler rather than
        // calling a detached activity.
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

        public long getItemId(int position) {
            // Ids are all 0, so selection depends only on position.
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call builds a new ImageView without reusing convertView.
            ImageView imageView = new ImageView(mContext);
            try {
                // Scales the image to fill 120 by 120 pixels, crops what spills over, and fixes
                // the cell at that size.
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
