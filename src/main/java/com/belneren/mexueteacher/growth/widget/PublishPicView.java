/*
 * A grid of pictures for a post, with an extra cell for adding more. Each constructor lets
 * BaseView set up the content from getContentView, then initView connects a PublishPicAdapter to
 * the grid and handles taps. Tapping past the last picture asks for camera permission and opens a
 * multi-image selector, limited to the free slots, for a result in the host activity. Tapping a
 * picture opens an editor unless the image filter flag is set. setData and appendData fill the
 * adapter's list, and getData returns that same list.
 */
package com.belneren.mexueteacher.growth.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.MultiImageSelectorActivity;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.base.BaseView;
import com.belneren.mexueteacher.bean.MultiImageSelectorBean;
import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.growth.adapter.PublishPicAdapter;
import com.belneren.mexueteacher.main.activity.PicEditActivity;
import com.belneren.mexueteacher.messages.permission.PermissionDialog;
import com.belneren.mexueteacher.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class PublishPicView extends BaseView {

    @BindView(R.id.pic_gridview)
    NoScrollGridView mGridView;

    public static final int columnCount = 4;

    private PublishPicAdapter adapter;
    private boolean imageFilter;

    /**
     * Upper limit on pictures, 9 until setData replaces it; the selector is only offered the slots
     * left under it.
     */
    private int maxCount = 9;

    public PublishPicView(Context context) {
        super(context);
        initView();
    }

    public PublishPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PublishPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected int getContentView() {
        return R.layout.publish_pic_view;
    }

    /**
     * Uses mGridView right after the superclass constructor, so the grid must already be bound by
     * then or this throws.
     */
    private void initView() {
        mGridView.setNumColumns(columnCount);
        adapter = new PublishPicAdapter(mContext);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position at or beyond the list size is not a picture: with 3 pictures,
                // position 3 fails 3 + 1 > 3 is false only for positions 0 to 2, so position 3 is
                // the add cell.
                if(position + 1 > adapter.getList().size()){
                    ((BaseActivity) mContext).requestCameraPerssion(new PermissionDialog((BaseActivity) mContext) {
                        @Override
                        public void onPermissionGranted() {
                            MultiImageSelectorBean bean = new MultiImageSelectorBean();
                            // Only the remaining room is offered, e.g. maxCount 9 with 4 pictures
                            // lets the selector pick 5.
                            bean.setMaxSelectedCount(maxCount - adapter.getList().size());
                            ((BaseActivity) mContext).startActivityForResult(MultiImageSelectorActivity.createIntent(mContext,bean), 1);
                        }
                    });
                }else {
                    if (!isImageFilter()){
                        // The raw cast needs the adapter's list to be an ArrayList at run time.
                        mContext.startActivity(PicEditActivity.createIntent(mContext, (ArrayList) adapter.getList(), position, 9, false));
                    }
                }
            }
        });
    }

    public void setData(List<PicShowBean> data, int columnCount, int maxCount) {
        // A zero or negative column count falls back to 4 columns.
        mGridView.setNumColumns(columnCount <= 0 ? 4 : columnCount);
        this.maxCount = maxCount;
        adapter.setMaxCount(maxCount);
        // With null or empty data the adapter keeps its current list, but the column count and
        // maxCount above are still applied.
        if(data == null || data.size() == 0){
            return;
        }
        adapter.setList(data);
    }

    public void appendData(List<PicShowBean> list) {
        if(list == null || list.size() == 0){
            return;
        }
        // Adds straight into the adapter's own list, then notifies it so the grid redraws with the
        // new cells.
        adapter.getList().addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the list the adapter holds, the same one appendData writes into.
     */
    public List<PicShowBean> getData(){
        return adapter.getList();
    }

    public void refresh(){
        adapter.notifyDataSetChanged();
    }

    public boolean isImageFilter() {
        return imageFilter;
    }

    /**
     * When true, taps on existing pictures open nothing; the add cell still works.
     */
    public void setImageFilter(boolean imageFilter) {
        this.imageFilter = imageFilter;
    }

    // Intentionally empty.
    public void release() {
    }
}
