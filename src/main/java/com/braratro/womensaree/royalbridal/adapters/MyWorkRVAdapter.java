package com.braratro.womensaree.royalbridal.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braratro.womensaree.royalbridal.activities.R;
import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

/**
 * Shows saved images, one per file path in mData. The list is kept by reference, not copied, so
 * changes made by the caller show up here after a notify call.
 */
public class MyWorkRVAdapter extends RecyclerView.Adapter<MyWorkRVAdapter.ViewHolder>  {

    private ArrayList<String> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context context;

    public MyWorkRVAdapter(Context context, ArrayList<String> data) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.mywork_rv_row, parent, false);
        return new ViewHolder(view);
    }
    /**
     * Each call adds a new entry, titled "Title", to the device's shared image store and returns
     * that entry's content Uri, or null when the insert fails.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    // loads the saved image file into each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Each entry is read as a local file path. The thumbnail request first shows a preview at
        // a quarter of the full size while the full image loads.
        Glide.with(context)
                .load(new File(mData.get(position)))
                .thumbnail(0.25f)
                .into(holder.pictureView);
    }

    // total number of rows
    @Override
    public int getItemCount() {

        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundedImageView pictureView;

        ViewHolder(View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(R.id.imageViewMywork);
            pictureView.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while a row is being
            // removed, so the listener must allow for it.
            if (mClickListener != null) mClickListener.onItemClickSavedImage(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClickSavedImage(View view, int position);
    }
    /**
     * This empties the caller's list as well. Callers must notify the adapter themselves
     * afterwards.
     */
    public void clear() {
        mData.clear();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is never reused for a different
        // position.
        return position;
    }
}
