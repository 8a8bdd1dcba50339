/*
 * Builds the unfollowers tab: it inflates the layout, attaches an UnfollowersAdapter backed by the
 * main activity, and hands the root view to bindButtons from UnfollowFragment.
 */
package com.evvivan.android.a.b;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evvivan.android.R;
import com.evvivan.android.list.UnfollowFragment;
import com.evvivan.android.act.PrefsStore;

public class UnfollowersFragment extends UnfollowFragment {

    private PrefsStore prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.uners, container, false);
        listView = (ListView) rootView.findViewById(R.id.list);
        adapter = new UnfollowersAdapter(getMainActivity());
        listView.setAdapter(adapter);
        bindButtons(rootView);
        // PrefsStore's constructor writes the current time as the last notification time when none
        // is stored, so creating it here has that side effect.
        prefs = new PrefsStore(getContext());

        return rootView;
    }

}
