/*
 * Renders each homework record in a RecyclerView as a row showing the title, formatted send time,
 * target classes, a body that depends on the record kind, and unread and uncommitted counters. The
 * base class calls onInitView, which casts the item and passes it through bindData to
 * fillViewHolder. onCreateViewHolder inflates the row layout through createItemHolder. Taps on the
 * counters, delete, share and the detail link go to one RowActionListener set with setListener,
 * each carrying the row's bean and its position at bind time. For activity records, fillViewHolder
 * also writes the parsed detail text and link back onto the bean.
 */
package com.belneren.mexueteacher.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.main.bean.HomeWorkFilesBean;
import com.belneren.mexueteacher.main.bean.HomeWorkListRowsBean;
import com.belneren.mexueteacher.main.bean.MediaUrlsBean;
import com.belneren.mexueteacher.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Package: com.belneren.mexueteacher.main.adapter
 * @Description: 作业列表适配器
 */
public class HomeWorkListAdapter extends BaseRecyclerAdapter {
    /**
     * Matches a detail marker of the form $**...**$. The lazy .+? stops at the first closing **$,
     * so two markers in one string match separately. Inside a marker, &&& separates the text from
     * the link: $**Sign up&&&x**$ gives the text Sign up and the link x.
     */
    private static String DETAIL_PATTERN = "\\$\\*\\*.+?\\*\\*\\$";
    /**
     * May be null. Every click handler checks it first, so taps do nothing until setListener is
     * called.
     */
    private RowActionListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void setListener(RowActionListener listener) {
        this.listener = listener;
    }

    public HomeWorkListAdapter(Context context) {
        super(context);
    }

    /**
     * A null item returns early and leaves the holder showing whatever row it last displayed. A
     * holder of another class is also ignored.
     */
    public void bindData(BaseViewHolder holder, HomeWorkListRowsBean itemData, final int position) {
        if (itemData == null) { return; }
        if (holder instanceof ViewHolder) {
            ViewHolder itemHolder = (ViewHolder) holder;
            fillViewHolder(itemHolder, itemData, position);
        }
    }

    private void fillViewHolder(ViewHolder holder, final HomeWorkListRowsBean rowBean, final int position) {
        holder.tvTitle.setText(rowBean.getTitle());
        String sendTime = TimeUtils.formatTime(rowBean.getCreateTime());
        holder.tvSendTime.setText(sendTime);
        // Up to two classes are joined with a comma, so [1班, 2班] gives 发送至：1班,2班. Three or more
        // collapse to the many_class string, and a null or empty list leaves only the prefix.
        String classText = "发送至：";
        List<String> classNames = rowBean.getClassNames();
        if (classNames != null && classNames.size() > 0) {
            if (classNames.size() <= 2) {
                for (int i = 0; i < classNames.size(); i++) {
                    if (i == classNames.size() - 1) {
                        classText += classNames.get(i);
                    } else {
                        classText += classNames.get(i) + ",";
                    }
                }
            } else {
                classText += mContext.getResources().getString(R.string.many_class);
            }
        }
        holder.tvSendToClass.setText(classText);
        List<MediaUrlsBean> voiceFiles = rowBean.getMediaUrls();
        // Attachments are sorted by extension into documents and pictures only to decide which
        // tags are appended to the body text. The comparison is case-sensitive, so PNG, for
        // example, matches neither list.
        List<HomeWorkFilesBean> pictureFiles = new ArrayList<>();
        List<HomeWorkFilesBean> docFiles = new ArrayList<>();

        // 按文件类型分类附件

        if (rowBean.getFiles() != null) {

            for (int i = 0; i < rowBean.getFiles().size(); i++) {
                String fileType = rowBean.getFiles().get(i).getFileType();
                if ("doc".equals(fileType) || "docx".equals(fileType)
                        || "xls".equals(fileType) || "xlsx".equals(fileType)
                        || "ppt".equals(fileType) || "pptx".equals(fileType) || "pdf".equals(fileType) || "txt".equals(fileType)) {
                    docFiles.add(rowBean.getFiles().get(i));
                }
                if ((fileType != null && fileType.equals(rowBean.getFiles().get(i).getFileName())) || "png".equals(fileType)
                        || "jpg".equals(fileType) || "gif".equals(fileType)
                        || "bmp".equals(fileType) || "tif".equals(fileType)
                        || "pcx".equals(fileType) || "psd".equals(fileType)
                        || "cdr".equals(fileType) || "pcd".equals(fileType)
                        || "dxf".equals(fileType) || "svg".equals(fileType)
                        || "WMF".equals(fileType) || "webp".equals(fileType) || "jpeg".equals(fileType)
                        || "tiff".equals(fileType)) {
                    pictureFiles.add(rowBean.getFiles().get(i));
                }
            }
        }

        final String content = rowBean.getContent();
        if (!TextUtils.isEmpty(content)) {
            // 作业内容是否包含操作详情和报名详情

            if (TextUtils.equals(rowBean.getSubjectId(),"operaActivity") // 操作
                    ||TextUtils.equals(rowBean.getSubjectId(),"signUpActivity"))//报名
            {
                // Activity records show the raw content in otherLayout and hide the normal body
                // and bottom bar. The detail link starts hidden and appears only when a
                // well-formed marker is found.
                holder.otherLayout.setVisibility(View.VISIBLE);
                holder.selectDetail.setVisibility(View.GONE);
                holder.otherContent.setText(content);
                Matcher m = matchDetail(DETAIL_PATTERN, rowBean.getContent());
                while (m.find()) {
                    String parntDetail = m.group();
                    // Strips the three-character delimiters $** and **$ from both ends of the
                    // match.
                    String details = parntDetail.substring(3, parntDetail.length() - 3);
                    String detaisSplit[] = details.split("&&&");
                    // Only a text/link pair is accepted. split drops a trailing empty part, so
                    // $**Go&&&**$ yields one element. Any malformed marker hides the link and ends
                    // the scan.
                    if (detaisSplit.length == 2) {
                        holder.selectDetail.setVisibility(View.VISIBLE);
                        // Stored on the bean so the onDetail listener can read the link later. A
                        // later valid marker overwrites these values.
                        rowBean.setDetailText(detaisSplit[0]);
                        rowBean.setDetailUrl(detaisSplit[1]);

                        // Removes only the current marker from the original content, so the
                        // displayed text is rebuilt on every pass rather than accumulated.
                        String otherStr = rowBean.getContent().replace(parntDetail, "").trim();
                        holder.otherContent.setText(otherStr);
                        holder.selectDetail.setText(detaisSplit[0]);
                    } else {
                        holder.selectDetail.setVisibility(View.GONE);
                        break;
                    }
                }
                holder.bottomLayout.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.GONE);

            } else {
                // 文字内容
                holder.otherLayout.setVisibility(View.GONE);
                // Each branch sets the visibility of every layout it relies on, because holders
                // are recycled and would otherwise keep the previous row's state.
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.bottomLayout.setVisibility(View.VISIBLE);
                String contentstr = content;
                // Tags are appended in a fixed order. For example, content Read chapter 3 with a
                // voice clip and a picture becomes Read chapter 3[语音][图片].
                if (voiceFiles != null && voiceFiles.size() > 0) {
                    contentstr = contentstr + "[语音]";
                }
                if (pictureFiles.size() > 0) {
                    contentstr = contentstr + "[图片]";
                }
                if (docFiles.size() > 0) {
                    contentstr = contentstr + "[附件]";
                }
                holder.tvContent.setText(contentstr);
            }
        } else {
            // 语音文件内容或者图片文件内容
            if ((voiceFiles != null && voiceFiles.size() > 0) || pictureFiles.size() > 0 || docFiles.size() > 0) {
                // Here content is null or empty, so the row shows only the tags. When there are no
                // attachments at all, the body is hidden entirely.
                String contentstr = content == null ? "" : content;
                if (voiceFiles != null && voiceFiles.size() > 0) {
                    contentstr = contentstr + "[语音]";
                }
                if (pictureFiles.size() > 0) {
                    contentstr = contentstr + "[图片]";
                }
                if (docFiles.size() > 0) {
                    contentstr = contentstr + "[附件]";
                }
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.tvContent.setText(contentstr);
            } else {
                holder.contentLayout.setVisibility(View.GONE);
            }

            holder.otherLayout.setVisibility(View.GONE);
            holder.bottomLayout.setVisibility(View.VISIBLE);
        }

        // The unread counter is always shown. The uncommitted counter is shown only when
        // committing is open for this homework, although its text is set either way.
        holder.tvUnRead.setText("未阅 " + rowBean.getUnreadCount());
        // Listeners are replaced on every bind and capture this position and bean, so a tap
        // reports the values from the holder's last bind.
        holder.tvUnRead.setOnClickListener(v -> onUnreadClick(position, rowBean, v));
        if (rowBean.isIfOpenCommit()) {
            holder.tvUnCommit.setVisibility(View.VISIBLE);
        } else {
            holder.tvUnCommit.setVisibility(View.GONE);
        }
        holder.tvUnCommit.setText("未提交 " + rowBean.getUnCommitCount());
        holder.tvUnCommit.setOnClickListener(v -> onUnCommitClick(position, rowBean, v));
        holder.deleteBtn.setOnClickListener(v -> onDeleteClick(position, rowBean, v));
        holder.sharBtn.setOnClickListener(v -> onShareClick(position, rowBean, v));
        holder.selectDetail.setOnClickListener(v -> onDetailClick(position, rowBean, v));
    }

    /**
     * The clicked view is not used, and the call is dropped when no listener is set. The other
     * four handlers below follow the same rule.
     */
    private void onUnreadClick(int position, HomeWorkListRowsBean data, View view) {
        if (listener != null) {
            listener.onUnread(position, data);
        }
    }

    private void onUnCommitClick(int position, HomeWorkListRowsBean data, View view) {
        if (listener != null) {
            listener.onUnCommit(position, data);
        }
    }

    private void onDeleteClick(int position, HomeWorkListRowsBean data, View view) {
        if (listener != null) {
            listener.onDelete(position, data);
        }
    }

    private void onShareClick(int position, HomeWorkListRowsBean data, View view) {
        if (listener != null) {
            listener.onShare(position, data);
        }
    }

    private void onDetailClick(int position, HomeWorkListRowsBean data, View view) {
        if (listener != null) {
            listener.onDetail(position, data);
        }

    }


    /**
     * Compiles the pattern on every call and returns a fresh matcher positioned before the first
     * match, ready for find().
     */
    private Matcher matchDetail(String regex, String in) {

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(in);

        return matcher;
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object data, int position) {
        // The cast assumes the item list holds HomeWorkListRowsBean objects. Any other type throws
        // ClassCastException here.
        bindData(holder, (HomeWorkListRowsBean) data, position);
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.homework_title)
        TextView tvTitle;
        @BindView(R.id.send_time)
        TextView tvSendTime;
        @BindView(R.id.send_to_class)
        TextView tvSendToClass;
        @BindView(R.id.content_layout)
        LinearLayout contentLayout;
        @BindView(R.id.homework_content)
        TextView tvContent;
        @BindView(R.id.other_layout)
        LinearLayout otherLayout;
        @BindView(R.id.other_content)
        TextView otherContent;
        @BindView(R.id.select_detail)
        TextView selectDetail;
        @BindView(R.id.unread_text)
        TextView tvUnRead;
        @BindView(R.id.uncommit_text)
        TextView tvUnCommit;
        @BindView(R.id.homework_share)
        ImageView sharBtn;
        @BindView(R.id.homework_delete)
        ImageView deleteBtn;
        @BindView(R.id.bottom_layout)
        RelativeLayout bottomLayout;

        public ViewHolder(View view) {
            super(view);
        }
    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent only supplies layout params and RecyclerView adds
        // the row itself.
        return new ViewHolder(mInflater.inflate(R.layout.homework_list_adapter_item, parent, false));
    }

    /**
     * Callbacks for row actions. Each receives the row's position at bind time and its bean.
     */
    public interface RowActionListener {
        void onUnread(int position, HomeWorkListRowsBean data);

        void onUnCommit(int position, HomeWorkListRowsBean data);

        void onDelete(int position, HomeWorkListRowsBean data);

        void onShare(int position, HomeWorkListRowsBean data);

        void onDetail(int position, HomeWorkListRowsBean data);
    }


}
