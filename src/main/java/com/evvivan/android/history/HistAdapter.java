/*
 * Binds unfollow history entries to list rows and opens the matching profile when a row is tapped.
 * It keeps its own HistItem list instead of the ArrayAdapter storage, so getCount and getView read
 * that list directly. Each row's root view carries its current position as a tag, which the click
 * handler turns back into an item.
 */
package com.evvivan.android.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.data.HistItem;
import com.evvivan.android.R;
import com.evvivan.android.transform.CircleTransform;
import com.evvivan.android.util.ProfileNavigator;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class HistAdapter extends ArrayAdapter<String> {
    private List<HistItem> items;
    private PrettyTime prettyTime;

    private long currentTime(){
        return System.currentTimeMillis();
    }
    private HistActivity activity;

    public HistAdapter(HistActivity activity, int resource) {
        super(activity, resource);
        this.activity = activity;
        prettyTime = new PrettyTime();
        System.out.println(currentTime());
    }

    /**
     * Replaces the list reference without notifying the adapter; HistActivity calls this before
     * attaching the adapter to the ListView.
     */
    public void setItems(List<HistItem> items) {
        this.items = items;
    }

    /**
     * Reads the Integer position that getView put on the row root. A missing tag or an
     * out-of-range position throws, and the catch turns that into a null result that the click
     * handler ignores.
     */
    public HistItem getItemForView(View v) {
        try {
            int index = (int) v.getTag();
            return items.get(index);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getCount() {
        // Returns 0 until setItems has been called with a non-null list.
        if(items == null) return 0;
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        // Rows are inflated once and then recycled. The ViewHolder saved as the row's tag avoids
        // repeating the findViewById lookups, and the click listener attached here stays with the
        // recycled view.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.history_row, parent, false);
            vh = new ViewHolder();

            vh.root = (LinearLayout) convertView.findViewById(R.id.history_root);
            vh.username = (TextView) convertView.findViewById(R.id.username);
            vh.fullName = (TextView) convertView.findViewById(R.id.fullname);
            vh.picture = (ImageView) convertView.findViewById(R.id.user_picture);
            vh.unfollowTime = (TextView) convertView.findViewById(R.id.unfollow_time);
            vh.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HistItem item = getItemForView(v);
                    if (item != null) {
                        ProfileNavigator.openProfile(activity, item.getUser());
                    }
                }
            });
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        HistItem item = items.get(position);
        // Null entries, which HistoryStore can produce from a blank line, are skipped here instead
        // of dereferenced.
        if (item != null) {
            vh.username.setText("@" + item.getUser().getUsername());
            vh.fullName.setText(item.getUser().getFull_name());
            vh.unfollowTime.setText(prettyTime.format(item.getUnfollowDate()));
            Picasso.with(activity).load(item.getUser().getProfile_pic_url()).noFade().transform(new CircleTransform()).into(vh.picture);

        }

        // Set on every bind, not only at inflation, because a recycled row moves to a new position
        // and its listener must resolve the current one.
        vh.root.setTag(position);

        return convertView;
    }

    public static class ViewHolder {
        public View root;
        public TextView username;
        public TextView fullName;
        public ImageView picture;
        public TextView unfollowTime;
    }
}
