/*
 * Adapter for the more-apps grid. getView reuses a recycled row when the grid offers one, finds
 * its title and icon views once and keeps them in a ViewHolder tag, then fills them from the
 * GridItem at that position.
 */
package com.braratro.womensaree.royalbridal.moreapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braratro.womensaree.royalbridal.activities.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Cells of the more-apps grid: the app's icon, loaded from its URL, and its title. The cells are
 * read from mGridData, which setGridData replaces.
 */
public class GridViewAdapter_moreapp extends ArrayAdapter<GridItem> {
    private Context mContext;
    private int layoutResourceId;
    /**
     * getCount, getItem and getView all read this field instead of ArrayAdapter's own copy, so
     * after setGridData they follow the new list.
     */
    private ArrayList<GridItem> mGridData;

    public GridViewAdapter_moreapp(Context mContext, int layoutResourceId, ArrayList<GridItem> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
    }

    /**
     * Shows the given list from now on and redraws the grid.
     */
    public void setGridData(ArrayList<GridItem> mGridData) {
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public GridItem getItem(int position) {
        return mGridData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        // A null row means there is nothing to recycle, so the row is inflated and its views are
        // cached. Otherwise the ViewHolder stored by setTag saves the findViewById calls.
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.titleTextView = row.findViewById(R.id.grid_item_title);
            holder.imageView = row.findViewById(R.id.grid_item_image);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        GridItem item = mGridData.get(position);
        holder.titleTextView.setText(item.getTitle());
        // Glide cancels any earlier load into this view, so a recycled row does not keep a
        // previous app's icon.
        Glide.with(mContext).load(item.getImage()).into(holder.imageView);
        return row;
    }

    static class ViewHolder {
        TextView titleTextView;
        ImageView imageView;
    }
}
