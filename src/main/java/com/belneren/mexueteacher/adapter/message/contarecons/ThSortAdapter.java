package com.belneren.mexueteacher.adapter.message.contarecons;

import android.content.Context;

import com.belneren.mexueteacher.model.messsage.ContactUser;

import java.util.List;

/**
 * A class's contacts grouped by the first letter of their name.
 */
public class ThSortAdapter extends ContactRowsAdapter {

    public ThSortAdapter(Context context, List<ContactUser> list) {
        super(context, list, false);
    }

    @Override
    protected String sectionOf(ContactUser user) {
        return user.getSortLetters() == null ? "#" : user.getSortLetters();
    }
}
