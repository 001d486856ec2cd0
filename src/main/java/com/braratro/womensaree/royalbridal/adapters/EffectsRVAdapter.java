/*
 * Shows effect preview images taken from a fixed array of eleven drawables, while the row count
 * comes from the data list passed in. Each cell's image view forwards taps to the click listener
 * with the holder's current adapter position. A NullPointerException thrown during that call is
 * caught, logged and reported with a toast.
 */
package com.braratro.womensaree.royalbridal.adapters;

import android.content.Context;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.braratro.womensaree.royalbridal.activities.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EffectsRVAdapter extends RecyclerView.Adapter<EffectsRVAdapter.EffectsRVViewHolder> {

    /**
     * Preview drawables in display order; row n shows entry n, so the data list must not be longer
     * than this array.
     */
    private Integer[] effectsID = {
            R.drawable.no_makeup,
            R.drawable.alabaster,
            R.drawable.natural,
            R.drawable.honey,
            R.drawable.warm,
            R.drawable.saturation,
            R.drawable.vintage_pinhole,
            R.drawable.technicolor,
            R.drawable.kodachrome,
            R.drawable.rgb_to_bgr,
            R.drawable.invert
    };

    /**
     * Set during each bind to that row's mData value, so after scrolling it holds the value of the
     * last row bound, not of a tapped row.
     */
    public static int selected_bk = 0;

    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private ArrayList<Integer> mData;
    private Context mContext;

    public EffectsRVAdapter(Context context, ArrayList<Integer> data) {
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
        this.mData = data;

    }

    @Override
    public EffectsRVViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        try{

            view = mInflater.inflate(R.layout.effect_row, parent, false);

        } catch (IllegalArgumentException e){
            e.printStackTrace();
        } catch (OutOfMemoryError e2){
            e2.printStackTrace();
        } catch (InflateException e3){
            e3.printStackTrace();
        }



        return new EffectsRVViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EffectsRVViewHolder holder, int position) {

        selected_bk = mData.get(position);
        Picasso.get().load(effectsID[position]).into(holder.pictureView);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public long getItemId(int position) {return mData.size();}

    public class EffectsRVViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView pictureView;

        public EffectsRVViewHolder(View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(R.id.effect_img);
            pictureView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try{
                // getAdapterPosition gives the holder's position at tap time rather than at bind
                // time. It can be RecyclerView.NO_POSITION (-1) while a layout update is pending.
                if (mClickListener != null) mClickListener.onItemClickEffects(view, getAdapterPosition());
            } catch (NullPointerException e){
                Log.e("Nullshit", e.getMessage());
                Toast.makeText(mContext, "Something went wrong, try again!", Toast.LENGTH_SHORT).show();
            }



        }
    }

    // convenience method for getting data at click position
    public int getItem(int id) {
        // Returns the mData value at that row, not the drawable id shown in it.
        return mData.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // the listener implements this method to respond to click events
    public interface ItemClickListener {
        void onItemClickEffects(View view, int position);
    }

}
