/*
 * Shows a promotional popup whose image comes from a push-message record, and reports taps to an
 * optional listener and to the statistics helper. The constructor inflates the layout and sends
 * clicks on the image, the close icon and the outer container to onClick. Each of those clicks
 * ends by dismissing the dialog. bindInfo picks the scale type and the image URL form from the
 * record's icon type, so it needs the record before or while the dialog is shown.
 */
package com.belneren.mexueteacher.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseDialog;
import com.belneren.mexueteacher.main.bean.BirthdayAndPushMessageInfo;
import com.belneren.mexueteacher.network.IApiConfig;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.util.UrlHelper;

/**
 * 活动弹窗的Dialog
 */
public class ActivePushDialog extends BaseDialog implements View.OnClickListener {


    /**
     * May be null: onClick checks it before calling it, and setClickListener can replace it after
     * construction.
     */
    private OnActiveClickListener clickListener;
    private RelativeLayout container;
    private ImageView activeImage;

    public ActivePushDialog(Context context, OnActiveClickListener clickListener) {
        super(context);
        setContentView(R.layout.dialog_active_push);
        container = (RelativeLayout) findViewById(R.id.container);
        findViewById(R.id.img_active_push_close).setOnClickListener(this);
        activeImage = (ImageView) findViewById(R.id.img_active_push_inent);
        activeImage.setOnClickListener(this);
        container.setOnClickListener(this);
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // Only the image tap notifies the listener. The image and close taps each log a statistics
        // event, and a container tap does nothing extra. All three cases fall through to the
        // dismiss below.
        switch (v.getId()){
            case R.id.img_active_push_inent:
                if(clickListener != null){
                    clickListener.onImageClick();
                }
                StatisticsHelper.reportEventWithTime("homeShowAD_Photo");
                break;
            case R.id.img_active_push_close:
                StatisticsHelper.reportEventWithTime("homeShowAD_close");
                break;
            case R.id.container:
                break;
        }
        dismiss();
    }
    public void setClickListener(OnActiveClickListener onActiveClickListener){
        this.clickListener = onActiveClickListener;
    }

    public void bindInfo(BirthdayAndPushMessageInfo birthdayAndPushMessageInfo){
        // The gif check runs only when both the icon and its type are non-empty. If either is
        // empty, the else branch loads the image the same way as a non-gif icon.
        if(!TextUtils.isEmpty(birthdayAndPushMessageInfo.getActiveIcon())
                && !TextUtils.isEmpty(birthdayAndPushMessageInfo.getActiveIconType())){
            // A type such as "image/gif" matches, so the animation loads from its own URL and is
            // fitted whole. A type such as "png" takes the cropped path with the image suffix
            // appended.
            if(birthdayAndPushMessageInfo.getActiveIconType().contains("gif")){
                activeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.loadPlainImage(IApiConfig.getCompleteUrl(birthdayAndPushMessageInfo.getActiveIcon()),activeImage,R.drawable.so00000000);
            } else {
                activeImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.loadImageWithPlaceholder(IApiConfig.getCompleteUrl(birthdayAndPushMessageInfo.getActiveIcon()) + UrlHelper.IMAGE_SUFFIX,activeImage,R.drawable.so00000000);
            }
        } else {
            activeImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImageWithPlaceholder(IApiConfig.getCompleteUrl(birthdayAndPushMessageInfo.getActiveIcon()) + UrlHelper.IMAGE_SUFFIX,activeImage,R.drawable.so00000000);
        }
    }
    /**
     * 事件监听
     */
    public interface OnActiveClickListener {
        void onImageClick();
    }
}
