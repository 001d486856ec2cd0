package com.braratro.womensaree.royalbridal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.braratro.womensaree.royalbridal.activities.R;
import com.squareup.picasso.Picasso;

/**
 * The sticker grid shared by the hair, jewellery and glasses tabs of the editor and the sticker tabs
 * of BgChangedActivity. A tap hands the grid position to pick, which stores it and calls the host
 * back; while a pack is locked, its cells show the lock badge and a tap goes to lockedClick instead.
 */
abstract class StickerGridFragment extends Fragment {

    abstract Integer[] stickerIDs();

    abstract void pick(int position);

    boolean locked() {
        return false;
    }

    void lockedClick() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        GridView gridView = view.findViewById(R.id.emoticons);
        gridView.setAdapter(new StickerAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (locked()) {
                    lockedClick();
                } else {
                    pick(i);
                }
            }
        });
        return view;
    }

    private class StickerAdapter extends BaseAdapter {

        public int getCount() {
            return stickerIDs().length;
        }

        public Object getItem(int position) {
            return stickerIDs()[position];
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.stickers, parent, false);
            }
            ImageView imageView = convertView.findViewById(R.id.sticker);
            convertView.findViewById(R.id.lock).setVisibility(locked() ? View.VISIBLE : View.GONE);
            Picasso.get().load(stickerIDs()[position]).resize(120, 120).centerCrop().into(imageView);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(120, 120));
            return convertView;
        }
    }
}
