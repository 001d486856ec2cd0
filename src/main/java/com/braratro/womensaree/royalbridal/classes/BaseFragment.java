package com.braratro.womensaree.royalbridal.classes;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Fragment of an AppCompatActivity that sets the host's action bar.
 */
public class BaseFragment extends Fragment {

    /**
     * The host's support action bar. Null when its theme has no action bar, or before the fragment
     * is attached.
     */
    protected ActionBar getActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }
}
