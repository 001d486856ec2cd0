/*
 * Shows category cards that pair a drawable from an int array of resource ids with the name at the
 * same index of a String array. Taps on a card's image are reported by position to an
 * ItemClickListener. The image array's length sets the row count, so the name array must be at
 * least as long. The listener given to the constructor can be swapped later through
 * setClickListener, and a null listener makes taps do nothing.
 */
package com.braratro.womensaree.royalbridal.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braratro.womensaree.royalbridal.activities.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class categoryAdapter extends RecyclerView.Adapter<categoryAdapter.ViewHolder> {
    private ItemClickListener mClickListener;
    public static Bitmap mBitmap;
    private Context context;
    private List<Image> images;
    int[] dr_images;
    public String[] category_name;
    /**
     * The arrays are stored as given; later edits to them show only after the list is notified.
     */
    public categoryAdapter(Context _context, ItemClickListener mClickListener , int[] images, String[] category_name){
        this.context=_context;
        this.mClickListener = mClickListener;
        this.dr_images = images;
        this.category_name=category_name;
    }

    // Inserting New data in to the List
    public void add(int position, String item) {
        notifyItemInserted(position);
    }

    // Remove a RecyclerView item containing a specified Data object
    public void remove(int position) {
        notifyItemRemoved(position);
    }
    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_select_categories, parent, false);
        return new ViewHolder(itemView);
    }
    // binds the image and category name to each row

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Picasso loads the int as a drawable resource id.
        Picasso.get().load(dr_images[position]).into(holder._imageview);
        // A fresh listener is attached on every bind because recycled holders move between
        // positions; the lambda captures this bind's position, so a holder rebound from row 2 to
        // row 7 reports 7.
        holder._imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when tapped, so a listener set through setClickListener after
                // binding still receives the click.
                if (mClickListener != null) mClickListener.onItemClick(position);
            }
        });

        // Throws ArrayIndexOutOfBoundsException when category_name is shorter than dr_images.
        holder.category_text.setText(category_name[position]);
    }
    // total number of rows
    @Override
    public int getItemCount() {
        return dr_images.length;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView category_text;
        public ImageView _imageview;
        public View itemView;

        public ViewHolder(View itemView) {
            super(itemView);

            // Keeps its own reference to the same root view that the base ViewHolder stores.
            this.itemView = itemView;
            _imageview=itemView.findViewById(R.id.imageView_);
            category_text=itemView.findViewById(R.id.category_name);
        }
    }


    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
