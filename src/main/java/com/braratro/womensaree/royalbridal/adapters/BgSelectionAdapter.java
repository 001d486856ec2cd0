package com.braratro.womensaree.royalbridal.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.braratro.womensaree.royalbridal.activities.Image;
import com.braratro.womensaree.royalbridal.activities.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdView;

import java.util.List;

/**
 * Holds a mixed list of image strings and AdView banners; the runtime type of each entry picks its
 * row type.
 */
public class BgSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only MENU_ITEM_VIEW_TYPE is compared by value; every other type is handled as a banner row.
     */
    public static final int MENU_ITEM_VIEW_TYPE = 0;
    public static final int BANNER_AD_VIEW_TYPE = 1;
    public Image suit;
    public Image thumb;
    private final Context context;
    private final List<Object> recyclerViewItems;
    private new_ItemClickListener mClickListener;
    private boolean isSuitList;


    public BgSelectionAdapter(new_ItemClickListener clickListener, Context context, List<Object> recyclerViewItems, boolean isSuitList) {
        this.context = context;
        this.recyclerViewItems = recyclerViewItems;
        mClickListener = clickListener;
        this.isSuitList = isSuitList;
    }

    @Override
    public int getItemCount() {
        return recyclerViewItems.size();
    }

    /**
     * An AdView gives 1 and a String gives 0. Any other object returns its own position, so
     * position 3 holding an Integer gives type 3.
     */
    @Override
    public int getItemViewType(int position) {
        Object recyclerViewItem = recyclerViewItems.get(position);
        if (recyclerViewItem instanceof AdView) return BANNER_AD_VIEW_TYPE;
        else if (recyclerViewItem instanceof String) return MENU_ITEM_VIEW_TYPE;
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 0 gets the image card; all other types get the banner container.
        if (viewType == MENU_ITEM_VIEW_TYPE) {
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_layout_v_api, parent, false);
            return new MenuItemViewHolder(view);
        } else {
            View bannerLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ad_container, parent, false);
            return new AdViewHolder(bannerLayoutView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        int viewType = getItemViewType(position);

        if (viewType != MENU_ITEM_VIEW_TYPE) {
            AdViewHolder bannerHolder = (AdViewHolder) holder;

            com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) recyclerViewItems.get(position);
            ViewGroup adCardView = (ViewGroup) bannerHolder.itemView;
            // Made visible on every bind, whatever state the recycled container was left in.
            adCardView.setVisibility(View.VISIBLE);

            // The AdViewHolder recycled by the RecyclerView may be a different
            // instance than the one used previously for this position. Clear the
            // AdViewHolder of any subviews in case it has a different
            // AdView associated with it, and make sure the AdView for this position doesn't
            // already have a parent of a different recycled AdViewHolder.
            if (adCardView.getChildCount() > 0) {
                adCardView.removeAllViews();
            }
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            // Add the banner ad to the ad view.
            adCardView.addView(adView);

        } else {

            final MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) holder;
            // Menu entries are strings passed straight to Glide as the load model.
            final String uri = (String) recyclerViewItems.get(position);

            // The drawable is set as the view background, not its image, through a target tied to
            // the view, so binding the row again cancels a load still pending for it; the progress
            // bar is not touched.
            Glide.with(context).load(uri).into(new ViewTarget<ImageView, Drawable>(menuItemHolder._imageview) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    menuItemHolder._imageview.setBackground(resource);
                }
            });

            // position and uri are captured when the row is bound. Any exception from the listener
            // is swallowed, so a tap never propagates it.
            menuItemHolder._imageview.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (mClickListener != null) {
                        try {
                            mClickListener.onItemClick(position, uri);
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
        }
    }

    // allows clicks events to be caught
    public void setClickListener(new_ItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    // the listener implements this method to respond to click events
    public interface new_ItemClickListener {
        void onItemClick(int position, String uri);
    }

    // stores and recycles views as they are scrolled off screen
    public class MenuItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView _imageview;
        public View itemView;
        public ProgressBar progressBar;

        public MenuItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            _imageview = itemView.findViewById(R.id.imageView_1);
            progressBar = itemView.findViewById(R.id.progress1);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        AdViewHolder(View view) {
            super(view);
        }
    }

    private boolean getPrefForInAPPPurchase(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("inAppPurchase", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }
}
