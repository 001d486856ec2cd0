package com.braratro.womensaree.royalbridal.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braratro.womensaree.royalbridal.activities.R;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Row count and each row's thumbnail come from mData.
 */
public class BGAdapterOld extends RecyclerView.Adapter<BGAdapterOld.ViewHolder> {


    /**
     * Static and shared by every instance; each bind overwrites it with the bound row's data
     * value, so it holds the last row bound, not the row tapped.
     */
    public static int selected_bk = 0;

    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private ArrayList<Integer> mData;

    // data is passed into the constructor
    public BGAdapterOld(Context context, ArrayList<Integer> data) {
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
        Picasso.get().load(mData.get(position)).into(holder.pictureView);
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
            // The position is read at click time, so it follows the current layout; it is
            // RecyclerView.NO_POSITION (-1) while the row is being removed.
            if (mClickListener != null) mClickListener.onItemClickBG(view, getAdapterPosition());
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
        void onItemClickBG(View view, int position);
    }

}
