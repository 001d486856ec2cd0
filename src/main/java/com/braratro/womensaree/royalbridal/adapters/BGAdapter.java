/*
 * Shows a list of drawable resource images, one cell per entry of an int array, and loads each one
 * with Picasso into the cell's image view. Tapping a cell first reports its position to the click
 * listener. Then, unless the stored purchase flag is set, it shows the shared interstitial ad. The
 * listener can be given at construction or replaced later. A null listener only skips the
 * callback; the ad check still runs.
 */
package com.braratro.womensaree.royalbridal.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.Image;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braratro.womensaree.royalbridal.activities.R;
import com.braratro.womensaree.royalbridal.ads.InterstitialAdSingleton;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BGAdapter extends RecyclerView.Adapter<BGAdapter.ViewHolder> {

    /**
     * Resource ids of the images; the array length is the row count, and row n loads entry n.
     */
    int[] bg_images;
    public static Bitmap mBitmap;
    private List<Image> images;
    private Context context;

    // receives the click events of the items
    private ItemClickListener mClickListener;

    public BGAdapter(Context context, ItemClickListener mClickListener, int[] bg_images) {
        this.context = context;
        this.mClickListener = mClickListener;
        this.bg_images = bg_images;
    }

    public void add(int position, String item) {
        notifyItemInserted(position);
    }

    public void remove(int position) {
        notifyItemRemoved(position);
    }


    // allows clicks events to be caught
    public void setClickListener(ItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_layout_v_api, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Picasso.load(int) treats the value as a resource id, not as a path or URL.
        Picasso.get().load(bg_images[position]).into(holder._imageview);
        holder._imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) mClickListener.onItemClick(position);
                if (!getPrefForInAPPPurchase("inApp")) {
                    InterstitialAdSingleton.getInstance(context).showInterstitial();
                }
            }
        });

    }

    /**
     * Reads a boolean from the private "inAppPurchase" preferences. A missing key counts as false,
     * so the ad keeps showing until the flag has been stored as true.
     */
    private boolean getPrefForInAPPPurchase(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("inAppPurchase", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }

    // total number of cells
    @Override
    public int getItemCount() {
        return bg_images.length;
    }



    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView _imageview;
        public View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // The image view is looked up once per holder, so each rebind reuses it without
            // another search.
            _imageview = itemView.findViewById(R.id.imageView_);
        }

    }

    // allows clicks events to be caught
    public interface ItemClickListener {
        void onItemClick(int position);
    }

}
