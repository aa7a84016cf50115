package com.belneren.mexueteacher.adapter.message.contarecons;

import android.content.Context;

import com.belneren.mexueteacher.model.messsage.ContactUser;

import java.util.List;

/**
 * The contacts a search found, ungrouped (type 0 teachers, 1 a class's contacts).
 */
public class ThSearchAdapter extends ContactRowsAdapter {

    private final int type;

    public ThSearchAdapter(Context context, List<ContactUser> list, int type) {
        super(context, list, false);
        this.type = type;
    }

    @Override
    protected String sectionOf(ContactUser user) {
        return null;
    }
}
