/*
 * Binds a list of ColorModel entries into color swatches in a RecyclerView. Each row hides its
 * progress bar, paints its image with the color parsed from the model's code, and on tap applies
 * the same color to BgRemovedActivity's static imgBg and clears its transparentClicked flag.
 */
package com.braratro.womensaree.royalbridal.activities;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ColorsAdapter extends RecyclerView.Adapter<ColorsAdapter.ColorItemsViewHolder> {
    List<ColorModel> colorItems;
    Context context;

    public ColorsAdapter(List<ColorModel> colorItems, Context context) {
        this.colorItems = colorItems;
        this.context = context;
    }


    @Override
    public ColorItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_item, parent, false);
        return new ColorItemsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorItemsViewHolder holder, int position) {
        final ColorModel color = colorItems.get(position);
        holder.pgBar.setVisibility(View.GONE);
        // Color.parseColor throws IllegalArgumentException for a code it cannot parse, so every
        // model needs a valid color string.
        holder.imgColor.setBackgroundColor(Color.parseColor(color.getColorCode()));
        holder.imgColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes straight to static fields of BgRemovedActivity, so that screen must have
                // set imgBg before a swatch is tapped.
                BgRemovedActivity.imgBg.setBackgroundColor(Color.parseColor(color.getColorCode()));
                BgRemovedActivity.transparentClicked=false;

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the list passed in, so changes to that list show only after the
        // adapter is notified.
        return colorItems.size();
    }

    public interface ItemClickListener {

    }

    public class ColorItemsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ProgressBar pgBar;

        ImageView imgColor;
        ItemClickListener listener;

        public ColorItemsViewHolder(View itemView) {
            super(itemView);
            imgColor = itemView.findViewById(R.id.imgColor);
            pgBar = itemView.findViewById(R.id.pgBar);
            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }

    }

}
