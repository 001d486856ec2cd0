package com.braratro.womensaree.royalbridal.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braratro.womensaree.royalbridal.adapters.categoryAdapter;
import com.braratro.womensaree.royalbridal.classes.DrawableImages;
import com.braratro.womensaree.royalbridal.fragments.FragmentApi;

/**
 * The category grid of CategoriesActivity. A tap stores the category in pos and opens FragmentApi,
 * which reads pos to pick that category's dresses.
 */
public class FragmentCategory extends Fragment implements categoryAdapter.ItemClickListener {

    /**
     * The chosen category, in FragmentApi's order: 0 Asian, 1 Couple, 2 Bride To Be, 3 Arabic,
     * 4 European, 5 American.
     */
    public static int pos;

    private String[] categoryNames = new String[]{"Asian", "Couple", "Bride To Be", "Arabic", "European", "American"};

    public FragmentCategory() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);

        // The first thumbnail of each category stands for it, in the same order as the names.
        int[] categoryThumbs = new int[]{
                DrawableImages.Asian_Dress_thumbs[0],
                DrawableImages.Couple_thumbs[0],
                DrawableImages.BrideToBe_thumbs[0],
                DrawableImages.Arabic_Dress_thumbs[0],
                DrawableImages.European_Dress_thumbs[0],
                DrawableImages.American_Dress_thumbs[0]
        };

        RecyclerView recyclerView = view.findViewById(R.id.recycler_categories);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(new categoryAdapter(getActivity(), this, categoryThumbs, categoryNames));

        return view;
    }

    @Override
    public void onItemClick(int position) {
        pos = position;
        ((CategoriesActivity) getActivity()).loadFragment(new FragmentApi());
    }
}
