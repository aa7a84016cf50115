/*
 * Gives ContactRowsAdapter a section key and a title for each teacher. The key is the teacher's
 * getTeaSortLetters value, or "#" when that is null. The title is that key looked up in
 * subjectNames.
 */
package com.belneren.mexueteacher.adapter.message.contarecons;

import android.content.Context;

import com.belneren.mexueteacher.model.messsage.ContactUser;

import java.util.List;
import java.util.Map;

/**
 * Teachers to pick, grouped by subject, each with a tick.
 */
public class SortSeleTeacherAdapter extends ContactRowsAdapter {

    private final Map<String, String> subjectNames;

    public SortSeleTeacherAdapter(Context context, List<ContactUser> list, List<Integer> lastRows,
                                  Map<String, String> subjectNames) {
        super(context, list, true);
        this.subjectNames = subjectNames;
    }

    @Override
    protected String sectionOf(ContactUser user) {
        return user.getTeaSortLetters() == null ? "#" : user.getTeaSortLetters();
    }

    @Override
    protected String sectionTitle(String section) {
        // A null map, or a key that is not in it, gets the fixed fallback title. This includes "#"
        // unless the map holds it.
        String name = subjectNames == null ? null : subjectNames.get(section);
        return name == null ? "其他" : name;
    }
}
