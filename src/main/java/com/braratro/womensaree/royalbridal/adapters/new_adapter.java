/*
 * Fills a RecyclerView with a mix of Image thumbnails and AdView banners held in one Object list.
 * Taps on an image are reported to a Dress_ItemClickListener with the position and the Image's
 * getSuit() string. The row count comes from FragmentApi.adapterCount rather than from the list,
 * so positions at or past the list's end are drawn as placeholder rows with the pink background
 * and a visible progress bar. getItemViewType chooses between the card_layout_v and
 * banner_ad_container layouts, and onBindViewHolder either moves the stored AdView into its banner
 * container or loads the thumbnail with Glide.
 */
package com.braratro.womensaree.royalbridal.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.braratro.womensaree.royalbridal.activities.Image;
import com.braratro.womensaree.royalbridal.activities.R;
import com.braratro.womensaree.royalbridal.fragments.FragmentApi;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class new_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Dress_ItemClickListener mClickListener;
    /**
     * suit holds the Image most recently clicked and thumb the Image most recently bound.
     */
    public Image suit;
    public Image thumb;
    private ArrayList<Image> suit_list;
    private boolean isSuitList;

    private final Context context;
    private final List<Object> recyclerViewItems;

    /**
     * Type codes from getItemViewType; onCreateViewHolder builds a banner holder for every code
     * other than 0.
     */
    public static final int MENU_ITEM_VIEW_TYPE = 0;

    public static final int BANNER_AD_VIEW_TYPE = 1;
    public interface Dress_ItemClickListener {
        void onItemClick2(int _pos, String imagePath);
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        AdViewHolder(View view) {
            super(view);
        }
    }

    public new_adapter(Dress_ItemClickListener mClickListener,Context context, List<Object> recyclerViewItems) {
        this.context = context;
        this.recyclerViewItems = recyclerViewItems;
        this.mClickListener = mClickListener;
    }

    /**
     * suit_list is only stored; binding and clicks read recyclerViewItems.
     */
    public new_adapter(Context context ,Dress_ItemClickListener mClickListener, List<Object> recyclerViewItems, ArrayList<Image> suit_list) {
        this.context   = context;
        this.mClickListener = mClickListener;
        this.recyclerViewItems = recyclerViewItems;
        this.suit_list = suit_list;
    }

    @Override
    public int getItemCount() {
        // This can exceed recyclerViewItems.size(); with 10 items and an adapterCount of 12,
        // positions 10 and 11 become placeholders.
        return FragmentApi.adapterCount.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bounds check keeps get() from throwing for placeholder positions, which are treated
        // as menu items.
        if(position < recyclerViewItems.size()) {
            Object recyclerViewItem = recyclerViewItems.get(position);
            if (recyclerViewItem instanceof AdView) {
                return BANNER_AD_VIEW_TYPE;
            } else if (recyclerViewItem instanceof Image) {
                return MENU_ITEM_VIEW_TYPE;
            }
        }
        else{
            return MENU_ITEM_VIEW_TYPE;
        }
        // Reached only for an in-range item that is neither an AdView nor an Image; the position
        // itself then becomes the type.
        return position;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {

            case MENU_ITEM_VIEW_TYPE:
                View menuItemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_layout_v, parent, false);
                return new MenuItemViewHolder(menuItemLayoutView);

            case BANNER_AD_VIEW_TYPE:
            default:
                View bannerLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ad_container, parent, false);
                return new AdViewHolder(bannerLayoutView);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(getItemViewType(position) != MENU_ITEM_VIEW_TYPE) {

            // The cast holds because every type other than 0 gets an AdViewHolder from
            // onCreateViewHolder.
            AdViewHolder bannerHolder = (AdViewHolder) holder;

            AdView adView = (AdView) recyclerViewItems.get(position);
            ViewGroup adCardView = (ViewGroup) bannerHolder.itemView;
            adCardView.setVisibility(View.VISIBLE);
            // Clears whatever ad this recycled container showed for its previous position.
            if (adCardView.getChildCount() > 0) {
                adCardView.removeAllViews();
            }
            // A View can have only one parent, and addView throws IllegalStateException if the ad
            // is still inside another container, so it is detached first.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adCardView.addView(adView);
        }
        else {
            final MenuItemViewHolder itemHolder = (MenuItemViewHolder) holder;
            // Real items hide the progress bar; placeholder positions load pink_bg and show it.
            if(position < recyclerViewItems.size()){
                thumb = (Image) recyclerViewItems.get(position);
                //load thumbnail
                Glide.with(context).load(thumb.getThumb())
                        .into(itemHolder._imageview);
                itemHolder.progressBar.setVisibility(View.GONE);
            }
            else{
                Glide.with(context).load(R.drawable.pink_bg)
                        .into(itemHolder._imageview);
                itemHolder.progressBar.setVisibility(View.VISIBLE);
            }

            // The lambda captures this bind's position, and the list size is checked again when
            // tapped, so taps on placeholder rows do nothing.
            itemHolder._imageview.setOnClickListener((View v) -> {
                if (mClickListener != null && position < recyclerViewItems.size()) {
                    try {
                        suit = (Image) recyclerViewItems.get(position);
                        mClickListener.onItemClick2(position, suit.getSuit());
                    }
                    catch (Exception e){}
                }
            });
        }
    }

    // allows clicks events to be caught
    public void setClickListener(Dress_ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }


    public class MenuItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView _imageview;
        public View itemView;
        private ProgressBar progressBar;

        public MenuItemViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            _imageview = itemView.findViewById(R.id.imageView_);
            progressBar = itemView.findViewById(R.id.progress);
        }
    }

    /**
     * Reads a flag from the inAppPurchase preferences file opened in private mode (0), returning
     * false when the key is absent.
     */
    private boolean getPrefForInAPPPurchase(String key) {
        SharedPreferences prefs = context.getSharedPreferences("inAppPurchase", 0);
        return prefs.getBoolean(key, false);
    }
}
