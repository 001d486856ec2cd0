/*
 * The adapter and BgChangedActivity share two static views. The progress bar is hidden when search
 * results arrive, shown when a tap starts a load, and hidden again when that load succeeds or
 * fails. The loaded drawable goes onto bg. The caller passes a list to setPhotos and then notifies
 * the change; rows read it by position.
 */
package com.braratro.womensaree.royalbridal.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.kc.unsplash.models.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal strip of searched photos in BgChangedActivity. Rows show the small picture; a
 * tap loads the regular one and makes it the background of BgChangedActivity.bg.
 */
public class PhotoRecyclerAdapter extends RecyclerView.Adapter<PhotoRecyclerAdapter.ViewHolder> {

    private Context context;
    private Activity activity;
    /**
     * Starts empty, so the strip shows no rows before the first search answers.
     */
    private List<Photo> photos = new ArrayList<>();

    public PhotoRecyclerAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Keeps the list; the caller notifies the change. The search has answered by now, so the
     * spinner that BgChangedActivity.search showed goes.
     */
    public void setPhotos(List<Photo> photos) {
        // The caller's list is kept by reference, so later changes to it show only after a notify.
        this.photos = photos;
        BgChangedActivity.progressBar.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Reads the list as it stood at the last notify; a position past its end would throw.
        final Photo photo = photos.get(position);
        Glide.with(context).load(photo.getUrls().getSmall()).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BgChangedActivity.progressBar.setVisibility(View.VISIBLE);
                // Shown as the background drawable of bg, as the gallery path does.
                Glide.with(activity).load(photo.getUrls().getRegular()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        BgChangedActivity.bg.setBackground(resource);
                        BgChangedActivity.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Without this the spinner would stay up after a failed load, and bg keeps
                        // its previous background.
                        BgChangedActivity.progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero until setPhotos has been given a non-empty list.
        return photos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The row layout photo_row must contain a view with id photo_image, or binding fails
            // on a null view.
            imageView = itemView.findViewById(R.id.photo_image);
        }
    }
}
