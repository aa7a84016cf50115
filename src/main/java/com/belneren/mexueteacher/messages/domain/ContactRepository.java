package com.belneren.mexueteacher.messages.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * The big expressions the chat knows, looked up by id through ChatHelper's ContactProvider.
 * The app ships no big-expression pictures, so the set starts empty.
 */
public class ContactRepository {

    private static ContactRepository instance;
    private final List<ChatUser> contacts = new ArrayList<>();

    public static synchronized ContactRepository getInstance() {
        if (instance == null) {
            instance = new ContactRepository();
        }
        return instance;
    }

    public List<ChatUser> getContacts() {
        return contacts;
    }
}
