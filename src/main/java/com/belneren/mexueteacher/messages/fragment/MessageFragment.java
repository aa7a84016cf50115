package com.belneren.mexueteacher.messages.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.base.BaseLoadFragment;
import com.belneren.mexueteacher.main.bean.PopuItemBean;
import com.belneren.mexueteacher.messages.activity.AddressListActivity;
import com.belneren.mexueteacher.messages.activity.ChatActivity;
import com.belneren.mexueteacher.messages.activity.NoticeListActivity;
import com.belneren.mexueteacher.messages.activity.PushActivity;
import com.belneren.mexueteacher.messages.bean.NoticeHomeBean;
import com.belneren.mexueteacher.messages.bean.PushHomeBean;
import com.belneren.mexueteacher.messages.presenter.MessageHomeService;
import com.belneren.mexueteacher.messages.callback.MessageCountView;
import com.belneren.mexueteacher.messages.callback.MessageRefreshView;
import com.belneren.mexueteacher.messages.callback.BadgeChangeListener;
import com.belneren.mexueteacher.messages.ui.EaseConversationListFragment;
import com.belneren.mexueteacher.widget.popu.NormalManagerPopu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Messages tab: hosts the conversation list as a child fragment and sums notice, push and unread
 * chat counts into one badge.
 */
public class MessageFragment extends BaseLoadFragment implements MessageCountView,MessageRefreshView {
    @BindView(R.id.unread_message_btn)
    TextView unreadMessageBtn;
    @BindView(R.id.home_title_container)
    RelativeLayout homeTitleContainer;
    @BindView(R.id.fragment_container)
    RelativeLayout fragmentContainer;

    public NoticeHomeBean noticeHome;
    public PushHomeBean pushHome;
    private MessageHomeService presenter;

    private EaseConversationListFragment conversationFragment;
    private BadgeChangeListener badgeListener;

    /**
     * Optional; badge totals are only reported while a listener is set.
     */
    public void setBadgeListener(BadgeChangeListener badgeListener) {
        this.badgeListener = badgeListener;
    }

    @Override
    public void initView(View v) {
        // Must run before the loads below, because their callbacks write into
        // conversationFragment, which is created here.
        initConversationList();

        presenter = new MessageHomeService();
        presenter.loadNoticeHome(this);
        presenter.loadPushHome(this);
    }

    private void initConversationList(){
        unreadMessageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = AddressListActivity.createIntent(getActivity(), 0, null);
                startActivity(intent);
                StatisticsHelper.reportEventWithTime("communication_addressBook");
            }
        });
        // Every received message refreshes the list through messageListener; that field is set at
        // construction, so it is non-null here.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<EMConversation> conversationList = new ArrayList<EMConversation>();
        for(EMConversation conversation :conversations.values()){
            conversationList.add(conversation);
        }
        conversationFragment = new EaseConversationListFragment();
        conversationFragment.setDataLoadedListener(this);
        // Rows 0 to 2 are fixed entries (notices, customer service, push) and real conversations
        // start at row 3; both handlers rely on that offset.
        conversationFragment.setOnConversationActionListener(new EaseConversationListFragment.OnConversationActionListener() {
            @Override
            public void onItemClick2(int position, EMConversation emm) {
                String toChatUsername;
                if(position == 0){//通知
                    Intent intent = new Intent(getActivity(), NoticeListActivity.class);
                    startActivity(intent);
                    StatisticsHelper.reportEventWithTime("communication_notice");
                }else if(position == 1){//客服
                    startActivity(ChatActivity.createChatIntent(getContext(),
                            "mexue_kefu",getString(R.string.mexue_kefu), "", "mexue_kefu"));
                    StatisticsHelper.reportEventWithTime("communication_mexueKefu");
                }else if(position == 2){
                    Intent intent = new Intent(getActivity(), PushActivity.class);
                    startActivity(intent);
                    StatisticsHelper.reportEventWithTime("communication_mexuePush");
                }else if(position >= 3){
                    EMConversation conversation =
                            conversationFragment.conversationList.getConversation(position);
                    toChatUsername = conversation.conversationId();
                    EMMessage lastMessage = conversation.getLastMessage();
                    // A conversation without a last message opens nothing, since the peer's name,
                    // avatar and type are read from that message's attributes.
                    if(lastMessage == null){
                        return;
                    }
                    //获取会话名称
                    String userName;
                    // Received messages carry the sender's details, while sent ones carry the
                    // recipient's under the to-prefixed keys; a missing name falls back to "佚名".
                    if(lastMessage.direct() == EMMessage.Direct.RECEIVE){
                        userName = lastMessage.getStringAttribute("userName","佚名");
                    }else{
                        userName = lastMessage.getStringAttribute("toUserName","佚名");
                    }
                    Intent intent;
                    if (conversation.isGroup()) {
                        // Chat rooms open with type 3 and other groups with type 2; when the
                        // attributes are absent, the subject defaults to empty and isSelfGroup to
                        // true.
                        if(conversation.getType() == EMConversation.EMConversationType.ChatRoom){
                            intent = ChatActivity.createGroupChatIntent(getContext(), toChatUsername,3,
                                    lastMessage.getStringAttribute("groupSubject",""),
                                    lastMessage.getBooleanAttribute("isSelfGroup",true));
                        }else{
                            intent = ChatActivity.createGroupChatIntent(getContext(), toChatUsername,2,
                                    lastMessage.getStringAttribute("groupSubject",""),
                                    lastMessage.getBooleanAttribute("isSelfGroup",true));
                        }
                    }else{
                        if(lastMessage.direct() == EMMessage.Direct.RECEIVE){
                            //聊天头像
                            String hearImag =lastMessage.getStringAttribute("headImage", "");
                            //用户类型
                            String userType = lastMessage.getStringAttribute("userType","");
                            intent = ChatActivity.createChatIntent(getContext(),toChatUsername,userName,hearImag,userType);
                        }else{
                            //聊天头像
                            String hearImag =lastMessage.getStringAttribute("toHeadImage ", "");
                            //用户类型
                            String userType = lastMessage.getStringAttribute("to_userType", "");
                            intent = ChatActivity.createChatIntent(getContext(),toChatUsername,userName,hearImag,userType);
                        }

                    }
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick2(int position, EMConversation emm) {
                // The fixed rows 0 to 2 get no delete menu.
                if(position >= 3){
                    List<PopuItemBean> items = new ArrayList<>();
                    String[] topCancel = getActivity().getResources().getStringArray(R.array.delect_or_empty_array);
                    final EMConversation selected =
                            conversationFragment.conversationList.getConversation(position);
                    for (int i = 0; i < topCancel.length; i++) {
                        // Item ids are the array indexes as strings, so the clicked index follows
                        // the order of delect_or_empty_array.
                        PopuItemBean itemBean = new PopuItemBean(String.valueOf(i), topCancel[i], false);
                        items.add(itemBean);
                    }
                    NormalManagerPopu normalManagerPopu = new NormalManagerPopu(
                            getContext(),
                            items,
                            new NormalManagerPopu.IListener() {
                                @Override
                                public void onItemClicked(Object o, int index) {
                                    handleItemClick((PopuItemBean) o, index);
                                }

                                public void handleItemClick(PopuItemBean item, int index) {
                                    //删除聊天记录
                                    if(index == 0){
                                        // Index 0 removes the conversation but keeps its stored
                                        // messages; index 1 passes true to delete the messages as
                                        // well.
                                        EMClient.getInstance().chatManager().deleteConversation(
                                                selected.conversationId(), false);
                                    }else if(index == 1){
                                        EMClient.getInstance().chatManager().deleteConversation(
                                                selected.conversationId(), true);
                                    }
                                    // onResume() is reused to rebuild the list after the deletion.
                                    conversationFragment.onResume();
                                }
                            }
                    );
                    normalManagerPopu.setItemTextColor(R.color.rgb333333).show();
                }
            }
        });
        conversationFragment.hideTitleBar();
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container,conversationFragment).commit();
    }
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Reloads the list on each new message; the other events leave it untouched.
            conversationFragment.onResume();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {}

        @Override
        public void onMessageRead(List<EMMessage> messages) {}

        @Override
        public void onMessageDelivered(List<EMMessage> message) {}

        @Override
        public void onMessageChanged(EMMessage message, Object change) {}

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.message_aty;
    }

    /**
     * Nothing to do here, because both home loads start in initView and refreshData.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void refreshData() {
        presenter.loadNoticeHome(this);
        presenter.loadPushHome(this);
    }

    @Override
    public void onNoticeLoaded(NoticeHomeBean bean) {
        // Cached before the null check, so a null result also drops the notice count that
        // onPushHomeLoaded adds.
        noticeHome = bean;
        if ((bean != null) && (bean.getNotice() != null))
        {
            conversationFragment.conversationList.setNoticeBean(bean.getNotice());
            // Whichever load finishes second reports the full total, since each adds the other's
            // cached count; e.g. 2 new notices + 1 new push + 5 unread chat messages gives a badge
            // of 8.
            int count;
            if(pushHome != null){
                count = bean.getNotice().getNewInformCount()
                        + pushHome.getPush().getNewPushCount()
                        + EMClient.getInstance().chatManager().getUnreadMessageCount();
            }else{
                count = bean.getNotice().getNewInformCount()
                        + EMClient.getInstance().chatManager().getUnreadMessageCount();
            }
            if(badgeListener != null){
                badgeListener.OnChangeEvent(count);
            }
        }
    }

    @Override
    public void onPushLoaded(PushHomeBean bean) {
        // Same scheme as onNoticeHomeLoaded with the roles of notice and push swapped.
        pushHome = bean;
        if ((bean != null) && (bean.getPush() != null))
        {
            conversationFragment.conversationList.setPushBean(bean.getPush());
            int count;
            if(noticeHome != null){
                count = bean.getPush().getNewPushCount()
                        + noticeHome.getNotice().getNewInformCount()
                        + EMClient.getInstance().chatManager().getUnreadMessageCount();
            }else{
                count = bean.getPush().getNewPushCount()
                        + EMClient.getInstance().chatManager().getUnreadMessageCount();
            }
            if(badgeListener != null){
                badgeListener.OnChangeEvent(count);
            }
        }
    }
}
