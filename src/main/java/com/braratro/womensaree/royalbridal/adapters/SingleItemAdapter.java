/*
 * Supplies a RecyclerView with sticker thumbnails from an array of drawable resource ids. Each row
 * is inflated from the stickers layout, and Picasso loads the matching id into a 120x120
 * center-cropped image. The row count is the array's length, so either constructor must be given a
 * non-null array before the list asks for items.
 */
package com.braratro.womensaree.royalbridal.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braratro.womensaree.royalbridal.activities.R;
import com.squareup.picasso.Picasso;

//
// the stickers adapter
//
public class SingleItemAdapter extends RecyclerView.Adapter<SingleItemAdapter.ViewHolder> {
    //
    // the stickers array of pics
    //
    public Integer[] stickersArr;
    /**
     * Category code passed back through onStickerItemClick; only the four-argument constructor
     * sets it, so it stays 0 with the two-argument one.
     */
    public int stickerType;
    //
    // the context (the calling activity)
    //
    private Context context;
    //
    // the LastPosition
    //
    private int lastPosition = -1;
    //
    //  The StickersItemListener interface
    //
    public interface StickerItemListener {
        void onStickerItemClick(int stickerType,int id, boolean isLocked);
    }
    //
    // The observer
    //
    public StickerItemListener listener;
    //
    // the SingleItemAdapter constuctor
    //
    public SingleItemAdapter(Context context, Integer[] stickersArr){
        // This constructor leaves listener null and stickerType at 0.
        this.context  = context;
        this.stickersArr = stickersArr;
    }
    //
    // the SingleItemAdapter constuctor
    //
    public SingleItemAdapter(StickerItemListener listener, Context context, Integer[] stickersArr, int stickerType){
        this.listener = listener;
        this.context  = context;
        this.stickersArr = stickersArr;
        this.stickerType = stickerType;
    }
    //
    // ViewHolderFunc
    //
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView stickerIMG,lockIMG;
        private TextView tvCategoryName;

        public ViewHolder(View view) {
            super(view);
            stickerIMG = view.findViewById(R.id.sticker);
            lockIMG = view.findViewById(R.id.lock);

        }


        @Override
        public void onClick(View view) {
        }
    }
    @Override
    public SingleItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.stickers, parent, false);
        return new SingleItemAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Picasso treats the Integer as a drawable resource id; resizing to 120x120 before
        // centerCrop decodes a small bitmap instead of the full drawable.
        Picasso.get().load(stickersArr[position]).resize(120,120).centerCrop().into(holder.stickerIMG);
    }
    /**
     * Slides a row in from the left only when its position is higher than any animated before, so
     * scrolling back to earlier rows plays nothing; lastPosition starts at -1, so position 0
     * qualifies on first use.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        // An empty array gives an empty list; a null one throws here.
        return stickersArr.length;
    }
}
