/*
 * Shows the dress grid inside a fragment, fed from drawable id arrays in DrawableImages instead of
 * a network response. The category is picked by the static FragmentCategory.pos when the view is
 * created: 0 Asian, 1 Arabic, 2 European, 3 American. A tap either opens Home_editor or, when
 * CategoriesActivity.startActivityForResult is set, returns the position to the host activity's
 * caller and finishes the host.
 */
package com.braratro.womensaree.royalbridal.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braratro.womensaree.royalbridal.adapters.DressAdapter;
import com.braratro.womensaree.royalbridal.ads.GoogleAds;
import com.braratro.womensaree.royalbridal.classes.DrawableImages;
import com.google.android.gms.ads.AdView;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class DressSelectionFragment extends Fragment implements DressAdapter.ItemClickListener{


    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private DressAdapter mAdapter;
    private Intent intent;
    private long mLastClickTime = 0;
    private GoogleAds googleAds;
    public AdView adviewm;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.activity_dress_selection, container, false);


        recyclerView = view.findViewById(R.id.recycler_vertical);
        recyclerView.setHasFixedSize(true);


        layoutManager =  new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(layoutManager);

        // pos is read only here, so switching category takes effect only when the view is created
        // again.
        if(FragmentCategory.pos==0) {
            mAdapter = new DressAdapter(getActivity(), this, DrawableImages.Asian_Dress_thumbs);
        }
        else if(FragmentCategory.pos==1){
            mAdapter = new DressAdapter(getActivity(), this, DrawableImages.Arabic_Dress_thumbs);
        }
        else if(FragmentCategory.pos==2){
            mAdapter = new DressAdapter(getActivity(), this, DrawableImages.European_Dress_thumbs);
        }
        else if(FragmentCategory.pos==3){
            mAdapter = new DressAdapter(getActivity(), this, DrawableImages.American_Dress_thumbs);
        }


        mAdapter.setClickListener(this);
        // Same scale-in animation as the activity version: 500 ms with a slight overshoot.
        AnimationAdapter animationAdapter = new ScaleInAnimationAdapter(mAdapter);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(.5f));
        recyclerView.setAdapter(animationAdapter);

        return view;
    }



    @Override
    public void onItemClick(int pos, String url) {



        if(!CategoriesActivity.startActivityForResult) {

            intent = new Intent(getActivity(), Home_editor.class);
            // The "imagePath" extra carries the int position, not a path string.
            intent.putExtra("imagePath", pos);
            startActivity(intent);
        }
        else{
            intent = new Intent();
            intent.putExtra("position",pos);
            // Cleared before finishing so that the next opening of the dress grid opens the editor
            // by default.
            CategoriesActivity.startActivityForResult = false;
            // The result goes to whoever started the host activity, which is then closed.
            getActivity(). setResult(Activity.RESULT_OK,intent);
            getActivity().finish();
        }
    }



}
