/*
 * Implements message recall on top of the chat SDK, plus shared string keys for chat items and
 * message attributes. sendRevokeMessage checks that a sent message succeeded and is at most two
 * minutes old. It then sends a command message that carries the original id under "msgId", and
 * rewrites the local copy once that command is delivered. On the receiving side,
 * receiveRevokeMessage finds the referenced message and replaces its body with a text body flagged
 * by REVOKE_FLAG. revokeMessage deletes the referenced message instead. In every path the
 * command's sender must equal the target message's sender.
 */
package com.belneren.xhuanxin.model;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.belneren.mexueteacher.main.MainActivity;

public class Constant {
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	public static final String GROUP_USERNAME = "item_groups";
	public static final String ACCOUNT_REMOVED = "account_removed";

	// 是否是修改结群名称的判断变量.boolean型
	public static final String IS_MODIFICATION_GROUP_NAME = "isModificationGroupName";

	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";

	public static final String REVOKE = "Revoke"; // 取消某条消息flag

	public static final String EASE_ATTR_REVOKE = "REVOKE_FLAG"; // 自己消息是否被取消flag

	public static final String EASE_ATTR_REVOKE_MSG_ID = "msgId";// 取消消息ID

	/**
	 * Deletes the message named by the "msgId" attribute. A one-to-one conversation is keyed by
	 * the sender and any other by the recipient (the group id), so the conversation is chosen from
	 * the chat type. A missing attribute throws EaseMobException, which is printed, and nothing is
	 * removed.
	 */
	public static void revokeMessage(Context context, EMMessage message) {
		String msgId = null;
		try {
			msgId = message.getStringAttribute(EASE_ATTR_REVOKE_MSG_ID);

			EMMessage.ChatType type = message.getChatType();
			String username = null;

			if (type == EMMessage.ChatType.Chat) {
				username = message.getFrom();
			} else {
				username = message.getTo();
			}
			if (EMChatManager.getInstance() != null) {
				EMConversation conversation = EMChatManager.getInstance()
						.getConversation(username);

				EMMessage target = conversation.getMessage(msgId);
				String from = message.getFrom();
				// Removal needs the command and the target to have the same non-null sender, so
				// one user's command never deletes another user's message.
				if (target != null && from != null
						&& from.equals(target.getFrom())) {
					conversation.removeMessage(msgId);
				}

			}
		} catch (EaseMobException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Errors go to callBack with code 0 ("sending") when the message's status is not SUCCESS, or
	 * code 1 ("maxtime") outside the window. Example: sent at 1,000,000 ms and now 1,130,000 gives
	 * 130,000 > 120,000, so it is rejected; a send time later than now is rejected too.
	 */
	public static void sendRevokeMessage(final Context context,
			final EMMessage message, final EMCallBack callBack) {

		if (message.status != EMMessage.Status.SUCCESS) {
			callBack.onError(0, "sending");
			return;
		}
		long currTime = System.currentTimeMillis();
		long sendTime = message.getMsgTime();

		// 只能撤回两分钟内发出的消息
		if (currTime < sendTime || currTime - sendTime > 120000) {
			callBack.onError(1, "maxtime");
			return;
		}

		final String msgId = message.getMsgId();
		final EMMessage cmdMsg = EMMessage
				.createSendMessage(EMMessage.Type.CMD);

		// Only group chats change the command's chat type, so the command goes to the same group;
		// other types leave it as created.
		if (message.getChatType() == EMMessage.ChatType.GroupChat) {
			cmdMsg.setChatType(EMMessage.ChatType.GroupChat);
		}
		// The command goes to the original message's recipient, so whoever received that message
		// also gets the recall.
		cmdMsg.setReceipt(message.getTo());

		CmdMessageBody cmdBody = new CmdMessageBody(EASE_ATTR_REVOKE);
		cmdMsg.addBody(cmdBody);

		// Receivers read this attribute in revokeMessage, receiveRevokeMessage and
		// AtSomebodyUtils.onCMDGroupMessage.
		cmdMsg.setAttribute(EASE_ATTR_REVOKE_MSG_ID, msgId);

		EMChatManager.getInstance().sendMessage(cmdMsg, new EMCallBack() {

			@Override
			public void onSuccess() {
				TextMessageBody body = new TextMessageBody(
						"revoke_message_by_self");

				message.addBody(body);
				message.setType(EMMessage.Type.TXT);
				message.setAttribute(EASE_ATTR_REVOKE, true);
				EMChatManager.getInstance().updateMessageBody(message);
				callBack.onSuccess();
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
				callBack.onError(code, message);
			}
		});

	}

	/**
	 * Returns true only when updateMessageBody succeeds. A missing id, an unknown message or a
	 * sender mismatch returns false and leaves everything unchanged.
	 */
	public static boolean receiveRevokeMessage(Context context,
			EMMessage msgRecaller) {
		boolean ret = false;
		// Both conversations are fetched because a single-chat message is stored under the sender
		// and a group message under the group id.
		EMConversation receivedapConversation = EMChatManager.getInstance()
				.getConversation(msgRecaller.getFrom());
		EMConversation groupearConversation = EMChatManager.getInstance()
				.getConversation(msgRecaller.getTo());

		String msgId = msgRecaller.getStringAttribute(EASE_ATTR_REVOKE_MSG_ID,
				null);

		if (msgId == null) {
			return ret;
		}

		EMMessage emMessage = null;

		emMessage = EMChatManager.getInstance().getMessage(msgId); // 取相关ID消息实体

		// When the message is not in memory, this falls back to loading it from each
		// conversation's storage.
		if (emMessage == null) {
			emMessage = receivedapConversation.loadMessage(msgId);
		}

		if (emMessage == null) {
			emMessage = groupearConversation.loadMessage(msgId);
		}

		if (emMessage == null) {
			return ret;
		}

		// 只能撤回发送者自己的消息
		String recallerName = msgRecaller.getFrom();
		if (recallerName == null || !recallerName.equals(emMessage.getFrom())) {
			return ret;
		}

		// The replacement text comes from the command's "cheHuiTitle" attribute and defaults to
		// "remove".
		String cheHuiName = msgRecaller.getStringAttribute("cheHuiTitle", "remove");
		TextMessageBody body = new TextMessageBody(cheHuiName);

		emMessage.addBody(body); // 插入一条修改后的消息

		emMessage.setType(EMMessage.Type.TXT);
		emMessage.setAttribute(EASE_ATTR_REVOKE, true);

		ret = EMChatManager.getInstance().updateMessageBody(emMessage);

		if (emMessage.isUnread()) {
			int index1 = receivedapConversation.getMessagePosition(emMessage);
			if (index1 != -1) {
				receivedapConversation.getMessage(index1);

			} else {

				int index2 = groupearConversation.getMessagePosition(emMessage);

				if (index2 != -1) {
					groupearConversation.getMessage(index2);
				}

			}
		}

		// The unread indicator is refreshed through runOnUiThread, because view updates must run
		// on the main thread. This is skipped when no MainActivity instance is set.
		if (MainActivity.instance != null) {
			MainActivity.instance.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					MainActivity.instance.visibilityMsgPoint();
				}
			});
		}

		emMessage.isAcked = true;

		return ret;
	}

}
