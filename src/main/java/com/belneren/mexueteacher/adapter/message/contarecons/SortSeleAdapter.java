package com.belneren.mexueteacher.adapter.message.contarecons;

import android.content.Context;

import com.belneren.mexueteacher.model.messsage.ContactUser;

import java.util.List;

/**
 * Contacts to pick, grouped by the first letter of their name, each with a tick.
 */
public class SortSeleAdapter extends ContactRowsAdapter {

    public SortSeleAdapter(Context context, List<ContactUser> list, List<Integer> lastRows) {
        super(context, list, true);
    }

    @Override
    protected String sectionOf(ContactUser user) {
        return user.getSortLetters() == null ? "#" : user.getSortLetters();
    }
}
