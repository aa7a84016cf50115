/*
 * Shows a class-photo block of up to four square thumbnails in one row, and opens
 * ClassPhotosActivity when its "more" row is tapped. The constructor inflates the layout into this
 * view, binds the child views through CameraViewHolder and wires the click. setGrowthCameraList
 * then sizes the four images from the screen width and fills them from the list. The holder and
 * context set in initView are shared by every later call, so setGrowthCameraList relies on
 * construction having finished.
 */
package com.belneren.mexueteacher.growth.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.growth.activity.ClassPhotosActivity;

import java.util.List;

public class PrimaryGrowthCameraView extends LinearLayout{

    private View rootView;

    private CameraViewHolder viewHolder;

    private Context context;
    public PrimaryGrowthCameraView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout's views here, so the returned view is
        // this layout itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.primary_growth_camera, this);
        viewHolder = new CameraViewHolder(rootView);
        viewHolder.llCameraMore.setOnClickListener(v -> onCameraMoreClick(v));
    }

    private void onCameraMoreClick(View view){
        context.startActivity(ClassPhotosActivity.newIntent(context));
    }

    /**
     * A null list throws on size(). An empty list hides the whole block. Sizes of four or more
     * show the first four images.
     */
    public void setGrowthCameraList(List<PicShowBean> beanList){
        // Visibility is set on every call, so a list that shrinks to empty hides a block shown
        // earlier.
        if(beanList.size() == 0){
            viewHolder.clPrimaryGrowthCamera.setVisibility(GONE);
        }else{
            viewHolder.clPrimaryGrowthCamera.setVisibility(VISIBLE);
            // four square images in one row, minus side margins and gaps
            int size = (ScreenUtils.getScreenWidth(context)-ScreenUtils.dp2px(context,17.0F)*2-ScreenUtils.dp2px(context,7.0F)*3)/4;
            setParamsImageView(size,viewHolder.ivCamera1);
            setParamsImageView(size,viewHolder.ivCamera2);
            setParamsImageView(size,viewHolder.ivCamera3);
            setParamsImageView(size,viewHolder.ivCamera4);
            // Images past the list size become INVISIBLE rather than GONE, so the shown images
            // keep their places in the row; e.g. two items fill slots 1 and 2 and leave 3 and 4
            // blank.
            switch (beanList.size()){
                case 1:
                    viewHolder.ivCamera1.setVisibility(VISIBLE);
                    viewHolder.ivCamera2.setVisibility(INVISIBLE);
                    viewHolder.ivCamera3.setVisibility(INVISIBLE);
                    viewHolder.ivCamera4.setVisibility(INVISIBLE);
                    loadImage(beanList.get(0).getImgUrl(),viewHolder.ivCamera1);
                    break;
                case 2:
                    viewHolder.ivCamera1.setVisibility(VISIBLE);
                    viewHolder.ivCamera2.setVisibility(VISIBLE);
                    viewHolder.ivCamera3.setVisibility(INVISIBLE);
                    viewHolder.ivCamera4.setVisibility(INVISIBLE);
                    loadImage(beanList.get(0).getImgUrl(),viewHolder.ivCamera1);
                    loadImage(beanList.get(1).getImgUrl(),viewHolder.ivCamera2);
                    break;
                case 3:
                    viewHolder.ivCamera1.setVisibility(VISIBLE);
                    viewHolder.ivCamera2.setVisibility(VISIBLE);
                    viewHolder.ivCamera3.setVisibility(VISIBLE);
                    viewHolder.ivCamera4.setVisibility(INVISIBLE);
                    loadImage(beanList.get(0).getImgUrl(),viewHolder.ivCamera1);
                    loadImage(beanList.get(1).getImgUrl(),viewHolder.ivCamera2);
                    loadImage(beanList.get(2).getImgUrl(),viewHolder.ivCamera3);
                    break;
                // Four or more items load from getViewImgUrl, while fewer items load from
                // getImgUrl; entries after the fourth are ignored.
                default:
                    viewHolder.ivCamera1.setVisibility(VISIBLE);
                    viewHolder.ivCamera2.setVisibility(VISIBLE);
                    viewHolder.ivCamera3.setVisibility(VISIBLE);
                    viewHolder.ivCamera4.setVisibility(VISIBLE);
                    loadImage(beanList.get(0).getViewImgUrl(),viewHolder.ivCamera1);
                    loadImage(beanList.get(1).getViewImgUrl(),viewHolder.ivCamera2);
                    loadImage(beanList.get(2).getViewImgUrl(),viewHolder.ivCamera3);
                    loadImage(beanList.get(3).getViewImgUrl(),viewHolder.ivCamera4);
                    break;
            }
        }
    }

    public void setParamsImageView(int size,ImageView iv){
        // The cast assumes the image's layout params are LinearLayout.LayoutParams, else it throws
        // ClassCastException. Width and height both get size so the image stays square.
        LinearLayout.LayoutParams ll = (LayoutParams) iv.getLayoutParams();
        ll.width = size;
        ll.height = size;
        iv.setLayoutParams(ll);

    }
    /**
     * Holds the bound child views; ButterKnife.bind fills its annotated fields from rootView
     * through PrimaryGrowthCameraView$CameraViewHolder_ViewBinding.
     */
    class CameraViewHolder{

        @BindView(R.id.ll_camera_more)
        LinearLayout llCameraMore;
        @BindView(R.id.camera_recyclerview)
        RecyclerView cameraRecyclerview;
        @BindView(R.id.cl_primary_growth_camera)
        LinearLayout clPrimaryGrowthCamera;
        @BindView(R.id.ll_add_camera_phone)
        LinearLayout llAddPhone;
        @BindView(R.id.iv_growth_camera_1)
        ImageView ivCamera1;
        @BindView(R.id.iv_growth_camera_2)
        ImageView ivCamera2;
        @BindView(R.id.iv_growth_camera_3)
        ImageView ivCamera3;
        @BindView(R.id.iv_growth_camera_4)
        ImageView ivCamera4;


        public CameraViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }
    public void loadImage(String url,ImageView iv){
        // Image loading and its default placeholder are left to ImageLoader.
        ImageLoader.loadImageWithDefault(url,iv);
    }
}
