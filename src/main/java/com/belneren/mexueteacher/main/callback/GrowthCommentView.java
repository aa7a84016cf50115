/*
 * View callback for growth comments: showCommentPraise receives loaded data, and the five
 * on...Result methods each receive the Response of one action.
 */
package com.belneren.mexueteacher.main.callback;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.main.bean.GrowthCommentPraiseBean;
import com.belneren.mexueteacher.network.response.Response;

public interface GrowthCommentView extends BaseView2 {
    void showCommentPraise(GrowthCommentPraiseBean growthCommentBean);

    /**
     * Only praise carries a payload; the other actions return EmptyBean.
     */
    void onPraiseResult(Response<GrowthCommentPraiseBean> response);

    void onDeleteResult(Response<EmptyBean> response);

    void onReplyResult(Response<EmptyBean> response);

    void onCancelPraiseResult(Response<EmptyBean> response);

    void onReportResult(Response<EmptyBean> response);
}
