/*
 * Shows the signed-in account's unfollow history as a list. It reads the stored entries through
 * HistoryStore, hands them to HistAdapter, and shows or hides an empty-state view depending on
 * whether any rows exist.
 */
package com.evvivan.android.history;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.data.HistItem;
import com.evvivan.android.R;
import com.evvivan.android.act.BaseActivity;

import java.util.List;

public class HistActivity extends BaseActivity {

    private HistAdapter adapter;
    private View emptyView;
    private HistoryStore storage;

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a session there is no user id to pick the per-account history file, so the
        // screen closes at once.
        if(getApiClient().getSession() == null){
            finish();
            return;
        }

        setTitle(getString(R.string.unfollow_history_title));
        storage = new HistoryStore(this, getApiClient().getSession().getUserId());
        List<HistItem> history = storage.getHistory();

        setContentView(R.layout.activity_hist);
        emptyView = findViewById(R.id.empty);

        adapter = new HistAdapter(this, R.layout.history_row);
        adapter.setItems(history);

        ListView listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);

        // The count comes from the adapter, so a missing or unreadable history file, which yields
        // an empty list, shows the empty view.
        if(adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }
}
