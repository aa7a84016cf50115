/*
 * Shared key names and codes for the chat module: attribute names read from chat messages, the
 * three chat type codes, and the Intent extra keys that ChatHelper sets when it opens
 * ChatActivity.
 */
package com.belneren.mexueteacher.messages;

public class MessageConstants {

    /**
     * 语音通话扩展属性
     */
    public static final String VOICE_CALL_KEY = "is_voice_call";

    /**
     * 视频通话扩展属性
     */
    public static final String VIDEO_CALL_KEY = "is_video_call";

    /**
     * 消息撤回扩展属性
     */
    public static final String MESSAGE_RECALL_KEY = "message_recall";

    /**
     * 环信表情是否是大表情
     */
    public static final String EM_BIG_EXPRESSION_KEY = "em_is_big_expression";

    /**
     * 环信表情的id
     */
    public static final String EM_EXPRESSION_ID_KEY = "em_expression_id";

    /**
     * 环信发送消息group或chatRoom的@消息
     */
    public static final String EM_AT_LIST_KEY = "em_at_list";

    /**
     * 环信@所有人
     */
    public static final String ALL_TARGET = "ALL";

    /**
     * 环信chat类型的三种消息
     */
    public static final int CHAT_TYPE_SINGLE = 1;
    /**
     * CHAT_TYPE_GROUP is the value ChatHelper puts under CHAT_TYPE_KEY when a group notification
     * is tapped.
     */
    public static final int CHAT_TYPE_GROUP = 2;
    public static final int CHAT_TYPE_CHATROOM = 3;

    /**
     * chat初始化的key
     */
    public static final String CHAT_TYPE_KEY = "chatType";
    /**
     * USER_ID_KEY carries the peer's user id for one-to-one chats and the group id for group
     * chats.
     */
    public static final String USER_ID_KEY = "userId";
    public static final String TO_USER_NAME_KEY = "toUserName";
    public static final String IS_SELF_GROUP_KEY = "isSelfGroup";
    public static final String TO_HEAD_IMAGE_KEY = "toHeadImage ";
    public static final String SHARD_KEY = "shard";

    // 反馈信息的extra key
    public static final String FEEDBACK_TITLE_KEY = "title_feedback";
    public static final String FEEDBACK_TIME_KEY = "time_feedback";
    public static final String FEEDBACK_NAME_KEY = "name_feedback";
    public static final String IS_FEEDBACK_KEY = "is_feedback";

    /**
     * Read as a message attribute in ChatHelper.showNotification; a non-empty value replaces the
     * message content with the feedback wording.
     */
    public static final String FEEDBACK_INFO_KEY = "feedbackInfoKey";
}
