/*
 * Lists traditional activities below a single header row whose text comes from setHeaderText.
 * Position 0 always gets the header view type and every other position gets the item type, and
 * both createHolder and bindHolder branch on that type. An item row shows content and description,
 * an evidence block with a nested three-column grid of TraditionalGridAdapter images when evidence
 * exists, and an upload button when the result allows upload. Tapping upload passes the result id,
 * userId and schoolId to the StringTripleCallback. It does so straight away when there is no
 * evidence, and only after the user confirms a dialog when evidence already exists.
 */
package com.belneren.mexueteacher.main.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.dialog.ConfirmDialog;
import com.belneren.mexueteacher.activity.drama.online.TraditionalBean;
import com.belneren.mexueteacher.main.view.callback.StringTripleCallback;
import com.belneren.mexueteacher.util.StringUtils;

public class TraditionalAdapter extends BaseRecyclerAdapter {


    /**
     * schoolId and userId are passed unchanged to the upload callback together with the result id.
     * They are read at click time, so set them before the user can tap.
     */
    private String schoolId;
    private String userId;
    private String headerText;




    /**
     * Holder of the header row that was bound most recently.
     */
    HeaderViewHolder headerHolder;
    /**
     * View type used for position 0. Every other position returns 1 from getItemViewType.
     */
    private final int headerType = 0;

    private StringTripleCallback uploadListener;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object data, int position) {

        bindHolder(holder, (TraditionalBean.Result) data, position);
    }


    public TraditionalAdapter(Context context) {
        super(context);
    }

    public void setUploadListener(StringTripleCallback uploadListener) {
        this.uploadListener = uploadListener;
        // Rebinds every row after the callback is stored.
        this.notifyDataSetChanged();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }


    public void bindHolder(BaseViewHolder holder, final TraditionalBean.Result result, int position) {

        // The type is chosen from the position alone, so at position 0 the result argument is not
        // used.
        if (getItemViewType(position) == headerType) {
            headerHolder = (HeaderViewHolder) holder;
            // A null or empty header text leaves the header view's current text unchanged.
            if (!StringUtils.isEmpty(headerText)) {
                headerHolder.traTextview.setText(headerText);
            }

        } else {
            final ViewHolder headers = (ViewHolder) holder;
            // Upload-enabled results show the divider and the button, and all other results hide
            // both. Setting visibility in both branches also resets a recycled row.
            if (result.getIsUploadEnable()) {
                headers.traShu.setVisibility(View.VISIBLE);
                headers.traButton.setVisibility(View.VISIBLE);
                headers.traButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Evidence is checked at click time. With evidence, the confirm dialog
                        // guards a re-upload; without it, the callback runs immediately if one is
                        // set.
                        if (result.getEvidencePic() != null) {
                            showUploadDialog(result.getId());
                        } else if (uploadListener != null) {
                            uploadListener.onResult(result.getId(), userId, schoolId);
                        }
                    }
                });
                // Re-upload styling for rows that already have evidence, first-upload styling
                // otherwise.
                if (result.getEvidencePic() != null) {
                    headers.traButton.setText(mContext.getString(R.string.re_upload));
                    headers.traButton.setTextColor(mContext.getResources().getColor(R.color.rgb4a90e2));
                    headers.traButton.setBackgroundResource(R.drawable.traditional_button2);
                } else {
                    headers.traButton.setText("上传凭证");
                    headers.traButton.setTextColor(mContext.getResources().getColor(R.color.white));
                    headers.traButton.setBackgroundResource(R.drawable.traditional_button);
                }
            } else {
                headers.traShu.setVisibility(View.GONE);
                headers.traButton.setVisibility(View.GONE);
            }
            //有凭证的status的样式
            if (result.getEvidencePic() != null) {
                headers.traVisi.setVisibility(View.VISIBLE);
                headers.traActivityDescription.setText(result.getActivityDescription());
                headers.traEvidenceCreateTime.setText(result.getEvidenceCreateTime());

                // A new grid adapter and layout manager are created on each bind of a row with
                // evidence. With three columns, five pictures lay out as a row of three followed
                // by a row of two.
                TraditionalGridAdapter adapter = new TraditionalGridAdapter(mContext);
                GridLayoutManager manager = new GridLayoutManager(mContext, 3);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                headers.traEvidencePic.setLayoutManager(manager);
                headers.traEvidencePic.setAdapter(adapter);
                adapter.setList(result.getEvidencePic());

            } else {
                // Rows without evidence hide the whole evidence block, including the grid.
                headers.traVisi.setVisibility(View.GONE);
            }

            //普遍status样式
            headers.traContent.setText(result.getContent());
            headers.traDescription.setText(result.getDescription());
        }


    }

    public BaseViewHolder createHolder(ViewGroup parent, int type) {
        if (type == headerType) {
            // Passing parent with false applies the row's layout params without attaching the
            // view. RecyclerView attaches it itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.traditiontextview, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.traditional_listview, parent, false);
            return new ViewHolder(view);
        }
    }


    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }


    private void showUploadDialog(final String id) {
        new ConfirmDialog(mContext, new ConfirmDialog.OnRemindListener() {
            @Override
            public void onRemind(View v) {
                // Only a click on the sure_btn view runs the callback. Any other view reported to
                // onRemind does nothing here.
                if (v.getId() == R.id.sure_btn && uploadListener != null) {
                    uploadListener.onResult(id, userId, schoolId);
                }
            }
        }).setTitle(R.string.reminder).setContent(R.string.activity_traditional).show();
    }

    /**
     * traTextview is filled by TraditionalAdapter$HeaderViewHolder_ViewBinding.
     */
    static class HeaderViewHolder extends BaseViewHolder {

        @BindView(R.id.tra_textview)
        TextView traTextview;

        public HeaderViewHolder(View view) {
            super(view);


        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 0). For example, position 3 returns 1 and is bound as an
        // item row.
        if (position == 0) {
            return headerType;
        }

        return 1;
    }


    /**
     * All nine fields are filled by TraditionalAdapter$ViewHolder_ViewBinding, using the ids
     * listed on them.
     */
    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tra_activityDescription)
        TextView traActivityDescription;
        @BindView(R.id.tra_evidencePic)
        RecyclerView traEvidencePic;
        @BindView(R.id.tra_evidenceCreateTime)
        TextView traEvidenceCreateTime;
        @BindView(R.id.tra_visi)
        LinearLayout traVisi;
        @BindView(R.id.tra_content)
        TextView traContent;
        @BindView(R.id.tra_description)
        TextView traDescription;
        @BindView(R.id.tra_shu)
        View traShu;
        @BindView(R.id.tra_button)
        Button traButton;
        @BindView(R.id.tradition_listitem)
        RelativeLayout traditionListitem;

        public ViewHolder(View view) {
            super(view);


        }
    }


}
