/*
 * Shows dress thumbnails whose row count comes from the shared FragmentApi.adapterCount list
 * rather than from the thumbnail list, so rows can exist before their images do. A row whose index
 * falls inside thumbs_list loads that thumbnail with Glide and hides its progress bar. Any later
 * row shows a fixed pink background with the progress bar visible. Tapping a loaded row passes its
 * position and the matching suit_list entry's suit value to the listener, while tapping a
 * placeholder row does nothing. The host calls addItem to rebind rows once more thumbnails have
 * arrived.
 */
package com.braratro.womensaree.royalbridal.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braratro.womensaree.royalbridal.activities.DressSelectionFragment;
import com.braratro.womensaree.royalbridal.activities.Image;
import com.braratro.womensaree.royalbridal.activities.R;
import com.braratro.womensaree.royalbridal.fragments.FragmentApi;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class DressAdapter extends RecyclerView.Adapter<DressAdapter.ViewHolder> {

    public Image suit;
    public Image thumb;
    DressSelectionFragment object = new DressSelectionFragment();
    int[] dr_images;
    public static Bitmap mBitmap;
    private List<Image> images;
    private Context context;

    // receives the click events of the items
    private ItemClickListener mClickListener;

    /**
     * Thumbnails and full images are read at the same index, so suit_list must hold at least as
     * many entries as thumbs_list.
     */
    private ArrayList<Image> thumbs_list;
    private ArrayList<Image> suit_list;
    /**
     * Set only by setSetMinMaxForProgress; it stays 0 unless the thumbnail count is exactly 5 or
     * 10.
     */
    private int progressValue;

    public DressAdapter(Context context, ItemClickListener mClickListener, ArrayList<Image> thumbs_list, ArrayList<Image> suit_list) {
        this.context = context;
        this.mClickListener = mClickListener;
        this.thumbs_list = thumbs_list;
        this.suit_list = suit_list;
        Log.e("onBindViewHolder", "thumbs_list.size() = " + thumbs_list.size());

        setSetMinMaxForProgress();
    }

    public DressAdapter(Context context, ItemClickListener mClickListener, int[] dr_images) {
        this.context = context;
        this.dr_images = dr_images;
        this.mClickListener = mClickListener;
    }


    /**
     * Picks a value from the thumbnail count: 5 items give 8, 10 items give 11, and any other size
     * leaves the field unchanged.
     */
    private void setSetMinMaxForProgress() {
        if (thumbs_list.size() == 5)
            progressValue = 8;
        if (thumbs_list.size() == 10)
            progressValue = 11;
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public void add(int position, String item) {
        notifyItemInserted(position);
    }

    public void addItem(int position) {
        Log.e("addItem", "" + position);

        // Rebinds adapterCount.size() rows starting at position, so placeholder rows that now have
        // a thumbnail switch to the loaded image.
        notifyItemRangeChanged(position, FragmentApi.adapterCount.size());
    }

    public void remove(int position) {
        notifyItemRemoved(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        try {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_layout_v, parent, false);
            return new ViewHolder(view);
        } catch (OutOfMemoryError error) {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (position < thumbs_list.size()) {
            // thumb and suit are public fields overwritten on every bind, so they hold the last
            // row bound, not the row that was tapped.
            thumb = thumbs_list.get(position);
            suit = suit_list.get(position);
            Glide.with(context).load(thumb.getThumb()).into(holder._imageview);
            holder.progressBar.setVisibility(View.GONE);
        } else {
            // placeholder while the item is still loading
            Glide.with(context).load(R.drawable.pink_bg).into(holder._imageview);
            holder.progressBar.setVisibility(View.VISIBLE);
        }

        holder._imageview.setOnClickListener(view -> {
            if (mClickListener != null) {
                // The bind-time position is checked against the list size at tap time, so
                // placeholder rows never reach the listener.
                if (position < thumbs_list.size())
                    mClickListener.onItemClick(position, suit_list.get(position).getSuit());
            }
        });

    }

    // total number of cells
    @Override
    public int getItemCount() {
        Log.e("drawable", "thumbs_list size = " + thumbs_list.size());
        Log.e("getItemCount", "adapterCount = " + FragmentApi.adapterCount.size());
        // The count follows adapterCount, not thumbs_list; onBindViewHolder covers any rows past
        // the thumbnails with placeholders.
        return FragmentApi.adapterCount.size();
    }



    public void setAdapterCount() {

    }

    /**
     * Reads a flag from the private "inAppPurchase" preferences; a missing key reads as false.
     */
    private boolean getPrefForInAPPPurchase(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("inAppPurchase", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView _imageview;
        public View itemView;
        private ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            _imageview = itemView.findViewById(R.id.imageView_);
            progressBar = itemView.findViewById(R.id.progress);
        }

    }

    // allows clicks events to be caught
    public interface ItemClickListener {
        void onItemClick(int position, String suit);
    }

}
