/*
 * View-type codes the chat adapter uses to choose the left (0) or right (1) row layout.
 */
package com.belneren.mexueteacher.adapter.message;

/**
 * 消息视图类型
 *
 */
public interface ChatMsgViewAdapter$IMsgViewType {
    int IMVT_COM_MSG = 0;
    int IMVT_TO_MSG = 1;
}
