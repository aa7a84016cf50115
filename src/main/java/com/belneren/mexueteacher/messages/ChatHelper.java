/*
 * Process-wide singleton that starts the EM chat SDK once, tracks open activities and turns
 * incoming chat messages into system notifications. init2 must run first. It stores the Context
 * that getContext, the notification builder and the NotificationManager depend on, initialises
 * EMClient, creates the ConversationManager and registers the contact provider and message
 * listener. Received messages go to MessageCache and then through showNotification, which consults
 * the MessageFilter, builds the text and a ChatActivity intent, and posts a notification. Command
 * messages go to ChatMessageManager instead.
 */
package com.belneren.mexueteacher.messages;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Spannable;
import android.util.Log;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.mexueteacher.messages.manager.ConversationManager;
import com.belneren.mexueteacher.messages.manager.ChatMessageManager;
import com.belneren.mexueteacher.messages.manager.MessageCache;
import com.belneren.mexueteacher.messages.activity.ChatActivity;
import com.belneren.mexueteacher.messages.domain.AvatarStyle;
import com.belneren.mexueteacher.messages.domain.ChatUser;
import com.belneren.mexueteacher.messages.domain.ContactRepository;
import com.belneren.mexueteacher.messages.domain.EaseUser;
import com.belneren.mexueteacher.messages.utils.EmojiParser;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.tinker.SampleApplicationLike;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class ChatHelper {
    private final static String TAG = "c";

    /**
     * Created lazily by getInstance and never reset, so every caller shares the same providers,
     * filter and activity list.
     */
    private static ChatHelper instance;
    private UserProvider userProvider;
    private MessageFilter messageFilter;
    private AvatarStyle chatSettings;
    private ContactProvider contactProvider;
    /**
     * Set by init2 even when init2 later returns false; getContext, getNotificationManager and
     * createNotificationBuilder need it, so they only work after init2.
     */
    private Context context = null;
    /**
     * Becomes true only after a full init2 in the main process, which makes later init2 calls
     * return true at once.
     */
    private boolean initialized = false;
    private ConversationManager conversationManager = null;

    /**
     * Newest activity at index 0; pushActivity adds at the front and popActivity removes.
     */
    private List<Activity> activities = new ArrayList<>();

    private ChatHelper() {

    }

    public void pushActivity(Activity activity) {
        // An activity already in the list is not moved, so pushing it again neither duplicates it
        // nor brings it to the top.
        if (!activities.contains(activity)) {
            activities.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Returns the newest pushed activity still present. An empty list makes get(0) throw
     * IndexOutOfBoundsException, so check hasActivities first.
     */
    public Activity getTopActivity() {
        return (activities.get(0));
    }

    /**
     * The class-level lock makes concurrent first calls share one instance.
     */
    public synchronized static ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }

        return  instance;
    }

    /**
     * The order matters. The SDK is initialised before registerListeners, which uses EMClient's
     * chatManager, and the default filter is installed only if setMessageFilter has not already
     * supplied one. A false return means the caller is not in the main process; nothing but the
     * context was set, so a later call tries again.
     */
    public synchronized boolean init2(Context context,EMOptions options) {
        if (initialized) {
            return  true;
        }

        //根据pid判断进程名称，如果是服务进程，则无需进行环信SDK的初始化，直接返回即可
        this.context = context;

        String processAppName = getProcessName(android.os.Process.myPid());
        Log.d(TAG, "process app name : " + processAppName);

        // if there is application has remote service, application:onCreate() maybe called twice
        // this check is to make sure SDK will initialized only once
        // return if process name is not application's name 
        if(processAppName == null || !processAppName.equalsIgnoreCase(this.context.getPackageName())){
            Log.e(TAG, "enter the service process!");
            return false;
        }
        // A null options argument falls back to getDefaultOptions.
        if(options == null){
            EMClient.getInstance().init(context, getDefaultOptions());
        }else{
            EMClient.getInstance().init(context, options);
        }

        initConversationManager();

        registerListeners();

        if(messageFilter == null) {
            messageFilter = new DefaultMessageFilter();
        }

        initialized = true;


        return true;

    }


    protected EMOptions getDefaultOptions() {
        Log.d(TAG, "init HuanXin Options");

        EMOptions options = new EMOptions();

        // set if accept the invitation automatically
        options.setAcceptInvitationAlways(false);
        // set if need read ack
        options.setRequireAck(true);
        // set if need delivery ack
        options.setRequireDeliveryAck(false);

        return options;
    }


    /**
     * init conversation manager
     */
    void initConversationManager() {
        // Every call replaces the manager; init2 calls it at most once because of the initialized
        // flag.
        conversationManager = new ConversationManager(context);
    }



    private void registerListeners() {
        // getInstance returns this same singleton, so this replaces any contact provider set
        // before init2.
        ChatHelper.getInstance().setContactProvider(new ContactProvider() {
            @Override
            public ChatUser findUser(String userId) {
                // Linear search by username over the repository's current contacts; null when no
                // contact matches.
                List<ChatUser> users = ContactRepository.getInstance().getContacts();

                for (ChatUser i : users) {
                    if (i.getUsername().equals(userId)) {
                        return i;
                    }
                }

                return null;
            }

            @Override
            public Map<String, Object> getUserMap() {
                return null;
            }
        });

        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {

                // Messages are cached before any notification work, so they are kept even when the
                // filter or a muted group suppresses the notification.
                MessageCache.getInstance().addMessages(messages);

                for(int i =0 ;i < messages.size();i++){

                    // One notification per message, each with its own random id, so a batch of
                    // three messages posts three notifications.
                    showNotification(messages.get(i));

                }

            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    // Command messages are passed on one by one and never reach showNotification.
                    ChatMessageManager.getInstance().handleCmdMessage(message);
                }
            }

            // This and the remaining callbacks only write a log line.
            @Override
            public void onMessageRead(List<EMMessage> messages) {
                //收到已读回执
                Log.e("Aa", "a");
            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {
                //收到已送达回执
                Log.e("Aa", "a");
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
                //消息被撤回
                Log.e("Aa", "a");
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
                //消息状态变动
                Log.e("Aa", "a");
            }
        });
    }



    public ConversationManager getConversationManager() {
        return conversationManager;
    }

    public boolean hasActivities() {
        return activities.size() != 0;
    }

    public void setChatSettings(AvatarStyle chatSettings) {
        this.chatSettings = chatSettings;
    }

    public AvatarStyle getChatSettings() {
        return chatSettings;
    }

    public void setUserProvider(UserProvider userProvider) {
        this.userProvider = userProvider;
    }

    public UserProvider getUserProvider() {
        return userProvider;
    }

    public void setMessageFilter(MessageFilter messageFilter) {
        this.messageFilter = messageFilter;
    }

    public MessageFilter getMessageFilter() {
        return messageFilter;
    }

    public void setContactProvider(ContactProvider contactProvider) {
        this.contactProvider = contactProvider;
    }

    public ContactProvider getContactProvider() {
        return contactProvider;
    }

    public interface UserProvider {
        EaseUser getUser(String username);
    }

    public interface MessageFilter {
        boolean isEnabled();
        boolean shouldNotify(EMMessage message);
        boolean shouldVibrate(EMMessage message);
        boolean shouldPlaySound(EMMessage message);
    }

    public interface ContactProvider {
        ChatUser findUser(String userId);
        Map<String, Object> getUserMap();
    }

    protected class DefaultMessageFilter implements MessageFilter {

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public boolean shouldNotify(EMMessage message) {
            return true;
        }

        @Override
        public boolean shouldVibrate(EMMessage message) {
            return true;
        }

        @Override
        public boolean shouldPlaySound(EMMessage message) {
            return true;
        }
    }

    private void showNotification(EMMessage message) {
        // Returns early when the filter is disabled or declines this message; a null filter lets
        // every message through.
        if (messageFilter != null && (!messageFilter.isEnabled() || !messageFilter.shouldNotify(message))) {
            return;
        }
        StringBuffer strMessage = new StringBuffer();
        String senderName = "";
        // Messages from this one fixed sender id get a fixed display name instead of one read from
        // the message attributes.
        if (message.getFrom().equals("mexue_kefu")) {
            senderName = "青禾客服";
        } else {
            if (message.getChatType() == EMMessage.ChatType.GroupChat) {

                // Groups are muted one by one: a true boolean stored under the group id
                // (message.getTo()) suppresses the notification. The message is already cached by
                // then.
                boolean notificationMsg = SharedPreferenceUtil.getBoolean(message.getTo(), false);
                if (notificationMsg)
                    return;
                // A group-rename message shows the userName attribute; other group messages show
                // the group subject.
                if (message.getBooleanAttribute("isModificationGroupName", false)) {
                    senderName = message.getStringAttribute("userName", "");
                } else {
                    senderName = message.getStringAttribute("groupSubject", "");
                }
            } else {
                //普通消息
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    // In one-to-one chats the name shown is the sender's for incoming messages and
                    // the recipient's for outgoing ones.
                    senderName = message.getStringAttribute("userName", "");
                } else {
                    senderName = message.getStringAttribute("toUserName", "");
                }
            }
        }

        Spannable span = null;

        // Text, voice and image messages become "name:content"; a non-empty FEEDBACK_INFO_KEY
        // attribute swaps in the fixed feedback phrase. Other types, except CMD, still notify with
        // empty content.
        if (message.getType() == EMMessage.Type.TXT) {
            EMTextMessageBody body = (EMTextMessageBody) message.getBody();
            // The Spannable is appended through string concatenation, so only its plain text
            // reaches the notification and its spans are dropped.
            span = EmojiParser.getSpannable(SampleApplicationLike.mContext, body.getMessage());
            if (!StringUtils.isEmpty(message.getStringAttribute(MessageConstants.FEEDBACK_INFO_KEY, ""))) {
                strMessage.append("您的学生" + senderName + ":" + "向您反馈了一条消息");
            } else {
                strMessage.append(senderName + ":" + span);
            }
        } else if (message.getType() == EMMessage.Type.VOICE) {
            if (!StringUtils.isEmpty(message.getStringAttribute(MessageConstants.FEEDBACK_INFO_KEY, ""))) {
                strMessage.append("您的学生" + senderName + ":" + "向您反馈了一条消息");
            } else {
                strMessage.append(senderName + ":" + "[语音]");
            }
        } else if (message.getType() == EMMessage.Type.IMAGE) {
            if (!StringUtils.isEmpty(message.getStringAttribute(MessageConstants.FEEDBACK_INFO_KEY, ""))) {
                strMessage.append("您的学生" + senderName + ":" + "向您反馈了一条消息");
            } else {
                strMessage.append(senderName + ":" + "[图片]");
            }
        } else if (message.getType() == EMMessage.Type.CMD) {
            // CMD messages post nothing.
            return;
        }

        Intent intent = null;
        // A group message opens the group chat with CHAT_TYPE_GROUP, and isSelfGroup defaults to
        // true. Any other message opens a one-to-one chat keyed by the sender id, with user type
        // "parent".
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            intent = createGroupChatIntent(SampleApplicationLike.mContext,
                    message.getTo(), MessageConstants.CHAT_TYPE_GROUP, message.getStringAttribute("groupSubject", ""), message.getBooleanAttribute("isSelfGroup", true));
        } else {
            String toHeadImage = message.getStringAttribute("headImage", "");
            intent = createChatIntent(SampleApplicationLike.mContext, message.getFrom(), senderName, toHeadImage, "parent");
        }

        NotificationCompat.Builder builder = createNotificationBuilder("素质教育平台", strMessage.toString());

        if (intent != null) {
            // NEW_TASK is needed to start an activity from the application context; CLEAR_TOP
            // closes the activities above an existing ChatActivity in its task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // nextInt(80000) + 2000 gives a request code from 2000 to 81999. Separate
            // notifications therefore normally get separate PendingIntents, and FLAG_ONE_SHOT
            // allows each to fire once.
            PendingIntent pendingIntent = PendingIntent.getActivity(SampleApplicationLike.mContext, new Random().nextInt(80000) + 2000, intent, PendingIntent.FLAG_ONE_SHOT);
            Log.v("", "showNotification");
            builder.setContentIntent(pendingIntent);

        }
        // The notification id is drawn independently in the same range, so notifications normally
        // stack. Two equal draws would make the later one replace the earlier.
        getNotificationManager().notify(new Random().nextInt(80000) + 2000, builder.build());

    }

    /**
     * Puts the peer id, display name, avatar and user type as extras; unlike the group intent, it
     * sets no chat type extra.
     */
    public Intent createChatIntent(Context contact, String userId, String toUserName, String toHeadImage, String userType) {

        Intent intent = new Intent(contact, ChatActivity.class);
        intent.putExtra(MessageConstants.USER_ID_KEY, userId);
        intent.putExtra(MessageConstants.TO_USER_NAME_KEY, toUserName);
        intent.putExtra(MessageConstants.TO_HEAD_IMAGE_KEY, toHeadImage);
        intent.putExtra("userType", userType);
        return intent;
    }

    /**
     * 创建打开群聊界面的Intent
     */
    public Intent createGroupChatIntent(Context contact, String groupId, int type, String toUserName, boolean isSelf) {

        Intent intent = new Intent(contact, ChatActivity.class);
        intent.putExtra(MessageConstants.USER_ID_KEY, groupId);
        intent.putExtra(MessageConstants.CHAT_TYPE_KEY, type);
        intent.putExtra(MessageConstants.TO_USER_NAME_KEY, toUserName);
        intent.putExtra(MessageConstants.IS_SELF_GROUP_KEY, isSelf);
        return intent;
    }

    private NotificationCompat.Builder createNotificationBuilder(String title, String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later a notification needs a channel, so "channel_id" is registered
            // before the builder refers to the same id. Earlier versions skip this block.
            NotificationChannel notificationChannel = new NotificationChannel("channel_id", "channel_name", NotificationManager.IMPORTANCE_DEFAULT);
            boolean br = notificationChannel.canBypassDnd();//获取这个channel的是否可以绕过，免打扰模式
            notificationChannel.enableLights(true);  //开启指示灯
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏界面上不显示这条通知
            notificationChannel.setLightColor(Color.RED);
            boolean canShowBadge = notificationChannel.canShowBadge();//是否显示角标
            notificationChannel.enableVibration(true);
            AudioAttributes audioAttributes = notificationChannel.getAudioAttributes();
            String notificationGroup = notificationChannel.getGroup();
            notificationChannel.setBypassDnd(true);//设置可以绕过，免打扰模式
            notificationChannel.setVibrationPattern(new long[]{100, 100, 200});//震动的模式
            boolean lights = notificationChannel.shouldShowLights();//是否会闪光
            getNotificationManager().createNotificationChannel(notificationChannel);
        }
        // getContext must be non-null here, which holds only after init2.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), "channel_id");
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(R.drawable.app_icon);
        builder.setAutoCancel(true);
        return builder;
    }

    NotificationManager notificationManager;

    private NotificationManager getNotificationManager() {
        // Looked up once and cached; it needs the context stored by init2.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 删除扩展属性msgId所指的消息
     */
    public static boolean deleteMessage(Context context, EMMessage message) {
        // Conversations keyed by the sender and by the recipient; either may be null when the SDK
        // holds no such conversation.
        EMConversation conversation_send = EMClient.getInstance().chatManager().getConversation(message.getFrom());
        EMConversation conversation_receive = EMClient.getInstance().chatManager().getConversation(message.getTo());
        // The message removed is the one whose id is stored in this message's msgId attribute, not
        // the message passed in.
        String msgId = message.getStringAttribute("msgId", null);

        //No msg id in extended attribute, wont delete
        if (msgId == null) {
            return false;
        }

        EMClient.getInstance().chatManager().getMessage(msgId);

        // The msgId is removed from whichever of the two conversations exists. The method returns
        // true whenever msgId is present, whether or not a conversation held that message.
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            //收
            if (conversation_receive != null) {

                conversation_receive.removeMessage(msgId);
            }
            if (conversation_send != null) {
                conversation_send.removeMessage(msgId);
            }
        } else {
            //发
            if (conversation_receive != null) {
                conversation_receive.removeMessage(msgId);
            }
            if (conversation_send != null) {
                conversation_send.removeMessage(msgId);
            }
        }

        return true;

    }



    /**
     * check the application process name if process name is not qualified, then we think it is a service process and we will not init SDK
     */
    private String getProcessName(int pID) {
        String processName = null;
        // Scans the running processes for the one whose pid matches and returns that process's
        // name.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = context.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    // getApplicationInfo is called with the process name, so for a process whose
                    // name is not an installed package name it throws. The catch skips that entry,
                    // the method returns null, and init2 treats the process as a service process.
                    CharSequence c = pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }



}
