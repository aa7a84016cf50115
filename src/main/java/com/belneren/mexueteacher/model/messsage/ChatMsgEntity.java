/*
 * Read-only chat message with creation time, content and sender name. Its me field is text, not a
 * boolean, so callers compare its string value.
 */
package com.belneren.mexueteacher.model.messsage;

public class ChatMsgEntity {
    private String createTime;
    private String content;
    private String me;
    private String senderName;

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getMe() {
        return me;
    }

    public String getSenderName() {
        return senderName;
    }
}
