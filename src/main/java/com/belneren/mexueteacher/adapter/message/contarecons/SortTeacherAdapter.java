/*
 * Groups teachers for ContactRowsAdapter by their getTeaSortLetters key, using "#" when it is
 * null. Each group is headed by the key's name from subjectNames. It passes false where
 * SortSeleTeacherAdapter passes true.
 */
package com.belneren.mexueteacher.adapter.message.contarecons;

import android.content.Context;

import com.belneren.mexueteacher.model.messsage.ContactUser;

import java.util.List;
import java.util.Map;

/**
 * The school's teachers grouped by subject (headed by the subject's name).
 */
public class SortTeacherAdapter extends ContactRowsAdapter {

    private final Map<String, String> subjectNames;

    public SortTeacherAdapter(Context context, List<ContactUser> list, Map<String, String> subjectNames) {
        super(context, list, false);
        this.subjectNames = subjectNames;
    }

    @Override
    protected String sectionOf(ContactUser user) {
        return user.getTeaSortLetters() == null ? "#" : user.getTeaSortLetters();
    }

    @Override
    protected String sectionTitle(String section) {
        // Used when a null map is given or a key has no entry, "#" included.
        String name = subjectNames == null ? null : subjectNames.get(section);
        return name == null ? "其他" : name;
    }
}
