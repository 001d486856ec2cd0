/*
 * RecyclerView adapter that shows StickersModel items in color_item cells. It loads each item's
 * int through Picasso and shows a progress bar until that load succeeds or fails. The data list
 * lives in a static field, so every instance binds and counts whatever list the latest constructor
 * call passed. Each row registers a click listener whose handler does nothing.
 */
package com.braratro.womensaree.royalbridal.activities;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.ViewHolder> {

    /**
     * Static and replaced by each constructor call, so building a second adapter changes the data
     * the first one shows.
     */
    public static List<StickersModel> stickers;
    Activity activity;
    private Context ctx;

    public StickersAdapter(Context context, Activity activity, List<StickersModel> dataSet) {
        stickers = dataSet;
        this.activity = activity;
        this.ctx = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final StickersModel stickersModel = stickers.get(position);

        // Shown again on every bind, because recycled holders may still have it hidden from an
        // earlier item.
        holder.pgBar.setVisibility(View.VISIBLE);
        // getEmoji returns an int, so Picasso treats it as a drawable resource id. The bar goes
        // once the load ends.
        Picasso.get().load(stickersModel.getEmoji()).into(holder.imageView, new Callback() {
            @Override
            public void onSuccess() {
                holder.pgBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                holder.pgBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView imageView;
        public final ProgressBar pgBar;

        public ViewHolder(View stickerItemView) {
            super(stickerItemView);
            imageView = stickerItemView.findViewById(R.id.imgColor);
            pgBar = stickerItemView.findViewById(R.id.pgBar);
            stickerItemView.setTag(stickerItemView);
            // Clicks reach the empty onClick below, so taps have no effect.
            stickerItemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }

    }

    public interface ItemClickListener {
    }
}
