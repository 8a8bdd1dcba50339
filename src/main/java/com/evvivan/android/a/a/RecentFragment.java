/*
 * Builds the recent-users tab: it inflates the layout, attaches a RecentAdapter fed from the main
 * activity, and shows the empty placeholder when the adapter has no rows at creation time.
 */
package com.evvivan.android.a.a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evvivan.android.R;
import com.evvivan.android.list.UnfollowFragment;

public class RecentFragment extends UnfollowFragment {

    private long currentTime() {
        return System.currentTimeMillis();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.out.println(currentTime());
        View rootView = inflater.inflate(R.layout.fragment_rec, container, false);
        listView = (ListView) rootView.findViewById(R.id.list);
        adapter = new RecentAdapter(getMainActivity());
        listView.setAdapter(adapter);

        View emptyList = rootView.findViewById(R.id.empty_recent);
        // The empty view is chosen once here and is not checked again if the adapter's data
        // changes later.
        if (adapter.getCount() == 0) {
            emptyList.setVisibility(View.VISIBLE);
        } else {
            emptyList.setVisibility(View.GONE);
        }

        return rootView;
    }

}
