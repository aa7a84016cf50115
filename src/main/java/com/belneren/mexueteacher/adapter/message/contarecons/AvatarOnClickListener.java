package com.belneren.mexueteacher.adapter.message.contarecons;

import com.belneren.mexueteacher.model.messsage.ContactUser;

/**
 * A contact's avatar was tapped (the page opens the contact's growth home).
 */
public interface AvatarOnClickListener {
    void onAvatarClickListener(ContactUser contact);
}
