/*
 * Feeds a ListView with the messages of one Hyphenate EMConversation and picks a view type and a
 * row class for each message. Data reaches the list only through the handler. requestRefresh,
 * requestScrollToLast and refresh post codes to it. Its refresh step copies the conversation's
 * messages into the messages array, marks them read and calls notifyDataSetChanged. getCount,
 * getMessage, getItemViewType and getView all read that array, so they see the snapshot from the
 * last handled refresh. An optional ChatRowExtendMenu provider is asked first for both the view
 * type and the row; otherwise message type, direction and attributes decide.
 */
package com.belneren.mexueteacher.messages.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.mexueteacher.messages.helper.ConversationTypeMapper;
import com.belneren.mexueteacher.messages.weiget.EaseChatMessageList;
import com.belneren.mexueteacher.messages.weiget.row.BigExpressionRow;
import com.belneren.mexueteacher.messages.weiget.row.ChatRow;
import com.belneren.mexueteacher.messages.weiget.row.FeedbackRow;
import com.belneren.mexueteacher.messages.weiget.row.FileRow;
import com.belneren.mexueteacher.messages.weiget.row.ImageRow;
import com.belneren.mexueteacher.messages.weiget.row.TextRow;
import com.belneren.mexueteacher.messages.weiget.row.VoiceRow;
import com.belneren.mexueteacher.messages.weiget.row.ExtTextRow;
import com.belneren.mexueteacher.messages.weiget.chatrow.ChatRowExtendMenu;

import java.util.List;

public class ChatMessageAdapter extends BaseAdapter{
	
   
    // 消息改变事件的监听器
    private EaseChatMessageList.ChatMessageListener messageActionListener;

    // 响应点击监听器
    private com.belneren.mexueteacher.messages.domain.config.ChatRowConfig messageListener; 

    private boolean showTimestamp; //是否显示时间戳
    private boolean showAvatar; //是否显示用户头像
    private Drawable senderBackground; //背景
    private Drawable receiverBackground;

    /**
     * When set and it reports a positive type for a message, it overrides the built-in view type
     * and row for that message; when null, only the built-in mapping is used.
     */
    private ChatRowExtendMenu chatRowProvider; 
    private String chatId;
    
	private Context context;
    // 拿到的message数组，真正的数据
    public int position;
    /**
     * Snapshot replaced whole by loadMessages; it stays null until the first refresh is handled,
     * and getCount treats that as an empty list.
     */
    EMMessage[] messages = null;

    // 默认条目的view types
    private static final int VIEW_TYPE_TXT_RECEIVE        = 0;
    private static final int VIEW_TYPE_TXT_SEND           = 1;
    private static final int VIEW_TYPE_IMAGE_SEND         = 2;
    private static final int VIEW_TYPE_LOCATION_SEND      = 3;
    private static final int VIEW_TYPE_LOCATION_RECEIVE   = 4;
    private static final int VIEW_TYPE_IMAGE_RECEIVE      = 5;
    private static final int VIEW_TYPE_VOICE_SEND         = 6;
    private static final int VIEW_TYPE_VOICE_RECEIVE      = 7;
    private static final int VIEW_TYPE_VIDEO_SEND         = 8;
    private static final int VIEW_TYPE_VIDEO_RECEIVE      = 9;
    private static final int VIEW_TYPE_FILE_SEND          = 10;
    private static final int VIEW_TYPE_FILE_RECEIVE       = 11;
    private static final int VIEW_TYPE_BIG_EXPRESSION_SEND       = 12;
    private static final int VIEW_TYPE_BIG_EXPRESSION_RECEIVE       = 13;
    private static final int VIEW_TYPE_FEEDBACK_SEND       = 14;
    private static final int VIEW_TYPE_FEEDBACK_RECEIVE       = 15;
    private static final int VIEW_TYPE_TRADITIONAL_SEND       = 16; //传统消息
    /**
     * Also returned directly for received text messages with a tradionalExt attribute; provider
     * types are added to it, so provider type 1 maps to 18 and never meets a built-in value.
     */
    private static final int VIEW_TYPE_CUSTOM_BASE             = 17;

    private EMConversation conversation;


    /**
     * The third argument true asks the SDK to create the conversation if it does not exist;
     * chatType is converted by ConversationTypeMapper first. The list view is kept for the
     * handler's scroll cases, and no messages are loaded until a refresh is requested.
     */
    public ChatMessageAdapter(Context context, String chatId, int chatType, ListView listView) {
        this.context = context;
        this.listView=listView;
        this.chatId = chatId;
        conversation = EMClient.getInstance().chatManager().getConversation(chatId, ConversationTypeMapper.toConversationType(chatType), true);
    }


    /**
     * 向handler发送消息，通知加载message
     */
    public void requestRefresh(){
    	// Coalesces requests: a second queued refresh would only reload the same data, so it is
    	// dropped while one is pending.
    	if (handler.hasMessages(MSG_REFRESH)) {
			return;
		}
		Message message = handler.obtainMessage(MSG_REFRESH);
		handler.sendMessage(message);
    }

    /**
     * 向handler发送消息，让其滚动到列表的最后一项
     */
    public void requestScrollToLast() {
    	// Clears pending codes and then queues both with the same 100 ms delay. The refresh is
    	// queued first, so on the same looper the reload runs before the scroll reads
    	// messages.length.
    	handler.removeMessages(MSG_REFRESH);
		handler.removeMessages(MSG_SCROLL_TO_LAST);
    	handler.sendEmptyMessageDelayed(MSG_REFRESH, 100);
    	handler.sendEmptyMessageDelayed(MSG_SCROLL_TO_LAST, 100);
    }
    
    /**
     * Queues a refresh without the pending check done by requestRefresh, so several reloads can
     * run back to back.
     */
    public void refresh(int count) {
		handler.sendMessage(handler.obtainMessage(MSG_REFRESH));
    }

    /**
     * 根据位置获取消息实体
     * @param position
     * @return
     */
    public EMMessage getMessage(int position) {
        // Out-of-range positions and the state before the first load both give null; position must
        // not be negative.
        if (messages != null && position < messages.length) {
            return messages[position];
        }
        return null;
    }

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.length;
	}


	@Override
    public Object getItem(int position) {
        return getMessage(position);
    }
	
	@Override
	public int getViewTypeCount() {
		// With a provider, the count is 18 plus the provider's count. Without one, 18 types cover
		// 0 through 17.
		if (chatRowProvider != null && chatRowProvider.getCustomChatRowTypeCount() > 0) {
			// A provider type n is returned as 17 + n, so with 3 provider types the highest id,
			// 20, stays below the count 21 returned here.
			return chatRowProvider.getCustomChatRowTypeCount() + VIEW_TYPE_CUSTOM_BASE + 1;
		}
		return VIEW_TYPE_CUSTOM_BASE + 1;
	}
	

    @Override
    public int getItemViewType(int position) {
    	EMMessage message = getMessage(position);
    	// A position outside the snapshot has no type, so -1 is returned.
    	if(message == null){
    		return -1;
    	}
    	// A provider type of 0 or below means the provider does not claim the message, and the
    	// built-in mapping below is used.
    	if (chatRowProvider != null && chatRowProvider.getCustomChatRowType(message) > 0) {
			return chatRowProvider.getCustomChatRowType(message) + VIEW_TYPE_CUSTOM_BASE;
		}
    	
        // Text attributes are checked in a fixed order, so a message carrying both the
        // big-expression flag and feedbackInfoKey is typed as a big expression; createChatRow
        // repeats this order.
        if (message.getType() == EMMessage.Type.TXT){
        	if (message.getBooleanAttribute("em_is_big_expression", false))
        		return message.direct() == EMMessage.Direct.RECEIVE ? VIEW_TYPE_BIG_EXPRESSION_RECEIVE :  VIEW_TYPE_BIG_EXPRESSION_SEND;
        	if(!StringUtils.isEmpty(message.getStringAttribute("feedbackInfoKey", "")))      //自定义反馈消息
        		return message.direct() == EMMessage.Direct.RECEIVE ? VIEW_TYPE_FEEDBACK_RECEIVE :
                    VIEW_TYPE_FEEDBACK_SEND;
        	if(!StringUtils.isEmpty(message.getStringAttribute("tradionalExt", "")))   //传统消息，接收时使用类型17
        		return message.direct() == EMMessage.Direct.RECEIVE ? VIEW_TYPE_CUSTOM_BASE :
                    VIEW_TYPE_TRADITIONAL_SEND;
        	return message.direct() == EMMessage.Direct.RECEIVE ? VIEW_TYPE_TXT_RECEIVE :
        			 VIEW_TYPE_TXT_SEND;
        			
        }else if (message.getType() == EMMessage.Type.IMAGE) {
        	return message.direct() == EMMessage.Direct.RECEIVE ? VIEW_TYPE_IMAGE_RECEIVE : VIEW_TYPE_IMAGE_SEND;
             
        }else if (message.getType() == EMMessage.Type.LOCATION) {
        	return message.direct() == EMMessage.Direct.RECEIVE ? VIEW_TYPE_LOCATION_RECEIVE : VIEW_TYPE_LOCATION_SEND;
            
        }else if (message.getType() == EMMessage.Type.VOICE) {
        	return message.direct() == EMMessage.Direct.RECEIVE ? VIEW_TYPE_VOICE_RECEIVE : VIEW_TYPE_VOICE_SEND;
            
        }else if (message.getType() == EMMessage.Type.VIDEO) {
        	return message.direct() == EMMessage.Direct.RECEIVE ? VIEW_TYPE_VIDEO_RECEIVE : VIEW_TYPE_VIDEO_SEND;
        	
        }else if (message.getType() == EMMessage.Type.FILE) {
        	return message.direct() == EMMessage.Direct.RECEIVE ? VIEW_TYPE_FILE_RECEIVE : VIEW_TYPE_FILE_SEND;
        	
        }else {
        	return -1;//invalid
        }
        
    }
    
    /**
     * Builds a new row each time, and a provider row takes precedence. Built-in rows exist only
     * for TXT, IMAGE, VOICE and FILE; any other type (video, location) gets the plain text row.
     */
    protected ChatRow createChatRow(EMMessage message, int position) {
		if (chatRowProvider != null && chatRowProvider.getCustomChatRow(message, position, this) != null){
			return chatRowProvider.getCustomChatRow(message, position, this);
		}else{
			ChatRow chatRow = null;
			 // Built-in row classes follow the same checks as getItemViewType, so a recycled view
			 // of a given built-in type holds a row of the matching class.
			 switch (message.getType()) {
		        case TXT:
		        	chatRow = null;
		        	if (message.getBooleanAttribute("em_is_big_expression", false))
		        		chatRow = new BigExpressionRow();
		        	else if(!StringUtils.isEmpty(message.getStringAttribute("feedbackInfoKey", ""))){
		        		message.getStringAttribute("feedbackInfoKey", "");
		        		chatRow = new FeedbackRow();
		        	}else if(!StringUtils.isEmpty(message.getStringAttribute("tradionalExt", "")))
		        		chatRow = new ExtTextRow();
		        	else
		        		chatRow = new TextRow();
		            break;
		        case IMAGE:
		        	chatRow = new ImageRow();
		        	break;
		        case VOICE:
		   			chatRow = new VoiceRow();
		   			break;
		        case FILE:
		   		    chatRow = new FileRow();
		   			break;
		        default:
		        	chatRow = new TextRow();
		        	break;
		       
					
			}
			 return chatRow;
		}

	}


    @SuppressLint("NewApi")
    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final EMMessage message = getMessage(position);
		View view = null;
		ChatRow chatRow;
		// Messages with a non-empty shard attribute get a freshly built row on each call and
		// ignore convertView; the others reuse the recycled view and the ChatRow kept in its tag.
		if(StringUtils.isEmpty(message.getStringAttribute("shard", ""))){// 非分享消息
	        if (convertView == null) {
				chatRow = createChatRow(message, position);
				view = chatRow.createView(context, message, position, this);
				// The tag ties the view to its row, so a recycled convertView can be bound again
				// without being rebuilt.
				view.setTag(chatRow);
			} else {
				view = convertView;
				chatRow = (ChatRow) view.getTag();
			}
		}else{
			chatRow = createChatRow(message, position);
			view = chatRow.createView(context, message, position, this);
			view.setTag(chatRow);
		}
		// Binding runs for new and recycled views alike, so the row shows this position's message
		// and the current listeners.
		chatRow.setUpView(message, position, messageActionListener,messageListener);
		return view;



	}
    

    /**
     * Both listeners are read on every getView call, so setting them after rows exist takes effect
     * at the next binding.
     */
    public void setMessageListener(com.belneren.mexueteacher.messages.domain.config.ChatRowConfig messageListener){
    	this.messageListener = messageListener;
    }
    
    public void setMessageActionListener(EaseChatMessageList.ChatMessageListener messageActionListener){
    	this.messageActionListener = messageActionListener;
    }
    
    /**
     * ListView reads getViewTypeCount when the adapter is set, and that count depends on this
     * provider, so set it before attaching the adapter.
     */
    public void setChatRowProvider(ChatRowExtendMenu chatRowProvider){
    	this.chatRowProvider = chatRowProvider;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when messages are inserted before it.
        return position;
    }

	public boolean isShowAvatar() {
		return showAvatar;
	}

	public boolean isShowTimestamp() {
		return showTimestamp;
	}

	public Drawable getSenderBackground() {
		return senderBackground;
	}

	public Drawable getReceiverBackground() {
		return receiverBackground;
	}
	  // 加载具体数据、处理消息响应
		private static final int MSG_REFRESH = 0;
		private static final int MSG_SCROLL_TO_LAST = 1;
		private static final int MSG_SCROLL_TO_POSITION = 2;
		private static final String MESSAGE_KEY = "msg";
		/**
		 * Set in the constructor and used only by the handler's scroll cases.
		 */
		private ListView listView;


		/** handler更新消息条目 */
		Handler handler =  new Handler() {
		    private void loadMessages() {
				List<EMMessage> list = conversation.getAllMessages();
				// Copies the list into a new array, so later changes to the conversation show up
				// only after the next refresh.
				messages = list.toArray(new EMMessage[list.size()]);
		        //将所有消息标记为已读
		        conversation.markAllMessagesAsRead();
		        // Runs after the array swap so the list re-reads getCount and its views from the
		        // new snapshot.
		        notifyDataSetChanged();
		    }

			@Override
			public void handleMessage(Message message) {
				switch (message.what) {
				case MSG_REFRESH: {
						loadMessages();
					break;
				}
				case MSG_SCROLL_TO_LAST: {
					// Guards the empty case, where the last index would be -1.
					if (messages != null && messages.length > 0) {
						listView.setSelection(messages.length - 1);	
					}
					break;
				}
				case MSG_SCROLL_TO_POSITION: {
					// arg1 carries the target row index.
					int position = message.arg1;
					listView.setSelection(position);
				}
				default:
					break;
				}
			}

		    
		};
}
