package com.belneren.mexueteacher.messages.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.belneren.mexueteacher.messages.activity.NoticeUnReadActivity;
import com.belneren.mexueteacher.messages.bean.TeaInformItem;
import com.belneren.mexueteacher.messages.listener.OnDeleteListener;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.util.TimeUtils;
import com.belneren.mexueteacher.util.UrlHelper;
import com.belneren.mexueteacher.widget.NoScrollGridView;
import com.belneren.mexueteacher.widge.calendar.CopyPopWin;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知记录列表适配器
 */

public class NoticeSendListAdapter extends BaseRecyclerAdapter {
    private int contentWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 30) * 2;
    private int gridSpacing = ScreenUtils.dip2px(mContext, 10);
    private int imageWidth = (contentWidth - gridSpacing * 2) / 3;
    private OnDeleteListener deleteListener;
    private boolean deletable;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder baseHolder, Object item, int position) {
        bindItem(baseHolder, (TeaInformItem) item, position);
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public NoticeSendListAdapter(Context context) {
        super(context);
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public NoticeItemHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (getItemCount() != 0) {
            return new ViewHolder(mInflater.inflate(R.layout.notice_send_item, parent, false));
        } else {
            return new EmptyViewHolder(mInflater.inflate(R.layout.notice_empty, parent, false));
        }
    }

    public void bindItem(BaseViewHolder baseHolder, final TeaInformItem item, final int position) {
        if (baseHolder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) baseHolder).bind(item, position);
        } else {
            final ViewHolder holder = (ViewHolder) baseHolder;
            holder.range.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showClassPopup(holder.itemView, holder.range, item.getClassNames());
                }
            });
            holder.bind(item, position);
        }
    }

    private abstract class NoticeItemHolder extends BaseViewHolder {

        public NoticeItemHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(TeaInformItem item, int position);

    }

    class ViewHolder extends NoticeItemHolder {

        @BindView(R.id.history_notice_item_p_title)
        TextView historyNoticeItemPTitle;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.range)
        TextView range;
        @BindView(R.id.history_notice_item_p_pic)
        NoScrollGridView historyNoticeItemPPic;
        @BindView(R.id.history_notice_item_p_content)
        TextView historyNoticeItemPContent;
        @BindView(R.id.account_num)
        TextView accountNum;
        @BindView(R.id.account_list)
        RecyclerView accountList;
        @BindView(R.id.accou_background)
        LinearLayout accouBackground;
        @BindView(R.id.readers_members)
        TextView readersMembers;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;


        public ViewHolder(View view) {
            super(view);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void bind(final TeaInformItem item, final int position) {
            if (deletable) {
                ivDelete.setVisibility(View.VISIBLE);
            } else {
                ivDelete.setVisibility(View.GONE);
            }
            if (item.getClassNames() != null) {
                if (item.getClassNames().size() > 1) {
                    range.setText("多个班级");
                } else if (item.getClassNames().size() == 1) {
                    range.setText(item.getClassNames().get(0));
                }
            }
            historyNoticeItemPTitle.setText(item.getTitle());
            final String content = item.getContent();
            try {
                time.setText(TimeUtils.formatTime(item.getCreateTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            int count = item.getUnreadCount();
            if (count == 0) {
                readersMembers.setText("");
                status.setText("全部已阅");
            } else {
                readersMembers.setText(String.valueOf(count));
                status.setText("人未阅");
            }
            status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到未读界面
                    Intent intent = new Intent(mContext, NoticeUnReadActivity.class);
                    intent.putExtra("itemId", item.getId());
                    intent.putExtra("unreadCount", item.getUnreadCount());
                    mContext.startActivity(intent);
                }
            });
            readersMembers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到未读界面
                    Intent intent = new Intent(mContext, NoticeUnReadActivity.class);
                    intent.putExtra("itemId", item.getId());
                    intent.putExtra("unreadCount", item.getUnreadCount());
                    mContext.startActivity(intent);
                }
            });
            if (TextUtils.isEmpty(content)) {
                historyNoticeItemPContent.setVisibility(View.GONE);
            } else {
                historyNoticeItemPContent.setVisibility(View.VISIBLE);
                historyNoticeItemPContent.setText(content);
                final TextView historyNoticeItemPContent = this.historyNoticeItemPContent;
                historyNoticeItemPContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new CopyPopWin((BaseActivity) mContext, v, historyNoticeItemPContent.getText().toString());
                        return true;
                    }
                });
            }
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击删除
                    if (deleteListener != null)
                        deleteListener.onDelete(position);
                }
            });
            /*历史消息跳转*/
            historyNoticeItemPContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NoticeInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pushBean", item);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            //图片九宫格处理
            setupPictures(item.getFiles(), historyNoticeItemPPic);
            //文件显示
            setupFiles(item.getFileDown(), accouBackground, accountNum, accountList);
        }
    }

    class EmptyViewHolder extends NoticeItemHolder {

        public EmptyViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(TeaInformItem item, int position) {
        }
    }

    private void setupPictures(final List<PicShowBean> pictures, NoScrollGridView historyNoticeItemPPic) {
        if (pictures != null && pictures.size() > 0) {
            historyNoticeItemPPic.setVisibility(View.VISIBLE);
            final PicShowAdapter2 picAdapter = new PicShowAdapter2(mContext);
            picAdapter.setSpacing(ScreenUtils.dip2px(mContext, 10));
            picAdapter.setScreenWidth(ScreenUtils.getScreenWidth(mContext));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) historyNoticeItemPPic.getLayoutParams();

            switch (pictures.size()) {
                case 4:
                case 2:
                    params.width = imageWidth * 2 + gridSpacing;
                    historyNoticeItemPPic.setNumColumns(2);
                    picAdapter.setColumnCount(2);
                    picAdapter.setItemWidth(imageWidth);
                    break;
                case 1:
                    params.width = imageWidth;
                    historyNoticeItemPPic.setNumColumns(1);
                    picAdapter.setColumnCount(1);
                    picAdapter.setItemWidth(imageWidth);
                    break;
                default:
                    params.width = contentWidth;
                    historyNoticeItemPPic.setNumColumns(3);
                    picAdapter.setColumnCount(3);
                    picAdapter.setItemWidth(imageWidth);
                    break;
            }

            historyNoticeItemPPic.setLayoutParams(params);
            historyNoticeItemPPic.setAdapter(picAdapter);
            picAdapter.setList(pictures);
            historyNoticeItemPPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ArrayList<PicShowBean> urlList = new ArrayList<>();
                    for (int i = 0; i < pictures.size(); i++) {
                        PicShowBean pic = new PicShowBean();
                        pic.setImgId(pictures.get(i).getImgId());
                        pic.setImgUrl(UrlHelper.toImageUrl(pictures.get(i).getUrl()));
                        urlList.add(pic);
                    }
                    mContext.startActivity(PicShowActivity.createIntent(mContext, urlList, position, "", ""));
                }

            });
        } else {
            historyNoticeItemPPic.setVisibility(View.GONE);
        }
    }

    public void setupFiles(List<PicShowBean> fileDown, LinearLayout accouBackground, TextView accountNum, RecyclerView accountList) {
        if (fileDown != null && fileDown.size() > 0) {
            accouBackground.setVisibility(View.VISIBLE);
            accountNum.setText(String.format(mContext.getResources().getString(R.string.accou_file_all_num), fileDown.size()));
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            accountList.setLayoutManager(layoutManager);
            final NoticeReceiveListFileAdapter adapter = new NoticeReceiveListFileAdapter(mContext);
            accountList.setAdapter(adapter);
            adapter.setList(fileDown);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseViewHolder baseHolder, int position) {
                    mContext.startActivity(AccountFlieActivity.newIntent(mContext, ((PicShowBean) adapter.getItem(position)).getUrl(), ((PicShowBean) adapter.getItem(position)).getFileId(), ((PicShowBean) adapter.getItem(position)).getvUrl(), ((PicShowBean) adapter.getItem(position)).getFileName(), ((PicShowBean) adapter.getItem(position)).getFileType(), ((PicShowBean) adapter.getItem(position)).getAttachmentFileSize()));
                }
            });
        } else {
            accouBackground.setVisibility(View.GONE);
        }
    }

    class ClassNameAdapter extends BaseRecyclerAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onInitView(BaseViewHolder baseViewHolder, Object item, int position) {
            bindName(baseViewHolder, (String) item, position);
        }

        public ClassNameAdapter(Context context) {
            super(context);
        }

        public void bindName(BaseViewHolder baseViewHolder, String s, int position) {
            ViewHolder holder = (ViewHolder) baseViewHolder;
            holder.tvName.setText(s);
        }

        public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_class_name, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        class ViewHolder extends BaseViewHolder {
            @BindView(R.id.tv_name)
            TextView tvName;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    private void showClassPopup(View view, View clickView, List<String> classNames) {
        View menuView = LayoutInflater.from(mContext).inflate(R.layout.multi_class_name, (ViewGroup) view, false);
        RecyclerView classList = (RecyclerView) menuView.findViewById(R.id.rv_class_list);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        classList.setLayoutManager(manager);
        ClassNameAdapter adapter = new ClassNameAdapter(mContext);
        classList.setAdapter(adapter);
        adapter.setList(classNames);
        final BaseActivity activity = (BaseActivity) mContext;
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = 0.3f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(layoutParams);
        PopupWindow popupWindow = new PopupWindow(menuView, ScreenUtils.dip2px(mContext, 160), ScreenUtils.dip2px(mContext, 200), true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(clickView, -ScreenUtils.dip2px(mContext, 50), -20);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreWindow(activity);
            }
        });
    }

    private void restoreWindow(BaseActivity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
}
