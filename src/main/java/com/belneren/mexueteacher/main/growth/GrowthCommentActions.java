/*
 * Turns taps on a growth record's comments into dialogs, menus and presenter calls, then applies
 * the presenter's results to the in-memory record and broadcasts them. handleCommentAction and
 * showCommentMenu route a tap by whether the current user wrote the comment: to a reply dialog, a
 * delete confirmation, a copy or a report. Each path that calls the presenter first shows a
 * loading indicator, on the fragment or, when the fragment is null, on the activity. addComment,
 * deleteComment and togglePraise update the HomeItemBean's list and counters, then send a
 * broadcast with the record id and source. addComment and togglePraise also show a points toast
 * when the result carries a reward.
 */
package com.belneren.mexueteacher.main.growth;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ClipboardUtils;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.base.BaseLoadFragment;
import com.belneren.mexueteacher.dialog.GrowthCommentEditDialog;
import com.belneren.mexueteacher.dialog.ConfirmDialog;
import com.belneren.mexueteacher.main.presenter.GrowthCommentPresenter;
import com.belneren.mexueteacher.main.bean.GrowthCommentPraiseBean;
import com.belneren.mexueteacher.main.bean.HomeItemBean;
import com.belneren.mexueteacher.main.bean.PopuItemBean;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.widget.popu.NormalManagerPopu;

import java.util.ArrayList;
import java.util.List;

public class GrowthCommentActions {

    private Context context;
    private BaseLoadFragment fragment;
    private GrowthCommentPresenter controller;

    /**
     * fragment may be null; every loading call then falls back to the BaseActivity small dialog,
     * so context must be a BaseActivity in that case.
     */
    public GrowthCommentActions(Context context, BaseLoadFragment fragment, GrowthCommentPresenter controller) {
        this.context = context;
        this.fragment = fragment;
        this.controller = controller;
    }

    /**
     * 处理评论内容点击事件
     */
    public void handleCommentAction(final HomeItemBean growth, final GrowthCommentPraiseBean comment, int position) {

        // Position 5 opens the copy menu, with delete for the author or report for anyone else.
        // Position 4 acts at once, deleting the author's own comment or opening a reply to someone
        // else's. Any other position does nothing.
        switch (position) {
            case 5:
                //判断是否是自己评论的内容
                if (UserInformation.getInstance().getUserId().equals(comment.getCommenterId())) {
                    //删除
                    showCommentMenu(growth, comment, "comment", true);
                } else {
                    //举报
                    showCommentMenu(growth, comment, "comment", false);
                }

                break;
            // A reply uses comment type 1. The hint is the reply string plus the commenter's name,
            // the current user is passed as repliedId and the tapped comment's id as replyId.
            // addComment later reads type 1 to look up the replied-to name.
            case 4:
                //判断是否是自己评论的内容
                if (UserInformation.getInstance().getUserId().equals(comment.getCommenterId())) {
                    //点击删除
                    showDeleteDialog(growth.getRecordId(), comment.getCommentId());
                } else {
                    //点击回复
                    showReplyDialog(growth.getRecordId(), 1, context.getResources().getString(R.string.reply)
                            + comment.getName(), UserInformation.getInstance().getUserId(), comment.getCommentId());
                }
                break;
        }

    }

    /**
     * 弹出回复框
     * @param commentType 评论类型
     * @param userName 输入框提示
     * @param repliedId 回复对象id
     * @param replyId 回复内容id
     */
    public void showReplyDialog(final String recordId, final int commentType,String userName, final String repliedId, final String replyId) {

        // The cast needs context to be a BaseActivity; the transaction is passed to the dialog's
        // show, so the dialog is added with a fade.
        FragmentTransaction ft = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        GrowthCommentEditDialog dialog = new GrowthCommentEditDialog(context,
                "",
                userName,
                100,
                new GrowthCommentEditDialog.OnCommentSubmitListener() {
                    @Override
                    public void onCommentSubmit(String content) {
                        if (fragment != null) {
                            fragment.showLoading();
                        } else {
                            ((BaseActivity)context).showSmallDialog();
                        }
                        // commentType goes to the presenter as its decimal string, for example 1
                        // becomes "1". The indicator shown just above stays up until a result path
                        // hides it, as addComment does.
                        controller.addComment(recordId, String.valueOf(commentType), content, repliedId, replyId);
                    }
                });

        dialog.show(ft, "commentDialog");
    }

    /**
     * Only the sure button starts removeComment; any other button reported by the dialog falls
     * through the switch and sends nothing.
     */
    public void showDeleteDialog(final String recordId, final String commentId) {
        new ConfirmDialog(context, new ConfirmDialog.OnRemindListener() {
            @Override
            public void onRemind(View view) {
                switch (view.getId()) {
                    case R.id.sure_btn:
                        if (fragment != null) {
                            fragment.showLoading();
                        } else {
                            ((BaseActivity)context).showSmallDialog();
                        }
                        controller.removeComment(recordId, commentId);
                        break;
                }
            }
        }).setMessage(R.string.delete_remind).show();
    }

    /**
     * 根据类型弹出菜单
     */
    private void showCommentMenu(final HomeItemBean growth, final GrowthCommentPraiseBean comment, final String source, final boolean isSelf) {
        // Entries get ids "0", "1" and so on, matching their index. Index 0 is always copy, and
        // every later index means delete for the author or report for others, whatever its text.
        List<PopuItemBean> beanList = new ArrayList<>();

        String [] strings;
        if (isSelf){
            strings = context.getResources().getStringArray(R.array.comment_delete_copy_array);
        }else{
            strings = context.getResources().getStringArray(R.array.comment_report_copy_array);
        }
        for (int i = 0; i < strings.length; i++) {
            beanList.add(new PopuItemBean(String.valueOf(i), strings[i], false));
        }
        new NormalManagerPopu<PopuItemBean>(context, beanList, new NormalManagerPopu.IListener<PopuItemBean>() {
            @Override
            public void onItemClicked(PopuItemBean bean, int position) {
                handleMenuItem(bean,position);
            }

            public void handleMenuItem(PopuItemBean bean,int position) {
                switch(position) {
                    case 0:
                        ClipboardUtils.copyToClipboard(comment.getContent());
                        break;
                    default:
                        if (isSelf) {
                            //评论删除
                            showDeleteDialog(growth.getRecordId(), comment.getCommentId());
                        }else{
                            // A comment report needs no confirmation: the chosen entry's title is
                            // sent as the reason, along with the record's term and class ids.
                            if (fragment != null) {
                                fragment.showLoading();
                            } else {
                                ((BaseActivity)context).showSmallDialog();
                            }
                            //评论举报
                            controller.fetchStudentReport(growth.getRecordId(), bean.getTitle(), growth.getTermId(), growth.getClassIds());
                        }
                }

            }
        }).show();
    }

    /**
     * 添加成功，发送广播，更新相应数据
     */
    public GrowthCommentPraiseBean addComment(HomeItemBean growth, int position, GrowthCommentPraiseBean comment, String source) {
        // The shown comment takes its id, content, name and time from the server result, but its
        // photo and commenter id from the current user.
        GrowthCommentPraiseBean bean = new GrowthCommentPraiseBean();
        bean.setCommentId(comment.getCommentId());
        bean.setCommenterPhoto(UserInformation.getInstance().getPhotoId());
        bean.setContent(comment.getContent());
        bean.setName(comment.getName());
        bean.setCommenterId(UserInformation.getInstance().getUserId());
        bean.setCreatedTime(comment.getCreateTime());

        // The reply name is read before the insert at index 0 below, because the insert shifts
        // every index by one. Example: a reply to position 2 reads that comment's name, then the
        // new bean becomes index 0 and the old comment moves to index 3.
        if (1 == comment.getCommentType()) {
        	bean.setReplayName(growth.getComments().get(position).getName());
        }
        growth.getComments().add(0,bean);
        // The count rises by one together with the list insert, so both stay in step, for example
        // 4 comments become 5.
        growth.setCommentCount(growth.getCommentCount() + 1);
        Intent intent = new Intent("teacher_comment_growth");
        intent.putExtra("growthId", growth.getRecordId());
        intent.putExtra("commentBean", bean);
        intent.putExtra("growthSource", source);
        context.sendBroadcast(intent);

        // Hides whichever indicator the submit path chose, using the same fragment-null test.
        if(fragment != null) {
            fragment.hideLoading();
        } else {
            ((BaseActivity)context).dismissSmallDialog();
        }

        // Example: with the reward flag set and integral 5, the toast shows "+5", labelled as a
        // reply for type 1 and as a comment otherwise. A false flag or an integral of zero shows
        // no toast.
        if(comment.isIntegralReward() && comment.getIntegral() > 0) {
        	String addIntegral = "+" + comment.getIntegral();
        	if (1 == comment.getCommentType()) {
        		ToastUtils2.showCustomToast("回复", addIntegral, 2000);
        	} else {
        		ToastUtils2.showCustomToast("评论", addIntegral, 2000);
        	}
        }
        return bean;
    }

    /**
     * 删除成功后，移除回复同时，发送广播更新相应数据
     */
    public void deleteComment(HomeItemBean growth, int position, String source) {

        Intent intent = new Intent("teacher_delete_comment");
        intent.putExtra("growthId", growth.getRecordId());
        // The comment id is read before the removal below; removing first would make position
        // point at the next comment or past the end of the list.
        intent.putExtra("commentId", growth.getComments().get(position).getCommentId());
        intent.putExtra("growthSource", source);
        context.sendBroadcast(intent);
        growth.getComments().remove(position);

        // The count drops by one with the removal, for example 5 becomes 4.
        growth.setCommentCount(growth.getCommentCount() - 1);


    }

    /**
     * 成功后，发送广播，更新点赞数据
     */
    public GrowthCommentPraiseBean togglePraise(HomeItemBean growth, GrowthCommentPraiseBean bean, String source) {
        // Flips the local like flag and moves the count by one, so a liked record with 3 likes
        // becomes unliked with 2. The broadcast carries only the record id and source, not the new
        // state.
        if (growth.isLiked()) {
            growth.setLiked(false);
            growth.setLikeCount(growth.getLikeCount() - 1);
        } else {
            growth.setLiked(true);
            growth.setLikeCount(growth.getLikeCount() + 1);
        }

        Intent intent = new Intent("teacher_praise_growth");
        intent.putExtra("growthId", growth.getRecordId());
        intent.putExtra("growthSource", source);
        context.sendBroadcast(intent);

        // The passed bean is returned unchanged; it only decides whether the points toast appears.
        if(bean.isIntegralReward() && bean.getIntegral() > 0) {
            ToastUtils2.showCustomToast("点赞", "+" + String.valueOf(bean.getIntegral()), 2000);
        }

        return bean;
    }

}
