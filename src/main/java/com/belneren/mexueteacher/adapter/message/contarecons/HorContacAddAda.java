/*
 * A BaseAdapter over a list of ContactUser that it keeps by reference. Each row is a single
 * ImageView showing the contact's photo as a circle, with a default avatar until the image loads.
 * getView reuses a recycled ImageView when one is passed in and otherwise builds a new one; either
 * way it is resized and reloaded on every bind.
 */
package com.belneren.mexueteacher.adapter.message.contarecons;

import android.content.Context;
import android.view.ViewGroup;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.messsage.ContactUser;
import com.belneren.mexueteacher.util.ImageLoader;

import java.util.List;

/**
 * The contacts picked so far, a row of avatars above the contact list (tap one to drop it again).
 */
public class HorContacAddAda extends BaseAdapter {

    private final Context context;
    private final List<ContactUser> contacts;

    public HorContacAddAda(Context context, List<ContactUser> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public int getCount() {
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public ContactUser getItem(int position) {
        // Only reached for positions below getCount, so a null list, which counts as 0, is never
        // indexed here.
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView avatar = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Converts 40 dp to pixels: at density 2.0 this gives 80 px square, and the int cast
        // truncates any fraction.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        avatar.setLayoutParams(new AbsListView.LayoutParams(size, size));
        avatar.setPadding(4, 4, 4, 4);
        ImageLoader.loadCircleImage(getItem(position).getPhotoUrl(), avatar, R.drawable.user_avatar_default);
        return avatar;
    }
}
