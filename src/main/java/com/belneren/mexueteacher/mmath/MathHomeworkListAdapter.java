/*
 * Turns a list of math homework items into list rows and reports taps on a row or its delete view
 * back to the owner. A private holder fills each row from its bound item: date, title and class,
 * plus a layout and state text that depend on the item's state. The holder reports taps through
 * HolderResponseListener as a Bundle whose "actionType" tells the two actions apart. addData
 * appends to the shared mData list and setData replaces its contents, each followed by
 * notifyDataSetChanged. The delete bundle carries whatever position was last passed to
 * setPosition.
 */
package com.belneren.mexueteacher.mmath;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.DateUtil;
import com.belneren.sdk.base.BaseViewHolder;
import com.belneren.sdk.base.MexueBaseAdapter;
import com.belneren.sdk.model.MmathHomewokItem;
import com.belneren.sdk.utils.Utils;

import java.io.Serializable;
import java.util.List;

public class MathHomeworkListAdapter  extends MexueBaseAdapter<MmathHomewokItem> {

    /**
     * Values written under "actionType" in the listener bundle: this one marks a delete request,
     * the next one a row tap.
     */
    public static final int ACTION_TYPE_DELETE = 1;
    public static final int EVENT_TYPE_ONCLICK_ = 2;
    private HolderResponseListener listener;


    private Context mContext;
    /**
     * Compared against the item's getState() in refreshData; any value other than these two falls
     * to the default branch.
     */
    public static final int PUBLISH_STATE_DID = 0; //已布置
    public static final int PUBLISH_STATE_TODO = 1; //待布置

    /**
     * The listener may be null; both click paths check it and then do nothing.
     */
    public MathHomeworkListAdapter(Context context, List<MmathHomewokItem> mData, HolderResponseListener listener) {
        super(context, mData);
        this.mContext = context;
        this.listener = listener;
    }

    public void addData( List<MmathHomewokItem> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void setData(List<MmathHomewokItem> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public List<MmathHomewokItem> getData() {
        return mData;
    }
    @Override
    public BaseViewHolder<MmathHomewokItem> getHolder(int position) {
        return new MmathHomeworkHolder();
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //没有 holder 标记的视图不复用
        if (convertView != null && convertView.getTag() == null) {
            // Setting it to null makes the base adapter see no view to reuse for this position.
            convertView = null;
        }
        return super.getView(position, convertView, parent);
    }

    private class MmathHomeworkHolder extends BaseViewHolder<MmathHomewokItem> implements View.OnClickListener{

        private TextView mTvDate;
        private TextView mTvState;
        private TextView mTvSubject;
        private TextView mTvClass;
        private TextView mTvDelete ;
        private RelativeLayout mRelativeLayout;
        private ImageView mImageView;
        /**
         * Sent as "position" in the delete bundle; it stays 0 until setPosition is called for this
         * holder.
         */
        private int currentPosition;

        @Override
        protected View initView() {
            View view = View.inflate(mContext, R.layout.mmath_homework_item_layout, null);
            mRelativeLayout = (RelativeLayout) view.findViewById(R.id.mmath_hoemwork_item_rel);
            // The row and the delete view share this holder's onClick, which tells them apart by
            // view id.
            mRelativeLayout.setOnClickListener(this);
            mTvDate = (TextView) view.findViewById(R.id.mmath_date);
            mTvState = (TextView) view.findViewById(R.id.mmath_publish_state);
            mTvSubject = (TextView) view.findViewById(R.id.mmath_homework_subject);
            mTvClass = (TextView) view.findViewById(R.id.mmath_class);
            mTvDelete= (TextView) view.findViewById(R.id.mmath_delete);
            mTvDelete.setOnClickListener(this);
            mImageView = (ImageView) view.findViewById(R.id.mmath_imageview);
            return view;
        }

        @Override
        protected void refreshData() {
            mTvDate.setText(DateUtil.getSpecialTime(mData.getDate()));
            // One LayoutParams object is changed and set again in both known-state branches; the
            // default branch leaves the current height untouched.
            ViewGroup.LayoutParams params = mTvDate.getLayoutParams();
            mTvSubject.setText(mData.getTitle());
            mTvClass.setText(mData.getmMathClass());
            int publishState = mData.getState();
            // Both known states rewrite the state text, date height and both backgrounds, so a
            // reused row keeps nothing from its last item. Any other state value clears the state
            // text and both backgrounds.
            switch (publishState) {
                case MathHomeworkListAdapter.PUBLISH_STATE_DID:
                    processBackground();
                    params.height = Utils.getXmlDef(mContext, R.dimen.mexue_24_dip);
                    mTvDate.setLayoutParams(params);
                    mRelativeLayout.setBackgroundResource(R.drawable.ms_teacher_homeworklist_line02);
                    mImageView.setBackgroundResource(R.drawable.ms_teacher_homeworklist_bg);
                    break;
                case MathHomeworkListAdapter.PUBLISH_STATE_TODO:
                    mTvState.setText(mContext.getResources().getString(R.string.mmath_publish_todo));
                    mTvDate.setText("");
                    params.height =  Utils.getXmlDef(mContext, R.dimen.mexue_24_dip) /2;
                    mTvDate.setLayoutParams(params);
                    mRelativeLayout.setBackgroundResource(R.drawable.ms_teacher_homeworklist_line01);
                    mImageView.setBackgroundResource(R.drawable.ms_teacher_homeworklist_bg02);
                    break;
                default:
                    mTvState.setText("");
                    mRelativeLayout.setBackgroundResource(0);
                    mImageView.setBackgroundResource(0);
                    break;
            }

        }


        /**
         * Writes the item's completion string to the state view. If the string contains "/", the
         * text before the first slash is coloured: "12/30" splits to s[0]="12", so characters 0 to
         * 2 turn blue and "/30" keeps the default colour. A lone "/" splits to an empty array, so
         * s[0] throws and the catch shows the plain text. A null or empty string skips the span
         * and is set directly.
         */
        private void processBackground() {
            String complete = mData.getComplete();
            if (!TextUtils.isEmpty(complete) && complete.contains("/")) {
                try {
                    String[] s = complete.split("/");
                    SpannableStringBuilder style=new SpannableStringBuilder(complete);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#2BC2F4")),0,s[0].length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE); //设置指定位置文字的颜色
                    mTvState.setText(style);
                } catch (Exception e) {
                    mTvState.setText(complete);
                }
            } else {
                mTvState.setText(complete);
            }
        }
        @Override
        public void onClick(View v) {
            // A row tap sends the whole bound item under "object", while a delete sends only the
            // task id and the row position.
            switch (v.getId()) {
                case  R.id.mmath_hoemwork_item_rel:
                    if (listener != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("object", (Serializable) mData);
                        bundle.putInt("actionType",EVENT_TYPE_ONCLICK_);
                        listener.onResponse(bundle);
                    }
                    break;
                case R.id.mmath_delete: //删除作业
                    if (listener != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("homeworkId", mData.getmMathTaskId());
                        bundle.putInt("actionType",ACTION_TYPE_DELETE);
                        bundle.putInt("position",currentPosition);
                        listener.onResponse(bundle);
                    }
                    break;
            }
        }

        @Override
        public void setPosition(int position) {
            this.currentPosition = position;
        }
    }
    /**
     * The owner gets one callback for both actions and must read "actionType" to know which keys
     * the bundle holds.
     */
    public interface HolderResponseListener {
        public void onResponse(Bundle bundle);
    }
}
