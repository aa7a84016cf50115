/*
 * Base adapter for contact lists that builds every row in code. Each row is a vertical item
 * holding an optional group heading above a line of avatar, name and, when selectable, a check
 * box. Subclasses supply each contact's group through sectionOf and may reword its heading through
 * sectionTitle. A heading is drawn where a contact's group differs from the previous row's, and
 * getPositionForSection finds the first row of a group by the first letter of its key. The list is
 * held by reference and swapped by updateListView.
 */
package com.belneren.mexueteacher.adapter.message.contarecons;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.messsage.ContactUser;
import com.belneren.mexueteacher.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the old address book's lists: a contact's avatar and name, a group heading over the
 * first contact of each group (when the list is grouped), a tick when the list picks contacts.
 * A tapped avatar goes to the AvatarOnClickListener.
 */
abstract class ContactRowsAdapter extends BaseAdapter {

    protected final Context context;
    protected List<ContactUser> list;
    private final boolean selectable;
    private AvatarOnClickListener avatarOnClickListener;

    ContactRowsAdapter(Context context, List<ContactUser> list, boolean selectable) {
        this.context = context;
        // null becomes an empty list; any other list is kept, not copied.
        this.list = list == null ? new ArrayList<ContactUser>() : list;
        this.selectable = selectable;
    }

    /** The group a contact is in (null: the list has no groups). */
    protected abstract String sectionOf(ContactUser user);

    /** The heading shown for a group. */
    protected String sectionTitle(String section) {
        return section;
    }

    public void setAvatarOnClickListener(AvatarOnClickListener avatarOnClickListener) {
        this.avatarOnClickListener = avatarOnClickListener;
    }

    public void updateListView(List<ContactUser> list) {
        this.list = list == null ? new ArrayList<ContactUser>() : list;
        notifyDataSetChanged();
    }

    /** As updateListView(list); the last rows of the groups are worked out here again. */
    public void updateListView(List<ContactUser> list, List<Integer> lastRows) {
        updateListView(list);
    }

    /** The first row of the group whose key begins with section, or -1. */
    public int getPositionForSection(int section) {
        // A linear scan, so the first matching row wins. The key is upper-cased before the
        // compare, so section 'B' matches the keys "Bo" and "bo"; null or empty keys never match.
        for (int i = 0; i < list.size(); i++) {
            String key = sectionOf(list.get(i));
            if (key != null && key.length() > 0 && key.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ContactUser getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        float density = context.getResources().getDisplayMetrics().density;
        // convertView is not reused; each call builds a new view tree.
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        final ContactUser user = getItem(position);
        String section = sectionOf(user);
        // For groups A, A, B the headings go on rows 0 and 2. A null group draws no heading, and a
        // row after a null group gets one, since equals with null is false.
        if (section != null && (position == 0 || !section.equals(sectionOf(getItem(position - 1))))) {
            TextView heading = new TextView(context);
            heading.setText(sectionTitle(section));
            heading.setTextColor(Color.parseColor("#999999"));
            heading.setBackgroundColor(Color.parseColor("#f2f2f2"));
            heading.setPadding((int) (12 * density), (int) (4 * density), 0, (int) (4 * density));
            item.addView(heading);
        }
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        ImageView avatar = new ImageView(context);
        ImageLoader.loadCircleImage(user.getPhotoUrl(), avatar, R.drawable.user_avatar_default);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setting it after the rows are drawn still
                // takes effect.
                if (avatarOnClickListener != null) {
                    avatarOnClickListener.onAvatarClickListener(user);
                }
            }
        });
        row.addView(avatar, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
        TextView name = new TextView(context);
        name.setText(user.getTrueName());
        name.setTextSize(15f);
        name.setTextColor(Color.parseColor("#333333"));
        name.setPadding((int) (10 * density), 0, 0, 0);
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (selectable) {
            CheckBox check = new CheckBox(context);
            // The box takes no taps, so the list's own item click handles the choice; it shows
            // ticked when the contact is chosen now or was already.
            check.setClickable(false);
            check.setFocusable(false);
            check.setChecked(user.isSelect() || user.isAlready());
            row.addView(check);
        }
        item.addView(row);
        return item;
    }
}
