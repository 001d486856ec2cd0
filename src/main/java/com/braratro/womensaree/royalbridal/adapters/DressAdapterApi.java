/*
 * Shows a grid of app Image items and loads each item's thumbnail with Glide into a cell that also
 * holds a progress bar. A request listener hides the progress bar when the load ends, whether it
 * succeeded or failed. Tapping a cell reports its position to the listener, if one is set. After
 * that it always shows the shared interstitial ad, with no purchase check.
 */
package com.braratro.womensaree.royalbridal.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.Image;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.braratro.womensaree.royalbridal.activities.R;
import com.braratro.womensaree.royalbridal.ads.InterstitialAdSingleton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class DressAdapterApi extends RecyclerView.Adapter<DressAdapterApi.ViewHolder> {


    public static Bitmap mBitmap;
    private List<Image> images;
    private Context context;

    // receives the click events of the items
    private ItemClickListener mClickListener;

    /**
     * Source of both the row count and each row's thumbnail; row n binds element n, and an empty
     * list gives no rows.
     */
    private ArrayList<com.braratro.womensaree.royalbridal.activities.Image> dr_images;

    /**
     * The listener may be null here and replaced later through setClickListener.
     */
    public DressAdapterApi(Context context, ItemClickListener mClickListener, ArrayList<com.braratro.womensaree.royalbridal.activities.Image> dr_images) {
        this.context = context;
        this.mClickListener = mClickListener;
        this.dr_images = dr_images;
    }

    public void add(int position, String item) {
        notifyItemInserted(position);
    }

    public void remove(int position) {
        notifyItemRemoved(position);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_layout_v_api, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        com.braratro.womensaree.royalbridal.activities.Image image = dr_images.get(position);

        // Both callbacks return false, so Glide still does its normal handling afterward: the
        // loaded drawable, or the error placeholder if one is set, goes into the image view.
        Glide.with(context).load(image.getThumb()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(holder._imageview);

        holder._imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) mClickListener.onItemClick(position);
                // Runs after the listener call on every tap, even when no listener is set.
                InterstitialAdSingleton.getInstance(context).showInterstitial();
            }
        });

    }

    // total number of cells
    @Override
    public int getItemCount() {
        return dr_images.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView _imageview;
        public View itemView;
        public ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Both ids are looked up once per holder. Both must exist in card_layout_v_api,
            // because the request listener uses progressBar directly.
            _imageview = itemView.findViewById(R.id.imageView_);
            progressBar = itemView.findViewById(R.id.progress);
        }

    }

    // allows clicks events to be caught
    public interface ItemClickListener {
        void onItemClick(int position);
    }

}
