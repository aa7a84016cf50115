/*
 * Keeps a HomeAdapter's growth-record list in step with growth broadcasts. Each broadcast carries
 * a growthSource tag. One whose tag equals this receiver's source is ignored, and when source is
 * empty every broadcast is ignored. Known actions edit the adapter's items in place: they insert a
 * new record at the top, delete a record, toggle its like, prepend a comment, delete a comment, or
 * toggle a picture's collected flag. Records are matched by growthId. Any other action is passed
 * as a string to the ActionListener.
 */
package com.belneren.mexueteacher.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.main.adapter.HomeAdapter;
import com.belneren.mexueteacher.main.bean.GrowthCommentPraiseBean;
import com.belneren.mexueteacher.main.bean.HomeItemBean;

import java.util.List;

/**
 * 成长记录广播接收者
 */
public class BroadcastReceiverGrowth extends BroadcastReceiver {

    /**
     * Edited directly through getItems and getItem; every branch except the collect one then calls
     * notifyDataSetChanged.
     */
    private HomeAdapter adapter;

    /**
     * Broadcasts tagged with this same value are skipped; a null or empty value makes the receiver
     * skip all of them.
     */
    private String source;

    private ActionListener listener;

    public BroadcastReceiverGrowth(HomeAdapter adapter, String source, ActionListener listener) {
        this.adapter = adapter;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getStringExtra("growthSource");
        // Proceeds only when source is set and the broadcast's growthSource differs from it; a
        // broadcast with no growthSource therefore passes.
        if (intent != null && !TextUtils.isEmpty(source) && !source.equals(intent.getStringExtra("growthSource"))) {
            // 数据接收
            String recordId = intent.getStringExtra("growthId");
            HomeItemBean newGrowth = (HomeItemBean) intent.getSerializableExtra("growthBean");
            String commentId = intent.getStringExtra("commentId");
            GrowthCommentPraiseBean commentBean = (GrowthCommentPraiseBean) intent.getSerializableExtra("commentBean");
            // Defaults to the first picture when the extra is absent.
            int growthPicIndex = intent.getIntExtra("growthPicIndex", 0);

            switch (intent.getAction()) {
                case "teacher_send_growth":
                    // 添加成长记录
                    if (newGrowth != null && "0".equals(newGrowth.getIsPrivate())) {
                        adapter.getItems().add(0, newGrowth);
                        adapter.notifyDataSetChanged();
                        Log.i("发成长",adapter.getItemCount()+"");
                    }
                    break;
                case "teacher_delete_growth":
                    //删除成长记录
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (recordId.equals(adapter.getItem(i).getRecordId())) {
                            adapter.getItems().remove(i);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "teacher_praise_growth":
                    //点赞
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (recordId.equals(adapter.getItem(i).getRecordId())) {

                            HomeItemBean growthBean = adapter.getItem(i);
                            // Toggles the like: a liked record with count 5 becomes unliked with
                            // 4, and an unliked one with 5 becomes liked with 6.
                            if (growthBean.isLiked()) {
                                growthBean.setLiked(false);
                                growthBean.setLikeCount(growthBean.getLikeCount() - 1);
                            } else {
                                growthBean.setLiked(true);
                                growthBean.setLikeCount(growthBean.getLikeCount() + 1);
                            }
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "teacher_comment_growth":
                    //评论
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (recordId.equals(adapter.getItem(i).getRecordId())) {

                            HomeItemBean growthBean = adapter.getItem(i);
                            // The new comment goes first in the record's list, and the comment
                            // count rises by one.
                            growthBean.getComments().add(0, commentBean);
                            growthBean.setCommentCount(growthBean.getCommentCount() + 1);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "teacher_delete_comment":
                    //删除评论
                    for (int i = 0; i < adapter.getItemCount(); i++) {

                        HomeItemBean homeItemBean = adapter.getItem(i);
                        String mRecordId = homeItemBean.getRecordId();
                        if (recordId.equals(mRecordId)) {
                            List<GrowthCommentPraiseBean> comments = homeItemBean.getComments();
                            // Removes the first comment whose id matches; the record's comment
                            // count then drops by one whether or not a comment was removed.
                            for (int j = 0; j < comments.size(); j++) {
                                if (commentId.equals(comments.get(j).getCommentId())) {
                                    comments.remove(j);
                                    break;
                                }
                            }
                            homeItemBean.setCommentCount(homeItemBean.getCommentCount() - 1);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "teacher_collect_growth":
                    //收藏
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (recordId.equals(adapter.getItem(i).getRecordId())) {

                            HomeItemBean homeItemBean = adapter.getItem(i);
                            // The index must be inside the image list: index 2 needs at least 3
                            // images. This branch flips the flag without notifying the adapter.
                            if (homeItemBean.getImages() != null && homeItemBean.getImages().size() > growthPicIndex) {
                                if (((PicShowBean) homeItemBean.getImages().get(growthPicIndex)).isCollect()) {
                                    ((PicShowBean) homeItemBean.getImages().get(growthPicIndex)).setCollect(false);
                                } else {
                                    ((PicShowBean) homeItemBean.getImages().get(growthPicIndex)).setCollect(true);
                                }
                            }
                            break;
                        }
                    }
                    break;
                // Actions not listed above are forwarded by name, and only when a listener is set.
                default:
                    // 消息传递
                    if (listener != null) {
                        listener.onGrowthAction(intent.getAction());
                    }
                    break;
            }
        }
    }

    /**
     * 设置Action监听器
     */
    public void setListener(ActionListener listener) {
        // Replaces the listener given to the constructor; null stops forwarding of unhandled
        // actions.
        this.listener = listener;
    }

    /**
     * Receives the action string of each accepted broadcast that the switch does not handle
     * itself.
     */
    public interface ActionListener {

        /**
         * Action 消息
         */
        void onGrowthAction(String action);

    }

}
