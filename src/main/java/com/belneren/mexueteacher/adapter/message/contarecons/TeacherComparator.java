package com.belneren.mexueteacher.adapter.message.contarecons;

import com.belneren.mexueteacher.model.messsage.ContactUser;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders teachers by their subject's place in the school's subject list (subject code to position);
 * subjects not in the list go last. Sorting by name first and then with this keeps names in order
 * within a subject.
 */
public class TeacherComparator implements Comparator<ContactUser> {

    private final Map<String, Integer> subjectOrder;

    public TeacherComparator(Map<String, Integer> subjectOrder) {
        this.subjectOrder = subjectOrder;
    }

    private int order(ContactUser user) {
        Integer order = user.getTeaSortLetters() == null ? null : subjectOrder.get(user.getTeaSortLetters());
        return order == null ? Integer.MAX_VALUE : order;
    }

    @Override
    public int compare(ContactUser a, ContactUser b) {
        int x = order(a);
        int y = order(b);
        return x < y ? -1 : (x == y ? 0 : 1);
    }
}
