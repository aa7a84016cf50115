/*
 * Shows chat group members as grid cells, each built in code on every call with a round avatar and
 * a one-line name beneath it. A member whose isBanSpeak is true gets lighter text, and the whole
 * cell is drawn at half opacity. The member list is held as given, and a null list yields no
 * cells.
 */
package com.belneren.mexueteacher.adapter.message.contarecons;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.messsage.ContactUser;
import com.belneren.mexueteacher.util.ImageLoader;

import java.util.List;

/**
 * The members of a chat group, a grid of avatars with names; a member who may not speak is shown
 * greyed ("group_self" is a group the teacher made).
 */
public class GroupDetailAdapter extends BaseAdapter {

    private final Context context;
    private final List<ContactUser> members;
    private final String groupType;

    public GroupDetailAdapter(Context context, List<ContactUser> members, String groupType) {
        this.context = context;
        this.members = members;
        this.groupType = groupType;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so getItem is never called on it.
        return members == null ? 0 : members.size();
    }

    @Override
    public ContactUser getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Pixel sizes come from dp; the 48 dp avatar is 96 px at density 2.
        float density = context.getResources().getDisplayMetrics().density;
        ContactUser member = getItem(position);
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(0, (int) (6 * density), 0, (int) (6 * density));
        ImageView avatar = new ImageView(context);
        ImageLoader.loadCircleImage(member.getPhotoUrl(), avatar, R.drawable.user_avatar_default);
        cell.addView(avatar, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
        TextView name = new TextView(context);
        name.setText(member.getTrueName());
        name.setSingleLine(true);
        name.setTextSize(12f);
        // Both the text colour and the alpha below follow isBanSpeak, so a muted member is dimmed
        // twice over.
        name.setTextColor(Color.parseColor(member.isBanSpeak() ? "#bbbbbb" : "#333333"));
        cell.addView(name);
        cell.setAlpha(member.isBanSpeak() ? 0.5f : 1f);
        return cell;
    }
}
