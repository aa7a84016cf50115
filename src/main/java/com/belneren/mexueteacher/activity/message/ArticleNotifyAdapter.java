/*
 * Feeds a list of article-reply notifications into a ListView, binding each entry's replier
 * avatar, name, reply text, relative time and a 90x70 dp article thumbnail. With no data it still
 * reports one row, and getView shows that row's empty container instead of content, so
 * setData(holder, position) and getItem are reached only when the list has entries. Tapping an
 * avatar opens GrowUpTeacherHome for that replier. The list is replaced through setData(List) and
 * read through getData.
 */
package com.belneren.mexueteacher.activity.message;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.GrowUpTeacherHome;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.mexueteacher.util.RoundedCornersTransformation;
import com.belneren.sdk.model.ArticleNotifyBean;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DateUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ArticleNotifyAdapter extends BaseAdapter {

    private static final int TYPE_FIRST = 0;
    private static final int TYPE_ORDINARY = 1;
    private static final int TYPE_COUNT = 2;

    private Context context;
    private List<ArticleNotifyBean> data;

    private RoundedCornersTransformation transformation;

    public ArticleNotifyAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<ArticleNotifyBean>();
        transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 6), 0);
    }

    @Override
    public int getCount() {
        // Reports one row for an empty list so the empty placeholder can be drawn; e.g. 0 entries
        // give 1 and 3 entries give 3. A null list would throw here.
        return data.size() > 0 ? data.size() : 1;
    }

    @Override
    public ArticleNotifyBean getItem(int position) {
        // Throws IndexOutOfBoundsException on an empty list, which is why getView never binds
        // content when data is empty.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids can't tell rows apart.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 gets its own recycling pool, though both types inflate the same layout and are
        // bound the same way.
        return position == 0 ? TYPE_FIRST : TYPE_ORDINARY;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Child views are looked up once per inflated row and cached in a holder stored as the
        // view's tag; recycled views reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_article_notify, null);
            holder.emptyContainer = (LinearLayout) convertView.findViewById(R.id.empty_container);
            holder.contentContainer = (RelativeLayout) convertView.findViewById(R.id.content_container);
            holder.userLogo = (ImageView) convertView.findViewById(R.id.user_logo);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            holder.articleLogo = (ImageView) convertView.findViewById(R.id.article_logo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both containers are set on every bind because a recycled view may arrive from either the
        // empty or the content state.
        if (data.size() == 0) {
            holder.emptyContainer.setVisibility(View.VISIBLE);
            holder.contentContainer.setVisibility(View.GONE);
        } else {
            holder.emptyContainer.setVisibility(View.GONE);
            holder.contentContainer.setVisibility(View.VISIBLE);
            setData(holder, position);
        }

        return convertView;
    }

    private void setData(ViewHolder holder, int position) {
        ArticleNotifyBean bean = getItem(position);
        PicassoHelp.loadImage(context, bean.getRePhotoUrl(), holder.userLogo);

        // The position is stored on the view and read back at click time, so the click opens
        // whichever entry the recycled row was last bound to.
        holder.userLogo.setTag(position);
        holder.userLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                ArticleNotifyBean bean = getItem(position);
                Intent intent = new Intent(context, GrowUpTeacherHome.class);
                intent.putExtra("userId", bean.getReUserId());
                intent.putExtra("photoUrl", bean.getRePhotoUrl());
                intent.putExtra("publisher", bean.getReRealName());
                context.startActivity(intent);
            }
        });

        // The thumbnail is resized to 90x70 dp and center-cropped; the same camera drawable shows
        // while loading and on failure.
        Picasso.with(context)
                .load(bean.getArticleImg())
                .resize(ConvertUtils.dp2px(context, 90), ConvertUtils.dp2px(context, 70))
                .centerCrop()
                .placeholder(R.drawable.change_pic_camera_unknow)
                .error(R.drawable.change_pic_camera_unknow)
                .into(holder.articleLogo);

        holder.name.setText(bean.getReRealName());
        holder.content.setText(bean.getReContent());
        holder.time.setText(DateUtil.friendlyTime(bean.getReTime(), "-"));
        holder.bottomLine.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the live list, so entries added to it show up after the next notifyDataSetChanged.
     */
    public List<ArticleNotifyBean> getData() {
        return data;
    }

    /**
     * Replaces the list reference without copying it; the adapter doesn't refresh itself, so
     * callers call notifyDataSetChanged afterwards for the ListView to redraw.
     */
    public void setData(List<ArticleNotifyBean> data) {
        this.data = data;
    }

    class ViewHolder {
        LinearLayout emptyContainer;
        RelativeLayout contentContainer;
        ImageView userLogo;
        TextView name;
        TextView content;
        TextView time;
        View bottomLine;
        ImageView articleLogo;
    }
}
