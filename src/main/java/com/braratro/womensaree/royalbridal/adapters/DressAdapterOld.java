package com.braratro.womensaree.royalbridal.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braratro.womensaree.royalbridal.activities.R;
import com.braratro.womensaree.royalbridal.classes.DrawableImages;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Row count comes from mData, but thumbnails are read from DrawableImages.Asian_Dress_thumbs at
 * the same index, so that array needs at least mData.size() entries.
 */
public class DressAdapterOld extends RecyclerView.Adapter<DressAdapterOld.ViewHolder> {


    /**
     * Static and shared; each bind overwrites it with the bound row's value, so it holds the last
     * row bound.
     */
    public static int selected_bk = 0;

    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private ArrayList<Integer> mData;

    // data is passed into the constructor
    public DressAdapterOld(Context context, ArrayList<Integer> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;

    }

    // inflates the cell layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.homeditor_rv_row, parent, false);
        return new ViewHolder(view);
    }

    // binds the image to the view in each cell
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        selected_bk = mData.get(position);
        Picasso.get().load(DrawableImages.Asian_Dress_thumbs[position]).into(holder.pictureView);
    }

    // total number of cells
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Every row reports the same id, 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RoundedImageView pictureView;


        ViewHolder(View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(R.id.imagePuthere);

            pictureView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time; it is RecyclerView.NO_POSITION (-1) while the
            // row is being removed.
            if (mClickListener != null) mClickListener.onItemClickDress(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public int getItem(int id) {
        return mData.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // the listener implements this method to respond to click events
    public interface ItemClickListener {
        void onItemClickDress(View view, int position);
    }

}
