/*
 * Lists recently seen users in a ListView, one row per user, drawing from the recent list held by
 * AppMain. The inherited UnfollowAdapter methods getUserAt, isFollowing, openProfile and
 * unfollowUser do the lookups and actions; this class supplies the data source and binds each row.
 * Each bind tags the row root and the unfollow button with the current position, so a tapped view
 * can be mapped back to its row.
 */
package com.evvivan.android.a.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvivan.android.R;
import com.evvivan.android.list.UnfollowAdapter;
import com.evvivan.android.act.MainActivity;
import com.evvivan.android.transform.CircleTransform;
import com.squareup.picasso.Picasso;

import ip.ipaclient.object.User;

import java.util.List;

public class RecentAdapter extends UnfollowAdapter {

    /**
     * Returns a fixed 2 regardless of how many recent users are stored.
     */
    @Override
    public int getUserCount() {
        return 2;
    }

    public RecentAdapter(final MainActivity activity) {
        super(activity, R.layout.row_rece);
        this.activity = activity;

        System.out.println("gernngf3948grg9nergwe9r0er9gv8buierbg89843h93g4gubruinbe");
    }

    /**
     * Any exception from the application lookup is swallowed and gives null. That is the same
     * result as when AppMain holds no recent list: it stays null until addRecentUsers gets a
     * non-empty list, and again after clearRecentUsers.
     */
    @Override
    public List<User> getUsers() {
        try {
            return activity.getApp().getRecentUsers();
        } catch (Exception e) {}
        return null;
    }

    /**
     * Caches a row's child views so a recycled row skips findViewById; the holder is stored as the
     * row view's tag.
     */
    static class ViewHolder {
        LinearLayout rowRoot;
        TextView usernameView;
        TextView fullNameView;
        ImageView pictureView;
        Button unfollowButton;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // Only a freshly inflated row has its child views looked up and its click listeners
        // attached; a recycled row gets both back through its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_rece, parent, false);
            holder = new ViewHolder();
            holder.rowRoot = (LinearLayout) convertView.findViewById(R.id.recent_root_row);
            holder.usernameView = (TextView) convertView.findViewById(R.id.username);
            holder.fullNameView = (TextView) convertView.findViewById(R.id.fullname);
            holder.pictureView = (ImageView) convertView.findViewById(R.id.user_picture);
            holder.unfollowButton = (Button) convertView.findViewById(R.id.unfollow);

            holder.rowRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProfile(v);
                }
            });

            holder.unfollowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unfollowUser(v);
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When the user is null only the button visibility is updated, so a recycled row keeps the
        // name, full name and picture it showed before.
        final User user = getUserAt(position);

        if (isFollowing(user)) {
            holder.unfollowButton.setVisibility(View.VISIBLE);
        } else {
            holder.unfollowButton.setVisibility(View.GONE);
        }

        if (user != null) {
            holder.usernameView.setText("@" + user.getUsername());
            holder.fullNameView.setText(user.getFull_name());
            Picasso.with(activity).load(user.getProfile_pic_url()).noFade()
                    .transform(new CircleTransform())
                    .into(holder.pictureView);
        }
        // Positions are tagged again on every bind, not only at inflation, because a recycled view
        // may now stand for a different position.
        holder.rowRoot.setTag(Integer.valueOf(position));
        holder.unfollowButton.setTag(Integer.valueOf(position));


        return convertView;
    }
}
