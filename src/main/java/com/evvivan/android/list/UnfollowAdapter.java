/*
 * Feeds a list view with users, drawing each row with a username, a full name, an avatar, an
 * unfollow button and a whitelist star. Subclasses supply the list through getUsers, and the
 * inherited activity supplies the whitelist that the star reads and toggles. getView inflates a
 * row once and attaches its click listeners. On every bind it writes the row position into the
 * tags of the clickable views, so the listeners can find their user through getUserFromView.
 * Highlighting depends on findMatchPosition having stored the matching index before rows are
 * bound.
 */
package com.evvivan.android.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvivan.android.R;
import com.evvivan.android.transform.CircleTransform;
import com.squareup.picasso.Picasso;

import ip.ipaclient.object.User;

import java.util.List;

public abstract class UnfollowAdapter extends UserAdapter {


    /**
     * Index of the row that gets the search highlight. Only findMatchPosition sets it, and null
     * means no row is highlighted.
     */
    private Integer selectedPosition;

    public UnfollowAdapter(Context context, int resource) {
        super(context, resource);

        System.out.println(getUserCount());
        System.out.println("groiu4gh54g7rtbgeritgblrwegjwrtlguwrtng");
    }

    public abstract List<User> getUsers();

    @Override
    public abstract int getUserCount();

    /**
     * Any failure, such as a null list or an index outside it, yields null instead of an
     * exception, so getView skips binding that row.
     */
    public User getUserAt(int position) {
        try {
            return getUsers().get(position);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getCount() {
        // A missing list counts as empty rather than failing.
        if (getUsers() == null) {
            return 0;
        }
        return getUsers().size();
    }

    @Override
    public User getUserFromView(View view) {
        try {
            // The position comes from the tag that getView writes on each clickable view; a view
            // with no tag unboxes null, lands in the catch and gives null.
            int position = (int) view.getTag();
            return getUsers().get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view. The holder keeps the child
        // views so later binds skip the lookups, and the listeners set here stay with the row for
        // its whole life.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.ro_unfollo, parent, false);

            holder = new ViewHolder();
            holder.rootView = (LinearLayout) convertView.findViewById(R.id.non_follower_root_row);
            holder.usernameView = (TextView) convertView.findViewById(R.id.username);
            holder.fullNameView = (TextView) convertView.findViewById(R.id.fullname);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.user_picture);
            holder.unfollowButton = (Button) convertView.findViewById(R.id.unfollow);
            holder.favoriteView = (ImageView) convertView.findViewById(R.id.favorite);


            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProfile(v);
                }
            });

            holder.unfollowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUnfollowClick(v);
                }
            });

            // Toggles the whitelist for the user under this row: a whitelisted user is removed,
            // any other user is added and a message names them.
            holder.favoriteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    User user = getUserFromView(v);
                    if (user != null) {
                        if (activity.getWhitelist().containsUser(user.getPk())) {
                            System.out.println("yqmquwrvhbkmcovjwmgdegsohbafadsmggdusxkxwtjnkxhwovb");
                            System.out.println("ieewkxrzgikgrwcqkivv");
                            System.out.println("hwmkrkiqtywhpoaebibobtmewgrhagdknpczpmrsqxjdhkfnnlhr");
                            System.out.println("xlonrnuawjhjxnrqnbepe");
                            System.out.println("laapadkfhjqdnbpgpolmairuhynmitoaavgpicrxbhroohxekzgxrngex");
                            activity.getWhitelist().removeUser(user.getPk());
                        } else {
                            System.out.println("yybniospptpimiviqqylslhbrfitazpthht");
                            System.out.println("sqirjtfsvpjvbcls");
                            System.out.println("chmtlmkbmpwbeflhglxdgjusygqputbldguukvlaczmqyez");
                            System.out.println("nenkumzcnvkebd");
                            System.out.println("ovmxlsacge");
                            System.out.println("sawlnbihyclwoljpxwoimtvpyxqyhizfdrioymvaxxmdgmp");
                            System.out.println("kxgcvezcyrlwlmjvywkhyfinzdotxiecixejcxrgkezyebxqz");
                            System.out.println("cdnsmstovpovgbwxwzcmfzvsgifkwurcdwtctr");
                            System.out.println("jelugpcjkshnirmodecxjshsglgbtuubgvcqei");
                            activity.getWhitelist().addUser(user.getPk());
                            activity.showMessage(user.getUsername() + " added to whitelist");
                        }
                        // Redraws the rows so the star icon matches the changed whitelist.
                        notifyDataSetChanged();
                    }
                }
            });

            // The holder rides on the row's own tag, while the children carry position tags
            // instead.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        User user = getUserAt(position);
        if (user != null) {
            bindViewHolder(position, holder, user);

            // Loads the avatar by its URL, with no fade and through CircleTransform, into this
            // row's image view.
            Picasso.with(getContext()).
                    load(user.getProfile_pic_url()).
                    noFade().
                    transform(new CircleTransform())
                    .into(holder.avatarView);

            // The star shows as enabled for whitelisted users and disabled otherwise.
            if (activity.getWhitelist().containsUser(user.getPk())) {
                holder.favoriteView.setImageResource(R.drawable.favorite_ena);
            } else {
                holder.favoriteView.setImageResource(R.drawable.favorite_dis);
            }

        }

        // These tags are rewritten on every bind because a recycled row keeps its old listeners,
        // which must now resolve to this position.
        holder.rootView.setTag(position);
        holder.unfollowButton.setTag(position);
        holder.favoriteView.setTag(position);

        return convertView;
    }

    public void bindViewHolder(int position, ViewHolder holder, User user) {
        setHighlightedText(holder.usernameView, "@" + user.getUsername(), position);
        setHighlightedText(holder.fullNameView, user.getFull_name(), position);
    }


    /**
     * Stores the index of the first user whose username or full name contains the search query,
     * so only that row gets highlighted. Returns null when there is no query, no list or no
     * match.
     */
    public Integer findMatchPosition() {
        // Cleared first, so that no query or no match also removes the old highlight.
        selectedPosition = null;

        if (getQuery() != null && getUsers() != null) {
            // The scan stops at the first hit; for example, query "an" over @bob, @anna and @dan
            // gives 1.
            for (int i = 0; i < getUsers().size(); i++) {
                User user = getUsers().get(i);
                if (matchesQuery(user, getQuery())) {
                    selectedPosition = i;
                    break;
                }
            }
        }

        return selectedPosition;
    }

    /**
     * Username and full name are lowercased before the test while the query is used as given; a
     * null field is skipped.
     */
    private boolean matchesQuery(User user, String q) {
        return (user.getUsername() != null && user.getUsername().toLowerCase().contains(q))
                || (user.getFull_name() != null && user.getFull_name().toLowerCase().contains(q));
    }

    public void setHighlightedText(TextView view, String text, Integer position) {
        if (selectedPosition != null // There is a matching item
                && selectedPosition.equals(position) // And it is actually this one!
                && getQuery() != null && text != null) {

            // For example, query "ann" in "@Joanna" gives start 3 and end 6, which spans "ann".
            int start = text.toLowerCase().indexOf(getQuery()); // We simply highlight first match
            if (start >= 0) {
                int end = start + getQuery().length();

                Spannable spannableString = new SpannableString(text);
                // One empty state set matches every view state, so the color stays blue in any
                // state.
                final ColorStateList blue = new ColorStateList(
                        new int[][]{new int[]{}},
                        new int[]{Color.BLUE}
                );
                // No family override, bold style, size -1 to leave the text size unchanged, blue
                // text and no link color.
                TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, android.graphics.Typeface.BOLD, -1, blue, null);
                // Exclusive at both ends, so text inserted at either edge would not take the
                // highlight.
                spannableString.setSpan(highlightSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                view.setText(spannableString);
                return;
            }
        }
        // Setting plain text also replaces any span left by an earlier bind of a recycled row.
        view.setText(text);
    }


}
