/*
 * Shows teacher notices as a RecyclerView list, one row per TeaInformItem. Rows are created
 * through createHolder and filled through onInitView → bindHolder → the holder's bindData.
 * bindData fills text and visibility, then hands the image list to bindImages, which sizes a one-,
 * two- or three-column grid, and the attachment list to bindFiles, which fills a nested vertical
 * list. Delete mode and the delete listener are adapter state that every row reads at bind time.
 * Taps open the notice detail, the image viewer or the attachment screen.
 */
package com.belneren.mexueteacher.messages.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.main.activity.AccountFlieActivity;
import com.belneren.mexueteacher.main.activity.PicShowActivity;
import com.belneren.mexueteacher.main.adapter.PicShowAdapter2;
import com.belneren.mexueteacher.messages.activity.NoticeInfoActivity;
import com.belneren.mexueteacher.messages.bean.TeaInformItem;
import com.belneren.mexueteacher.messages.listener.OnDeleteListener;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.util.TimeUtils;
import com.belneren.mexueteacher.util.UrlHelper;
import com.belneren.mexueteacher.widget.NoScrollGridView;
import com.belneren.mexueteacher.widge.calendar.CopyPopWin;

import java.util.ArrayList;
import java.util.List;

public class NoticeListAdapter extends BaseRecyclerAdapter {

    /**
     * Field initializers run after the base constructor returns, so they can read mContext. This
     * is the row content width: screen width minus 30dp on each side.
     */
    private int listWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 30) * 2;

    private int gridGap = ScreenUtils.dip2px(mContext, 10);

    /**
     * Width of one grid cell, with three cells and two gaps filling listWidth. For example,
     * listWidth 900 and gridGap 30 give (900 − 60) / 3 = 280.
     */
    private int itemWidth = (listWidth - gridGap * 2) / 3;

    private OnDeleteListener deleteListener;
    /**
     * Read by every bindData call. Changing it does not refresh rows, so the caller has to rebind
     * the list before the delete icons appear or disappear.
     */
    private boolean deleteMode;

    public NoticeListAdapter(Context context) {
        super(context);
    }

    public void setDeleteMode(boolean delete) {
        deleteMode = delete;
    }

    public BaseNoticeViewHolder createHolder(ViewGroup parent, int viewType) {
        // The layout is chosen by the adapter's item count, not by viewType. Any non-empty list
        // gets full notice rows, and a count of zero gets the empty-notice layout.
        if(getItemCount() != 0){
            return new ViewHolder(mInflater.inflate(R.layout.notice_receive_item, parent, false));
        }else{
            return new EmptyViewHolder(mInflater.inflate(R.layout.notice_empty, parent, false));
        }
    }

    public void bindHolder(BaseViewHolder holder, final TeaInformItem item, final int position) {
        // Both holder types share bindData. The empty holder ignores the item, so only ViewHolder
        // uses it.
        if(holder instanceof EmptyViewHolder){
            final EmptyViewHolder bholder = (EmptyViewHolder) holder;
            bholder.bindData(item,position);
        }else{
            final ViewHolder vholder = (ViewHolder) holder;
            vholder.bindData(item,position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object bean, int position) {
        // The base adapter passes an untyped bean, so every item in this list has to be a
        // TeaInformItem or this cast throws.
        bindHolder(holder, (TeaInformItem) bean, position);
    }

    class EmptyViewHolder extends BaseNoticeViewHolder {

        public EmptyViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(TeaInformItem item, int position) {

        }
    }

    /**
     * Fields are filled by NoticeListAdapter$ViewHolder_ViewBinding from the notice_receive_item
     * layout.
     */
    class ViewHolder extends BaseNoticeViewHolder {

        @BindView(R.id.history_notice_item_p_title)
        TextView title;
        @BindView(R.id.history_notice_item_p_content)
        TextView contentView;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.tv_read_more)
        TextView readMoreTv;
        //图片
        @BindView(R.id.history_notice_item_p_pic)
        NoScrollGridView mGridView;
        //附件
        @BindView(R.id.accou_background)
        LinearLayout accessoryContainer;
        @BindView(R.id.account_num)
        TextView accessorynumView;
        @BindView(R.id.account_list)
        RecyclerView mListView;

        @BindView(R.id.send_info)
        TextView sendInfo;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(final TeaInformItem item, final int position) {
            String time = TimeUtils.formatTime(item.getCreateTime());
            // The delete icon follows the adapter-wide flag as it stands at bind time.
            if (deleteMode) {
                ivDelete.setVisibility(View.VISIBLE);
            } else {
                ivDelete.setVisibility(View.GONE);
            }
            title.setText(item.getTitle());
            String content = item.getContent();
            // Sender and formatted creation time are joined with two spaces into one line.
            sendInfo.setText(item.getSender() + "  " + time);
            // An empty or null body hides the text view, and the long-press copy handler is
            // attached only when there is text.
            if (TextUtils.isEmpty(content)) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(content);
              final TextView contentTextView = contentView;
                contentView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Opens the copy popup for the current text. mContext must be a
                        // BaseActivity, or this cast throws.
                        CopyPopWin mCopyPopWin = new CopyPopWin((BaseActivity) mContext, view, contentTextView.getText()
                                .toString());
                        // Returning true consumes the long press, so the normal click that opens
                        // the detail screen does not fire as well.
                        return true;
                    }
                });
            }

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deleteListener != null) {
                        // Reports the position captured when the row was bound. With no listener
                        // set, the tap does nothing.
                        deleteListener.onDelete(position);
                    }
                }
            });
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, NoticeInfoActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole item goes into the extras under "pushBean", so NoticeInfoActivity
                    // must read that same key.
                    bundle.putSerializable("pushBean", item);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            // Images and attachments are bound on every bind, so each section is shown or hidden
            // per item.
            bindImages(item.getFiles(), mGridView);

            bindFiles(item.getFileDown(), accessoryContainer, accessorynumView, mListView);
        }

    }

    /**
     * Shows a grid sized to the image count, or hides it when the list is null or empty. A new
     * PicShowAdapter2 is created on each call, with 10dp spacing (the same value as gridGap) and
     * the full screen width.
     */
    private void bindImages(final List<PicShowBean> images, NoScrollGridView mGridView) {
        //九宫格适配
        if(images  != null && images.size() > 0){
            mGridView.setVisibility(View.VISIBLE);
            final PicShowAdapter2 picShowAdapter = new PicShowAdapter2(mContext);
            picShowAdapter.setSpacing(ScreenUtils.dip2px(mContext, 10));
            picShowAdapter.setScreenWidth(ScreenUtils.getScreenWidth(mContext));

            // This cast requires the grid's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mGridView.getLayoutParams();
            switch (images.size()) {
                case 1:
                    // With one image, the grid is one cell wide and has one column.
                    layoutParams.width = itemWidth;
                    mGridView.setNumColumns(1);
                    picShowAdapter.setColumnCount(1);
                    picShowAdapter.setItemWidth(itemWidth);
                    break;
                case 2:
                case 4:
                    // With two or four images, two columns make a 1×2 or 2×2 block. With the
                    // sample numbers the width is 280 × 2 + 30 = 590.
                    layoutParams.width = itemWidth * 2 + gridGap;
                    mGridView.setNumColumns(2);
                    picShowAdapter.setColumnCount(2);
                    picShowAdapter.setItemWidth(itemWidth);
                    break;
                default:
                    // Three images, or five and more, use three columns across the full listWidth.
                    layoutParams.width = listWidth;
                    mGridView.setNumColumns(3);
                    picShowAdapter.setColumnCount(3);
                    picShowAdapter.setItemWidth(itemWidth);
                    break;
            }
            mGridView.setLayoutParams(layoutParams);
            mGridView.setAdapter(picShowAdapter);
            picShowAdapter.setList(images);
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Builds a new list for the viewer instead of passing the bound beans. Each
                    // entry keeps only the image id and the URL expanded by UrlHelper.getFullUrl.
                    ArrayList<PicShowBean> list = new ArrayList<>();
                    for (int i = 0; i < images.size(); i++) {
                        PicShowBean bean = new PicShowBean();
                        bean.setImgId(images.get(i).getImgId());
                        bean.setImgUrl(UrlHelper.getFullUrl(images.get(i).getUrl()));
                        list.add(bean);
                    }
                    // The tapped grid index becomes the viewer's starting position.
                    mContext.startActivity(PicShowActivity.createIntent(mContext, list, position, "", ""));
                }
            });

        }else{
            mGridView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the attachment section with a count and a vertical list, or hides it when the list is
     * null or empty. A new layout manager and NoticeReceiveListFileAdapter are set on every call,
     * so nothing carries over from the row's previous item.
     */
    public void bindFiles(final List<PicShowBean> files, LinearLayout accessoryContainer, TextView accessorynumView, RecyclerView mListView) {
        //文件列表
        if(files != null && files.size() > 0){
            accessoryContainer.setVisibility(View.VISIBLE);
            // The count is inserted into the accou_file_all_num format string, so that resource
            // needs one placeholder that takes an integer.
            accessorynumView.setText(String.format(mContext.getResources().getString(R.string.accou_file_all_num),files.size()));
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mListView.setLayoutManager(layoutManager);
            final NoticeReceiveListFileAdapter adapter = new NoticeReceiveListFileAdapter(mContext);
            mListView.setAdapter(adapter);
            adapter.setList(files);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseViewHolder vh, int position) {
                    // Reads the clicked bean back from the nested adapter and passes its URL, file
                    // id, vUrl, name, type and attachment size to AccountFlieActivity.
                    mContext.startActivity(AccountFlieActivity.newIntent(mContext, ((PicShowBean) adapter.getItem(position)).getUrl(),((PicShowBean) adapter.getItem(position)).getFileId(),((PicShowBean) adapter.getItem(position)).getvUrl(), ((PicShowBean) adapter.getItem(position)).getFileName(), ((PicShowBean) adapter.getItem(position)).getFileType(),((PicShowBean) adapter.getItem(position)).getAttachmentFileSize()));
                }
            });
        }else{
            accessoryContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Common parent of both row holders, so createHolder can return either type and bindHolder can
     * call bindData on either.
     */
    private abstract class BaseNoticeViewHolder extends BaseViewHolder {

        public BaseNoticeViewHolder(View view) {
            super(view);
        }

        public abstract void bindData(TeaInformItem item,int position);
    }

    /**
     * May be set to null; the delete click checks for null before calling it.
     */
    public void setDeleteListener(OnDeleteListener listener) {
        deleteListener = listener;
    }

}
