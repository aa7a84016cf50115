/*
 * Renders a mixed list of comment and praise rows for a growth record, choosing the row layout
 * from each bean's own view type. getView asks getItemViewType and inflates the matching layout
 * only when no recycled view is passed in. It caches the looked-up child views in a holder stored
 * as the view's tag, then hands the holder to bindCommentView or bindPraiseView. Both binders pick
 * a default avatar from the bean's user type and share loadAvatar, which builds the avatar URL and
 * loads it clipped to a circle.
 */
package com.belneren.mexueteacher.growth.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseListAdapter;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.UrlHelper;
import com.belneren.mexueteacher.main.bean.GrowthCommentPraiseBean;

public class GrowthCommentPraiseAdapter extends BaseListAdapter<GrowthCommentPraiseBean> {
    private ImageLoader.CircleTransformation displayOptions = new ImageLoader.CircleTransformation();

    /**
     * These values must match what GrowthCommentPraiseBean.getViewType returns, since getView
     * switches on them.
     */
    private static final int VIEW_TYPE_PRAISE = 1;
    private static final int VIEW_TYPE_COMMENT = 0;
    /**
     * ListView requires every type from getItemViewType to lie between 0 and this count minus 1,
     * so with a count of 2 each bean's view type has to be 0 or 1.
     */
    private static final int VIEW_TYPE_COUNT = 2;

    public GrowthCommentPraiseAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the bean, so the list's data decides the row layout, and
        // the ListView only recycles a view into a row of the same type.
        return getItem(position).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_COMMENT:
                CommentViewHolder commentHolder;
                // A null convertView means no recycled view of this type is available, so the
                // layout is inflated and its children are found once and kept in the holder; a
                // recycled view carries its holder in its tag.
                if (convertView == null) {
                    commentHolder = new CommentViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.growth_detail_comment_item, null);
                    commentHolder.container = (RelativeLayout) convertView.findViewById(R.id.item_container);
                    commentHolder.avatarView = (ImageView) convertView.findViewById(R.id.user_logo);
                    commentHolder.nameView = (TextView) convertView.findViewById(R.id.user_name);
                    commentHolder.timeView = (TextView) convertView.findViewById(R.id.comment_time_view);
                    commentHolder.contentView = (TextView) convertView.findViewById(R.id.content_view);
                    commentHolder.bottomView = convertView.findViewById(R.id.bottom_view);
                    convertView.setTag(commentHolder);
                } else {
                    // The cast holds because ListView only passes back views created for the same
                    // view type.
                    commentHolder = (CommentViewHolder) convertView.getTag();
                }
                bindCommentView(commentHolder, position);
                break;
            case VIEW_TYPE_PRAISE:
                PraiseViewHolder praiseHolder;
                if (convertView == null) {
                    praiseHolder = new PraiseViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.growth_detail_praise_item, null);
                    praiseHolder.avatarView = (ImageView) convertView.findViewById(R.id.user_logo);
                    praiseHolder.nameView = (TextView) convertView.findViewById(R.id.user_name);
                    praiseHolder.timeView = (TextView) convertView.findViewById(R.id.praise_time_view);
                    praiseHolder.bottomView = convertView.findViewById(R.id.bottom_view);
                    convertView.setTag(praiseHolder);
                } else {
                    praiseHolder = (PraiseViewHolder) convertView.getTag();
                }
                bindPraiseView(praiseHolder, position);
                break;
        }
        return convertView;
    }

    private void bindCommentView(CommentViewHolder holder, int position) {
        GrowthCommentPraiseBean bean = getItem(position);
        int defaultImgId;
        // An empty commenter type selects the student default avatar; any other value, including
        // null, selects the teacher one.
        if ("".equals(bean.getCommentUserType())) {
            defaultImgId = R.drawable.student_avatar_default;
        } else {
            defaultImgId = R.drawable.teacher_avatar_default;
        }
        // 加载头像
        loadAvatar(bean.getCommenterPhoto(), holder.avatarView, defaultImgId);
        // 填充姓名，评论时间，评论内容文本
        holder.nameView.setText(bean.getName());
        holder.timeView.setText(bean.getCreatedTime());
        // 评论内容文本处理
        if (!TextUtils.isEmpty(bean.getContent()) && !TextUtils.isEmpty(bean.getReplayName()) && bean.getCommentType() == 1) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("").append(bean.getReplayName());
            int end = builder.length();
            ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.rgb5c7ba5));
            // The colored range is computed back from the current end: with a reply name "abc" the
            // builder holds 3 characters, end is 3 and the span covers 0 to 3.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the content appended next from taking the color.
            builder.setSpan(span, end - bean.getReplayName().length(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append("").append(bean.getContent());
            holder.contentView.setText(builder);
        } else {
            holder.contentView.setText(bean.getContent());
        }
    }

    private void bindPraiseView(PraiseViewHolder holder, int position) {
        GrowthCommentPraiseBean bean = getItem(position);
        int defaultImgId;
        // Same avatar rule as for comments, but it reads the praiser's user type and photo URL
        // instead of the commenter's.
        if ("".equals(bean.getUserType())) {
            defaultImgId = R.drawable.student_avatar_default;
        } else {
            defaultImgId = R.drawable.teacher_avatar_default;
        }
        // 加载头像
        loadAvatar(bean.getPhotoUrl(), holder.avatarView, defaultImgId);
        // 填充姓名，点赞时间
        holder.nameView.setText(bean.getName());
        holder.timeView.setText(bean.getCreatedTime());
    }


    class CommentViewHolder {
        RelativeLayout container;
        ImageView avatarView;
        TextView nameView;
        TextView timeView;
        TextView contentView;
        // 列表区分item的view
        View bottomView;
    }

    /**
     * Reuses the comment holder's fields; the praise layout fills only the avatar, name, time and
     * bottom view, leaving container and contentView null.
     */
    class PraiseViewHolder extends CommentViewHolder {
    }

    private void loadAvatar(String url, ImageView imageView, int defaultImgId) {
        // The raw value goes through UrlHelper.buildAvatarUrl first, and the default drawable is
        // passed to the loader along with the target view.
        ImageLoader.loadCircleImage(UrlHelper.buildAvatarUrl(url), imageView, defaultImgId);
    }

}
