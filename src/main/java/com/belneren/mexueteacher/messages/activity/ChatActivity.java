/*
 * Hosts a one-to-one or group chat screen whose message list and input live in an
 * EaseChatFragment, which receives every extra of the launching intent as its arguments and calls
 * back here through ChatFragmentListener. The static factory methods build those intents, and
 * onCreate reads the same keys back into fields. Outgoing messages get sender, recipient, group
 * and one-time feedback attributes in addMessageAttributes. A long press opens a popup whose copy,
 * delete, forward and recall actions depend on message direction, type and attributes. Incoming
 * command messages with the action "REVOKE_FLAG" delete the matching local message, and a
 * broadcast receiver renames the group title.
 */
package com.belneren.mexueteacher.messages.activity;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.dialog.ConfirmDialog;
import com.belneren.mexueteacher.messages.ChatHelper;
import com.belneren.mexueteacher.messages.manager.ChatMessageManager;
import com.belneren.mexueteacher.messages.bean.FeedbackInfo;
import com.belneren.mexueteacher.messages.ui.EaseBaseActivity;
import com.belneren.mexueteacher.messages.ui.EaseChatFragment;
import com.belneren.mexueteacher.messages.weiget.chatrow.ChatRowExtendMenu;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.util.BroadcastActions;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.util.UrlHelper;
import com.belneren.mexueteacher.messages.MessageConstants;

import java.util.List;

public class ChatActivity extends EaseBaseActivity implements EaseChatFragment.ChatFragmentListener {
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    /**
     * @param context       当前对象
     * @param userId
     * @param toUserName    聊天对象名字
     * @param toHeadImage   聊天对象的头像
     * @param userType      对方参与人的类型
     */
    public static Intent createChatIntent(Context context, String userId, String toUserName, String toHeadImage,
                                          String userType) {
        // The head-image key is "toHeadImage " with a trailing space, and addMessageAttributes
        // uses the same spelling, so anything reading it must match exactly.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("toUserName", toUserName);
        intent.putExtra("toHeadImage ", toHeadImage);
        intent.putExtra("userType", userType);
        return intent;
    }

    /**
     * 群聊用
     *
     * @param chatType      聊天类型(聊天1,群聊2,聊天室3)
     * @param userName      当前群聊名
     * @param isSelfGroup   是否自加群
     */
    public static Intent createGroupChatIntent(Context context, String userId, int chatType, String userName,
                                               boolean isSelfGroup) {
        // chatType and isSelfGroup reach the fragment only through setArguments in onCreate; this
        // activity reads neither itself.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("chatType", chatType);
        intent.putExtra("toUserName", userName);
        intent.putExtra("isSelfGroup", isSelfGroup);
        return intent;
    }


    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while a chat screen exists;
     * a second chat screen overwrites it.
     */
    public static ChatActivity instance;
    private EaseChatFragment chatFragment;
    BroadcastReceiverMessage messageReceiver;
    private String userId;
    /**
     * Read from "is_feedback" and set back to false after the first outgoing message, so only that
     * message carries the feedback JSON.
     */
    private boolean isFeedback = false;// 是否是产生反馈
    String toUserName;
    private String toHeadImage;
    private String feedbackTitle;
    private String feedbackTime;
    private static final int REQUEST_GROUP_DETAILS = 13;

    /**
     * Read from the intent in onCreate; it is not used again in this class.
     */
    private String tradionalExt;

    /**
     * Sent as "to_userType" on every outgoing message; null when the intent came from
     * createGroupChatIntent, which does not set it.
     */
    private String userType;// 对方参与人的类型

    PopupWindow popupWindow;
    View popupView;
    /**
     * Horizontal popup offset in pixels, computed from dip values in showMessagePopup for each
     * message type before the popup is shown.
     */
    int popupOffsetX;

    protected ClipboardManager clipboardManager;

    private String userAvatar;


    /**
     * 产生反馈的参数
     */
    public static Intent createFeedbackIntent(Context context, String userId, String toUserName, String toHeadImage,
                                              String time, String title) {
        // Unlike the plain chat intent, no "userType" is put here, and the title is also stored as
        // "name_feedback".
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("toUserName", toUserName);
        intent.putExtra("toHeadImage ", toHeadImage);
        intent.putExtra("is_feedback", true);
        intent.putExtra("name_feedback", toUserName);
        intent.putExtra("time_feedback", time);
        intent.putExtra("title_feedback", title);
        return intent;
    }

    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            // Each command message goes to ChatMessageManager first; only the revoke action is
            // also handled here.
            for (EMMessage message : messages) {
                ChatMessageManager.getInstance().handleCmdMessage(message);
                // 撤回消息处理
                if (((EMCmdMessageBody) message.getBody()).action().equals("REVOKE_FLAG")) {
                    ChatHelper.deleteMessage(ChatActivity.this, message);
                    if (chatFragment.isListReady) {
                        chatFragment.messageList.refreshToLast();
                    }
                }
            }
        }

        @Override
        public void onMessageDelivered(List<EMMessage> arg0) {
        }

        @Override
        public void onMessageRead(List<EMMessage> arg0) {
        }

        @Override
        public void onMessageReceived(List<EMMessage> arg0) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> arg0) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        instance = this;

        // Every key read here is one of those put by the three factory methods, except
        // "tradionalExt", which none of them set.
        toUserName = getIntent().getExtras().getString("toUserName");
        userId = getIntent().getStringExtra("userId");
        feedbackTitle = getIntent().getStringExtra("title_feedback");
        isFeedback = getIntent().getBooleanExtra("is_feedback", false);
        feedbackTime = getIntent().getStringExtra("time_feedback");
        tradionalExt = getIntent().getStringExtra("tradionalExt");
        userType = getIntent().getStringExtra("userType");

        chatFragment = new EaseChatFragment();
        //传入参数
        chatFragment.setArguments(getIntent().getExtras());
        //设置从Fragment传到Activity的监听
        chatFragment.setChatFragmentListener(this);
        baseTitleView.setVisibility(View.GONE);

        clipboardManager = (ClipboardManager) this
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // replace() rather than add() keeps a single chat fragment in R.id.container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, chatFragment).commit();
        // Registered here and removed in onDestroy so the SDK holds no listener for a destroyed
        // activity.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);

        messageReceiver = new BroadcastReceiverMessage();
        // The filter is built by BroadcastActions.addAction for the "teacher_update_group_name"
        // action; the receiver is unregistered in onDestroy.
        this.registerReceiver(messageReceiver, BroadcastActions.addAction(new IntentFilter(),
                "teacher_update_group_name"));

    }

    public class BroadcastReceiverMessage extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The old name is kept before it is overwritten so the tip can show both old and new
            // names.
            String originName = chatFragment.toChatName;
            chatFragment.toChatName = intent.getStringExtra("group_name");
            // The title is only changed when the broadcast carries a non-empty name, but
            // toChatName is replaced even when it is empty.
            if (!StringUtils.isEmpty(chatFragment.toChatName)) {
                //跟新群组名字
                chatFragment.titleBar.setTitle(chatFragment.toChatName);
            }
            // The flag is true only for the duration of insertTipMessage, so any attributes added
            // during that call carry isModificationGroupName true; showMessagePopup later opens no
            // popup for such messages.
            isModifyingGroupName = true;
            chatFragment.insertTipMessage("“" + originName + "”群名称被修改为" + "“" + intent.getStringExtra(
                    "group_name") + "”");
            isModifyingGroupName = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        this.unregisterReceiver(messageReceiver);
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A notification tap for the same user keeps this screen; a different user finishes this
        // one and starts a fresh activity with the new intent.
        String newUserId = intent.getStringExtra("userId");
        // 点击推送过来的是同一个人，直接显示，否则重新开启activity
        if (userId.equals(newUserId)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    /**
     * Shared between the broadcast receiver and addMessageAttributes; see the receiver for when it
     * is true.
     */
    private boolean isModifyingGroupName = false;

    @Override
    public void onBackPressed() {
        // 返回事件交给chatFragment处理
        chatFragment.onBackClick();
    }

    public String getToUserName() {
        return toUserName;
    }

    @Override
    public void addMessageAttributes(EMMessage message) {
        // 反馈
        if (isFeedback) { // 设置消息扩展属性
            // Content comes from "title_feedback", time from "time_feedback" and the title from
            // the fragment's chat name.
            FeedbackInfo feedbackInfo = new FeedbackInfo();
            feedbackInfo.setFeedbackContentKey(feedbackTitle);
            feedbackInfo.setFeedbackTimeKey(feedbackTime);
            feedbackInfo.setFeedbackTitleKey(chatFragment.toChatName);
            // Stored as JSON under "feedbackInfoKey"; the popup later refuses to forward any
            // message carrying this key.
            message.setAttribute("feedbackInfoKey", new Gson().toJson(feedbackInfo));
            isFeedback = false;
        }
        // Group subject, self-group flag and rename flag are only attached to group messages.
        if (chatFragment.chatType == MessageConstants.CHAT_TYPE_GROUP) {
            message.setAttribute("groupSubject", chatFragment.toChatName);
            message.setAttribute("isSelfGroup", chatFragment.isSelfGroup);
            message.setAttribute("isModificationGroupName", isModifyingGroupName);
        }
        message.setAttribute("userName", UserInformation.getInstance().getRealName());
        message.setAttribute("userType", "teacher");
        message.setAttribute("to_userType", userType);
        // Copies the fragment's revokeFlag; messages with a true "REVOKE_FLAG" attribute open no
        // popup on long press.
        message.setAttribute("REVOKE_FLAG", chatFragment.revokeFlag);
        message.setAttribute("em_apns_ext", " { NotificationType = \"NotificationType_HX_Message\"}");
        message.setAttribute("headImage", UrlHelper.getPhotoUrl(UserInformation.getInstance().getPhotoId()));
        message.setAttribute("toUserName", chatFragment.toChatName);
        message.setAttribute("toHeadImage ", chatFragment.toHeadImage);
    }

    /**
     * 跳转群信息
     */
    @Override
    public void openGroupDetails() {
        // Only group chats open the details screen; a single chat does nothing here.
        if (chatFragment.chatType == MessageConstants.CHAT_TYPE_GROUP) {
            Intent intent = new Intent(this, GroupDetailsActivity.class);
            intent.putExtra("groupId", chatFragment.toChatId);
            intent.putExtra("groupName", chatFragment.toChatName);
            startActivityForResult(intent, REQUEST_GROUP_DETAILS);
        } else if (chatFragment.chatType == MessageConstants.CHAT_TYPE_SINGLE) {

        }
    }

    @Override
    public boolean checkTradionalLimit(EMMessage message) {
        // A non-empty "tradionalExt" attribute shows the limit toast, but the method returns false
        // in every case.
        if (!StringUtils.isEmpty(message.getStringAttribute("tradionalExt", ""))) {
            ToastUtils2.showToast(R.string.activity_limit);
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GROUP_DETAILS) {
            // Result code 2 from the group details screen is passed back to this screen's caller
            // with the same code, and the chat closes.
            if (resultCode == 2) {
                setResult(2);
                finish();
            }
        }
    }

    @RequiresApi(api = 19)
    @Override
    public void onMessageLongClick(View v, EMMessage emMessage) {
        showMessagePopup(emMessage, v);
    }

    @RequiresApi(api = 19)
    private void showMessagePopup(EMMessage message, View view) {
        // The returned chat type is not used.
        message.getChatType();
        popupView = getLayoutInflater().inflate(R.layout.popwindow_layout, null);
        View tv_delete = popupView.findViewById(R.id.tv_delete);
        View tv_copy = popupView.findViewById(R.id.tv_copy);
        View tv_forword = popupView.findViewById(R.id.tv_forword);
        View tv_recall = popupView.findViewById(R.id.tv_recall);

        // The copy button is hidden for every non-text type below, so the cast to
        // EMTextMessageBody is only reached for text messages.
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // 复制消息
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null,
                        ((EMTextMessageBody) message.getBody()).getMessage()));
            }
        });

        // Delete and recall both go through showConfirmDialog; the popup stays open until the
        // dialog is answered.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除操作
                showConfirmDialog(1, message);
            }
        });

        tv_forword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Messages with feedback JSON cannot be forwarded; others open AddressListActivity
                // with mode 1 and the message id.
                if (!StringUtils.isEmpty(message.getStringAttribute("feedbackInfoKey", ""))) {
                    ToastUtils2.showToastWithContext(ChatActivity.this, "该消息不支持转发！");
                } else {
                    startActivity(AddressListActivity.createIntent(ChatActivity.this, 1,
                            message.getMsgId()));
                }
            }
        });

        tv_recall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //撤回消息
                showConfirmDialog(2, message);
            }
        });

        // A received message shows on the left, and recall is only offered for messages this user
        // sent.
        boolean left = message.direct() == EMMessage.Direct.RECEIVE;
        if (left) { // 如果消息是对方发过来的，直接隐藏撤回按钮
            tv_recall.setVisibility(View.GONE);
        } else {
            tv_recall.setVisibility(View.VISIBLE);
        }

        // 复制和转发按钮展示
        EMMessage.Type msgType = message.getType();
        // Each branch hides the buttons that don't apply and picks a dip offset: 40 for any
        // received message, and for sent ones a value depending on which buttons stay visible,
        // e.g. a sent image keeps three buttons and uses 180 dp, while a sent location keeps two
        // and uses 220 dp.
        if (msgType == EMMessage.Type.TXT) {
            // Call records are text messages flagged by attribute; they allow neither copy nor
            // forward.
            if (message.getBooleanAttribute("is_video_call", false)
                    || message.getBooleanAttribute("is_voice_call", false)) { // 语音和视频通话
                popupOffsetX = left ? ScreenUtils.dip2px(this, 40) : ScreenUtils.dip2px(this, 220);
                tv_copy.setVisibility(View.GONE);
                tv_forword.setVisibility(View.GONE);
            } else if (message.getBooleanAttribute("em_is_big_expression", false)) { // 大表情
                tv_copy.setVisibility(View.GONE);
                popupOffsetX = left ? ScreenUtils.dip2px(this, 40) : ScreenUtils.dip2px(this, 240);
            } else {
                // Share messages, marked by a non-empty "shard" attribute as sendShareMessage sets
                // it, can be forwarded but not copied.
                if (!StringUtils.isEmpty(message.getStringAttribute("shard", ""))) {
                    //分享
                    tv_copy.setVisibility(View.GONE);
                    popupOffsetX = left ? ScreenUtils.dip2px(this, 40) : ScreenUtils.dip2px(this, 200);
                } else if (message.getBooleanAttribute("REVOKE_FLAG", false)
                        || message.getBooleanAttribute("isModificationGroupName", false)
                        || !StringUtils.isEmpty(message.getStringAttribute("feedbackInfoKey", "")) || !StringUtils
                        .isEmpty(message.getStringAttribute("tradionalExt", ""))) {
                    // 撤回、修改群名称、带反馈或者传统消息不显示弹窗
                    return;
                } else {
                    // A plain text message keeps every button that direction allows.
                    popupOffsetX = left ? ScreenUtils.dip2px(this, 40) : ScreenUtils.dip2px(this, 200);
                }
            }
        } else if (msgType == EMMessage.Type.LOCATION) {
            tv_copy.setVisibility(View.GONE);
            tv_forword.setVisibility(View.GONE);
            popupOffsetX = left ? ScreenUtils.dip2px(this, 40) : ScreenUtils.dip2px(this, 220);

        } else if (msgType == EMMessage.Type.IMAGE) {
            tv_copy.setVisibility(View.GONE);
            popupOffsetX = left ? ScreenUtils.dip2px(this, 40) : ScreenUtils.dip2px(this, 180);

        } else if (msgType == EMMessage.Type.VOICE) {
            tv_copy.setVisibility(View.GONE);
            tv_forword.setVisibility(View.GONE);
            popupOffsetX = left ? ScreenUtils.dip2px(this, 40) : ScreenUtils.dip2px(this, 220);

        } else if (msgType == EMMessage.Type.VIDEO) {
            tv_copy.setVisibility(View.GONE);
            tv_forword.setVisibility(View.GONE);
            popupOffsetX = left ? ScreenUtils.dip2px(this, 40) : ScreenUtils.dip2px(this, 220);

        } else if (msgType == EMMessage.Type.FILE) {
            tv_copy.setVisibility(View.GONE);
            tv_forword.setVisibility(View.GONE);
            popupOffsetX = left ? ScreenUtils.dip2px(this, 40) : ScreenUtils.dip2px(this, 220);

        }

        // With outside touch enabled and a background drawable set, tapping outside the popup
        // dismisses it.
        popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Anchored to the parent of the pressed view, shifted right by popupOffsetX and down by 5
        // dp.
        popupWindow.showAsDropDown((View) view.getParent(), popupOffsetX, ScreenUtils.dip2px(this, 5), 0);
    }

    public void showConfirmDialog(final int operType, final EMMessage message) {
        // operType 1 means delete; any other value means recall.
        String title = operType == 1 ? "是否删除该条消息？" : "是否撤回该条消息？";
        ConfirmDialog confirmDialog = new ConfirmDialog(this, new ConfirmDialog.OnRemindListener() {
            @Override
            public void onRemind(View view) {
                // Confirming dismisses the popup inside deleteMessage or recallMessage; cancelling
                // dismisses it here.
                switch (view.getId()) {
                    case R.id.sure_btn:
                        if (operType == 1) {
                            deleteMessage(message);
                        } else {
                            recallMessage(message);
                        }
                        break;
                    case R.id.cancel_btn:
                        popupWindow.dismiss();
                        break;
                }

            }
        });
        confirmDialog.setContent(title).show();
    }

    public void deleteMessage(EMMessage message) {
        // The message is removed from the fragment's conversation and from ChatMessageManager
        // before the list is refreshed, so the refresh no longer shows it.
        chatFragment.conversation.removeMessage(message.getMsgId());
        ChatMessageManager.getInstance().deleteMessage(message);
        popupWindow.dismiss();
        chatFragment.messageList.refresh();
    }

    public void recallMessage(EMMessage message) {
        popupWindow.dismiss();
        // Recall itself is done by the fragment; this method only closes the popup first.
        chatFragment.recallMessage(message);

    }

    @Override
    public void onTextInput(String text) {

    }

    @Override
    public boolean onViewAction(int id, View view) {
        return false;
    }

    @Override
    public void onTipShown(String title) {

    }

    @Override
    public ChatRowExtendMenu getExtendMenu() {
        // Returning null leaves the fragment without an extra row menu from this activity.
        return null;
    }

    protected void sendShareMessage(String avatar, String name, String data) {


        // create a message
        String emChatId = chatFragment.toChatId;
        // The message body is the fixed text "[分享]"; the shared image, name and content travel
        // only as "shard_*" attributes.
        EMMessage message = EMMessage.createTxtSendMessage("[分享]", emChatId);
        message.setAttribute("shard", "shard");
        message.setAttribute("shard_image", avatar);
        message.setAttribute("shard_content", data);
        message.setAttribute("shard_name", name);

        // Chat type stays at the text-message default unless the fragment is in a group or chat
        // room.
        if (chatFragment.chatType == MessageConstants.CHAT_TYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);

        } else if (chatFragment.chatType == MessageConstants.CHAT_TYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }

        // Uses the fragment's status callback so send progress and failures update the same list.
        message.setMessageStatusCallback(chatFragment.messageStatusCallback);
        // send message
        EMClient.getInstance().chatManager().sendMessage(message);
        // refresh ui
        if (chatFragment.isListReady) {
            // The list only scrolls to the new message once the fragment reports it is ready.
            chatFragment.messageList.refreshToLast();
        }
    }
}
