/*
 * Screen contract for the comment flow, with one callback each for the loaded comment info, the
 * loaded templates and the submission result. Unlike the upload views, these callbacks receive
 * bare beans with no Response wrapper.
 */
package com.belneren.mexueteacher.languagesumming.contract;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.languagesumming.bean.CommentInfoResponse;
import com.belneren.mexueteacher.languagesumming.bean.CommentTemplatesResponse;

public interface CommentView extends BaseView2{

    /**
     * 获取点评基本信息
     */
    void onCommentInfoLoaded(CommentInfoResponse response);

    /**
     * 获取点评模板
     */
    void onCommentTemplatesLoaded(CommentTemplatesResponse response);

    /**
     * 提交点评
     */
    void onCommentSubmitted(EmptyBean response);
}
