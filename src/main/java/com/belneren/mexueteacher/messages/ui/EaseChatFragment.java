/*
 * Opens one conversation from its fragment arguments, binds the message list and the send button,
 * and sends every outgoing message through sendMessage, which sets the chat type, lets the host
 * add attributes, attaches the status callback and scrolls the list. The list is refreshed from
 * three places: sends, the status callback and the SDK message listener. The last two are posted
 * to the UI thread by refreshOnUi. The host listener must be set before initData, which reads it
 * once for the extend menu; every other call reads it when it runs. The message listener added in
 * initData is removed in onDestroy.
 */
package com.belneren.mexueteacher.messages.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.messages.helper.ConversationTypeMapper;
import com.belneren.mexueteacher.messages.weiget.EaseChatMessageList;
import com.belneren.mexueteacher.messages.weiget.chatrow.ChatRowExtendMenu;
import com.belneren.mexueteacher.messages.MessageConstants;

import java.util.List;

/**
 * One conversation: the title bar, the messages and the input line. It reads the extras ChatActivity's
 * intent factories write (userId, toUserName, "toHeadImage ", chatType 1 single / 2 group / 3 room,
 * isSelfGroup) and, when opened to forward, forward_msg_id and tradionalExt. What a message carries
 * besides its text is added by the host (ChatFragmentListener.addMessageAttributes).
 */
public class EaseChatFragment extends EaseBaseFragment {

    /**
     * Conversation id: the peer's user id in single chat, the group or room id otherwise. Incoming
     * messages are matched against it.
     */
    public String toChatId;
    public String toChatName;
    public String toHeadImage;
    /**
     * Single chat when the arguments carry no chatType.
     */
    public int chatType;
    public boolean isSelfGroup;
    /**
     * True only during the sendTextMessage call in recallMessage. That call runs
     * addMessageAttributes synchronously, so the host can read this flag to tell the
     * recalled-notice line from a typed one.
     */
    public boolean revokeFlag;
    /**
     * Set once the message list is bound; sendMessage and refreshOnUi check it before scrolling
     * the list.
     */
    public boolean isListReady;
    public EMConversation conversation;
    public EaseChatMessageList messageList;
    protected EditText inputView;
    protected Button sendButton;
    private ChatFragmentListener chatFragmentListener;

    /**
     * Every call in this fragment checks the listener for null. Without a host, messages are still
     * sent and shown, but with no extra attributes, group details, card checks or extend menu.
     */
    public interface ChatFragmentListener {
        void addMessageAttributes(EMMessage message);

        void openGroupDetails();

        /**
         * Its answer becomes the bubble click's answer, so true marks the tap on a word card as
         * handled.
         */
        boolean checkTradionalLimit(EMMessage message);

        void onMessageLongClick(View v, EMMessage message);

        void onTextInput(String text);

        boolean onViewAction(int id, View view);

        void onTipShown(String title);

        ChatRowExtendMenu getExtendMenu();
    }

    public void setChatFragmentListener(ChatFragmentListener listener) {
        this.chatFragmentListener = listener;
    }

    /**
     * Refreshes the list when a sent message changes state; the SDK may call it on any thread.
     */
    public EMCallBack messageStatusCallback = new EMCallBack() {
        @Override
        public void onSuccess() {
            refreshOnUi();
        }

        @Override
        public void onError(int code, String error) {
            refreshOnUi();
        }

        @Override
        public void onProgress(int progress, String status) {
            // Refreshes on every progress report too, so the row is redrawn while the send is in
            // progress.
            refreshOnUi();
        }
    };

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // A single-chat message belongs to its sender's conversation, a group or room message
            // to its recipient. One match is enough, so a batch causes at most one refresh.
            for (EMMessage message : messages) {
                String id = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
                if (toChatId.equals(id)) {
                    refreshOnUi();
                    return;
                }
            }
        }

        // Commands, reads, deliveries, recalls and changes leave this screen as it is.
        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    protected void initViews() {
        Bundle args = getArguments();
        toChatId = args.getString("userId");
        toChatName = args.getString("toUserName");
        toHeadImage = args.getString("toHeadImage ");
        chatType = args.getInt("chatType", MessageConstants.CHAT_TYPE_SINGLE);
        isSelfGroup = args.getBoolean("isSelfGroup", false);
        messageList = (EaseChatMessageList) getView().findViewById(R.id.message_list);
        inputView = (EditText) getView().findViewById(R.id.et_sendmessage);
        sendButton = (Button) getView().findViewById(R.id.btn_send);
    }

    @Override
    protected void initData() {
        titleBar.setTitle(toChatName);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        // Only a group has details to open.
        titleBar.setRightLayoutVisibility(chatType == MessageConstants.CHAT_TYPE_GROUP ? View.VISIBLE : View.GONE);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFragmentListener != null) {
                    chatFragmentListener.openGroupDetails();
                }
            }
        });

        // The true argument asks the SDK to create the conversation when none exists yet, so a
        // first chat with a peer still gets one.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatId,
                ConversationTypeMapper.toConversationType(chatType), true);
        conversation.markAllMessagesAsRead();
        // The host's extend menu is read once here; a listener set after this never supplies it.
        messageList.init(toChatId, chatType, chatFragmentListener != null ? chatFragmentListener.getExtendMenu() : null);
        messageList.setItemClickListener(new EaseChatMessageList.ChatMessageListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                // A word card is checked by the host (it says when cards are limited).
                if (!TextUtils.isEmpty(message.getStringAttribute("tradionalExt", ""))
                        && chatFragmentListener != null) {
                    return chatFragmentListener.checkTradionalLimit(message);
                }
                return false;
            }

            @Override
            public void onBubbleLongClick(View v, EMMessage message) {
                if (chatFragmentListener != null) {
                    chatFragmentListener.onMessageLongClick(v, message);
                }
            }

            // Status and avatar taps are left unhandled.
            @Override
            public boolean onStatusClick(EMMessage message) {
                return false;
            }

            @Override
            public void onAvatarClick(String username) {
            }

            @Override
            public void onAvatarLongClick(String username) {
            }
        });
        // Set only after the list is bound and its tap listener attached.
        isListReady = true;

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent untrimmed; trim only decides emptiness, so "  hi " goes out
                // with its spaces.
                String text = inputView.getText().toString();
                // An empty line sends nothing.
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                // The host sees the text before the field is cleared and the message is built.
                if (chatFragmentListener != null) {
                    chatFragmentListener.onTextInput(text);
                }
                inputView.setText("");
                sendTextMessage(text);
            }
        });
        // Registered only here and removed in onDestroy.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);

        // Opened to forward a message or to hand over a word card: that goes out first.
        String forwardMsgId = getArguments().getString("forward_msg_id");
        if (forwardMsgId != null) {
            // Runs after the list is ready, so the forwarded message shows at once.
            forwardMessage(forwardMsgId);
        }
        String tradionalExt = getArguments().getString("tradionalExt");
        if (!TextUtils.isEmpty(tradionalExt)) {
            // The card goes out as a text message with a fixed label body. The card data travels
            // in the tradionalExt attribute, which onBubbleClick looks for.
            EMMessage message = EMMessage.createTxtSendMessage("[字卡]", toChatId);
            message.setAttribute("tradionalExt", tradionalExt);
            sendMessage(message);
        }
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatId));
    }

    /**
     * Sends a message of this conversation with the host's attributes and shows it.
     */
    protected void sendMessage(EMMessage message) {
        // Single chat keeps the type the message was created with; group and room messages get
        // their type here, before sending.
        if (chatType == MessageConstants.CHAT_TYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == MessageConstants.CHAT_TYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        if (chatFragmentListener != null) {
            // Host attributes are added before the send, so they go out with the message.
            chatFragmentListener.addMessageAttributes(message);
        }
        // The callback is attached before the send so no state change is missed.
        message.setMessageStatusCallback(messageStatusCallback);
        EMClient.getInstance().chatManager().sendMessage(message);
        // Scrolls to the newest message right away; the callback refreshes again when the
        // message's state changes.
        if (isListReady) {
            messageList.refreshToLast();
        }
    }

    /**
     * Sends the text of a message of another conversation here; other kinds are not forwarded.
     */
    protected void forwardMessage(String forwardMsgId) {
        EMMessage forward = EMClient.getInstance().chatManager().getMessage(forwardMsgId);
        // A missing id or a non-text message sends nothing. Only the text body is copied into a
        // new message, so the original's attributes are not carried over.
        if (forward != null && forward.getType() == EMMessage.Type.TXT) {
            sendTextMessage(((EMTextMessageBody) forward.getBody()).getMessage());
        }
    }

    /**
     * A line all members see, such as a group's new name; it goes out as a message.
     */
    public void insertTipMessage(String tip) {
        // The tip is an ordinary text message from this user, and the host is told only after it
        // is sent.
        sendTextMessage(tip);
        if (chatFragmentListener != null) {
            chatFragmentListener.onTipShown(tip);
        }
    }

    /**
     * Takes back a message of the user's: it leaves the conversation, a revoke command naming it goes to
     * the recipients (whose chat removes it) and a line says it was taken back.
     */
    public void recallMessage(EMMessage message) {
        // The local copy is removed first; the command carries only the id, in its msgId
        // attribute.
        conversation.removeMessage(message.getMsgId());
        EMMessage revoke = EMMessage.createSendMessage(EMMessage.Type.CMD);
        revoke.setTo(toChatId);
        revoke.addBody(new EMCmdMessageBody("REVOKE_FLAG"));
        revoke.setAttribute("msgId", message.getMsgId());
        // Going through sendMessage gives the command the chat type, the host's attributes and the
        // status callback like any other message.
        sendMessage(revoke);
        revokeFlag = true;
        sendTextMessage(getString(R.string.msg_recalled));
        revokeFlag = false;
    }

    public void onBackClick() {
        hideSoftInput();
        // The keyboard is hidden before the activity finishes.
        getActivity().finish();
    }

    private void refreshOnUi() {
        // A detached fragment has no activity, so a late SDK callback is dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked on the UI thread, when the runnable runs.
                    if (isListReady) {
                        messageList.refreshToLast();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so no callbacks reach a destroyed fragment.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }
}
