/*
 * Abstract base for one message row in the chat list: a LinearLayout that subclasses fill with
 * their own layout and content. Construction runs initViews, which calls the subclass's
 * inflateLayout, looks up the shared optional views by id and then calls bindViews. setUpView
 * stores the message and listeners and then runs updateMetadata, setUpBaseView, updateContent and
 * bindClickListeners in that order. postStatusUpdate moves updateStatus onto the UI thread. Clicks
 * on the bubble and the status icon go first to the ChatMessageListener, which can consume them,
 * and otherwise fall through to the ChatRowListener.
 */
package com.belneren.mexueteacher.messages.weiget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DateUtils;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.messages.ChatHelper;
import com.belneren.mexueteacher.messages.adapter.ChatMessageAdapter;
import com.belneren.mexueteacher.messages.domain.AvatarStyle;
import com.belneren.mexueteacher.messages.domain.config.ChatRowConfig;
import com.belneren.mexueteacher.messages.utils.UserAvatarLoader;
import com.belneren.mexueteacher.messages.weiget.EaseChatMessageList;
import com.belneren.mexueteacher.messages.weiget.EaseImageView;

import java.util.Date;

/**
 * 聊天条目
 */
public abstract class EaseChatRow extends LinearLayout {

    protected static final String TAG = EaseChatRow.class.getSimpleName();

    protected LayoutInflater inflater;
    /**
     * Used to read the previous message for timestamp grouping and, cast to ChatMessageAdapter, to
     * supply bubble backgrounds.
     */
    protected BaseAdapter adapter;
    protected Activity activity;

    protected EMMessage message;
    protected int position;
    /**
     * These lookups and the ones below are null whenever the subclass layout lacks the id, so
     * every use must check for null.
     */
    protected TextView timestampView;
    protected ImageView avatarView;
    protected View bubbleView;
    protected TextView userIdView;

    protected ProgressBar progressBar;
    protected ImageView statusView;
    protected Context context;
    protected TextView percentageView;


    protected TextView ackView;
    protected TextView deliveredView;

    protected ChatRowConfig rowConfig;
    protected EaseChatMessageList.ChatMessageListener messageListener;
    /**
     * Set only by setUpView; it receives bubble and status clicks that messageListener does not
     * consume, and the refresh call on detach.
     */
    private ChatRowListener listener;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        // The context must be an Activity: the cast fails otherwise, and postStatusUpdate relies
        // on it for runOnUiThread.
        activity = ((Activity) context);
        inflater = LayoutInflater.from(context);
        // The abstract inflateLayout and bindViews run from here, before subclass field
        // initializers, so subclass fields set in them must be declared without an initializer or
        // they will be reset.
        initViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Tells the ChatRowListener given to setUpView that the row has left the window, before
        // the normal detach handling.
        listener.onRowRefresh();
        super.onDetachedFromWindow();
    }

    /**
     * Status callbacks may come from a background thread, so the view changes in updateStatus are
     * always run on the activity's UI thread.
     */
    public void postStatusUpdate(final EMMessage message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateStatus(message);
            }
        });
    }

    protected abstract void inflateLayout();

    protected abstract void updateStatus(EMMessage message);

    /**
     * inflateLayout must come first, because the shared views below are only found once the
     * subclass layout is attached to this row.
     */
    private void initViews() {
        inflateLayout();

        timestampView = (TextView) findViewById(R.id.timestamp);
        avatarView = (ImageView) findViewById(R.id.iv_userhead);
        bubbleView = findViewById(R.id.bubble);
        userIdView = (TextView) findViewById(R.id.tv_userid);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusView = (ImageView) findViewById(R.id.msg_status);
        ackView = (TextView) findViewById(R.id.tv_ack);
        deliveredView = (TextView) findViewById(R.id.tv_delivered);
        bindViews();
    }

    protected abstract void bindViews();

    /**
     * Rows can be set up again with a new message and position; the order matters because
     * updateContent in subclasses can override what the shared metadata and configuration steps
     * set.
     */
    public void setUpView(EMMessage message, int position, EaseChatMessageList.ChatMessageListener messageListener,
            ChatRowListener listener, ChatRowConfig rowConfig) {
        this.message = message;
        this.position = position;
        this.messageListener = messageListener;
        this.listener = listener;
        this.rowConfig = rowConfig;

        updateMetadata();
        setUpBaseView();
        updateContent();
        bindClickListeners();
    }

    protected abstract void updateContent();

    /**
     * Sets the timestamp, avatar, name, and delivery and read markers from the message and the
     * global options.
     */
    private void updateMetadata() {
        TextView timestamp = (TextView) findViewById(R.id.timestamp);
        if (timestamp != null) {
            // The first row always shows its time, because there is no earlier message to compare
            // against.
            if (position == 0) {
                timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                timestamp.setVisibility(View.VISIBLE);
            } else {
                // show time stamp unless the last message is close enough in time
                EMMessage prevMessage = (EMMessage) adapter.getItem(position - 1);
                // A missing previous item or a gap DateUtils does not consider close enough shows
                // the time; otherwise the header is hidden, so runs of closely timed messages
                // share one header.
                if (prevMessage == null || !DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
                    timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                    timestamp.setVisibility(View.VISIBLE);
                } else {
                    timestamp.setVisibility(View.GONE);
                }
            }
        }

        if (avatarView != null) {
            // Sent rows show the current user's avatar; received rows use the sender's id for both
            // the avatar and the name.
            if (message.direct() == EMMessage.Direct.SEND) {
                UserAvatarLoader.setUserAvatar(context, EMClient.getInstance().getCurrentUser(), avatarView);
            } else {
                UserAvatarLoader.setUserAvatar(context, message.getFrom(), avatarView);
                UserAvatarLoader.setUserName(message.getFrom(), userIdView);
            }
        }

        // The delivered mark is touched only when delivery acks are required; INVISIBLE keeps its
        // space reserved.
        if (EMClient.getInstance().getOptions().getRequireDeliveryAck() && deliveredView != null) {
            if (message.isDelivered()) {
                deliveredView.setVisibility(View.VISIBLE);
            } else {
                deliveredView.setVisibility(View.INVISIBLE);
            }
        }

        if (EMClient.getInstance().getOptions().getRequireAck() && ackView != null) {
            // Once read, the read mark replaces the delivered mark, so at most one of the two is
            // visible.
            if (message.isAcked()) {
                if (deliveredView != null) {
                    deliveredView.setVisibility(View.INVISIBLE);
                }
                ackView.setVisibility(View.VISIBLE);
            } else {
                ackView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setUpBaseView() {
        // Without a configuration the avatar, name and bubble keep whatever the layout and
        // updateMetadata gave them.
        if (rowConfig == null) {
            return;
        }

        // 根据配置设置头像
        if (avatarView != null) {
            if (rowConfig.isShowAvatar()) {
                avatarView.setVisibility(View.VISIBLE);
                // 设置自定义头像样式
                AvatarStyle avatarStyle = ChatHelper.getInstance().getChatSettings();
                if (avatarStyle != null) {
                    if (avatarView instanceof EaseImageView) {
                        EaseImageView easeImageView = (EaseImageView) avatarView;
                        // A value of 0 means "not set" for each style property, so the view keeps
                        // its own default for that property.
                        if (avatarStyle.getShapeType() != 0) {
                            easeImageView.setShapeType(avatarStyle.getShapeType());
                        }
                        if (avatarStyle.getBorderWidth() != 0) {
                            easeImageView.setBorderWidth(avatarStyle.getBorderWidth());
                        }

                        if (avatarStyle.getBorderColor() != 0) {
                            easeImageView.setBorderColor(avatarStyle.getBorderColor());
                        }

                        if (avatarStyle.getRadius() != 0) {
                            easeImageView.setRadius(avatarStyle.getRadius());
                        }
                    }
                }
            } else {
                avatarView.setVisibility(View.GONE);
            }
        }

        if (userIdView != null) {
            if (rowConfig.isShowUserName()) {
                userIdView.setVisibility(View.VISIBLE);
            } else {
                userIdView.setVisibility(View.GONE);
            }
        }

        if (bubbleView != null) {
            // 设置气泡背景
            if (message.direct() == EMMessage.Direct.SEND) {
                // The configured drawable only switches the feature on; the background actually
                // applied comes from the adapter, which must be a ChatMessageAdapter.
                if (rowConfig.getSendBubbleBackground() != null)
                    bubbleView.setBackgroundDrawable(((ChatMessageAdapter) adapter).getSenderBackground());
            } else if (message.direct() == EMMessage.Direct.RECEIVE) {
                if (rowConfig.getReceiveBubbleBackground() != null)
                    bubbleView.setBackgroundDrawable(((ChatMessageAdapter) adapter).getReceiverBackground());
            }
        }
    }

    private void bindClickListeners() {
        if (bubbleView != null) {
            bubbleView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 点击消息泡泡元素
                    if (messageListener != null) {
                        // A true return from messageListener consumes the click, and the
                        // ChatRowListener is then not called.
                        if (messageListener.onBubbleClick(message)) {
                            return;
                        }
                    }
                    if (listener != null) {
                        listener.onBubbleClick(message);
                    }
                }
            });

            bubbleView.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (messageListener != null) {
                        messageListener.onBubbleLongClick(v, message);
                    }
                    // Always reports the long click as handled, even when no listener is set.
                    return true;
                }
            });
        }

        if (statusView != null) {
            statusView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 点击状态图标
                    if (messageListener != null) {
                        if (messageListener.onStatusClick(message)) {
                            return;
                        }
                    }

                    if (listener != null) {
                        listener.onStatusClick(message);
                    }
                }
            });
        }

        if (avatarView != null) {
            avatarView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (messageListener != null) {
                        // The id passed on is the current user for sent rows and the sender for
                        // received rows.
                        if (message.direct() == EMMessage.Direct.SEND) {
                            messageListener.onAvatarClick(EMClient.getInstance().getCurrentUser());
                        } else {
                            messageListener.onAvatarClick(message.getFrom());
                        }
                    }
                }
            });

            avatarView.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (messageListener != null) {
                        if (message.direct() == EMMessage.Direct.SEND) {
                            messageListener.onAvatarLongClick(EMClient.getInstance().getCurrentUser());
                        } else {
                            messageListener.onAvatarLongClick(message.getFrom());
                        }
                        // Handled only when a listener exists; returning false lets the system
                        // treat the long press as unhandled.
                        return true;
                    }
                    return false;
                }
            });

        }

    }

    /**
     * Callbacks from a row to its owner; messageListener is consulted first for clicks, and this
     * listener receives the clicks it does not consume.
     */
    public interface ChatRowListener {

        void onStatusClick(EMMessage message);

        void onBubbleClick(EMMessage message);

        void onRowRefresh();
    }
}
