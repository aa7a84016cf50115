/*
 * Share sheet dialog. It shows a grid of platform names over a background built from the host
 * activity. A tap shares a web link through the UMeng ShareAction, copies the link, or opens the
 * class growth publisher. Callers set it up with setPlatforms and with setShareParameter or
 * setShareContent before showing, and grid positions index into the platforms list. Showing
 * depends on the storage permission, and every tap ends by dismissing the dialog.
 */
package com.belneren.mexueteacher.mine.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseDialog;
import com.belneren.mexueteacher.util.ClipboardUtils;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.growth.activity.PublishGrowthActivity;
import com.belneren.mexueteacher.growth.bean.PublishGrowthBean;
import com.belneren.mexueteacher.mine.adapter.ShareDialogAdapter;
import com.belneren.mexueteacher.mine.bean.ShareParameter;
import com.belneren.mexueteacher.permission.PermissionCallback;
import com.belneren.mexueteacher.permission.PermissionHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：分享
 */
public class ShareDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Must be an Activity, because initView and the UMeng share both cast it.
     */
    private Context context;
    private ImageView closeButton;
    private GridView gridView;
    /**
     * Starts empty and is replaced by setPlatforms; grid positions index into it.
     */
    private List<String> platforms = new ArrayList<>();
    private ConstraintLayout container;//布局，为了实现模糊
    /**
     * Must be set before a platform is tapped, since shareToPlatform reads it directly.
     */
    private ShareParameter shareParameter;

    public ShareDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // initView must run first because it assigns closeButton and gridView, which the listeners
        // are attached to.
        initView();
        closeButton.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
    }

    /**
     * 初始化
     */
    private void initView() {
        setContentView(R.layout.dialog_share_config);
        container = (ConstraintLayout) findViewById(R.id.cl_container);
        gridView = (GridView) findViewById(R.id.gv_dialog_share_config);
        closeButton = (ImageView) findViewById(R.id.iv_share_config_close);

        // 设置模糊效果
        Bitmap bitmap = ActivityBlurUtil.getBlurBitmap((Activity) context);
        // The bitmap returned for the host activity becomes the container background, captured
        // once when the dialog is built.
        container.setBackground(new BitmapDrawable(context.getResources(), bitmap));
    }

    /**
     * Installs a new adapter over the same list, so grid positions and platforms stay in step;
     * returns this for chaining.
     */
    public ShareDialog setPlatforms(List<String> platforms) {
        this.platforms = platforms;
        ShareDialogAdapter adapter = new ShareDialogAdapter(context, platforms);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return this;
    }

    public ShareDialog setShareParameter(ShareParameter parameter) {
        this.shareParameter = parameter;
        return this;
    }

    /**
     * Replaces any earlier parameter with one holding only title, content and url, so image and
     * growth fields are not carried over.
     */
    public ShareDialog setShareContent(String title, String content, String url) {
        shareParameter = new ShareParameter();
        shareParameter.setTitle(title);
        shareParameter.setContent(content);
        shareParameter.setUrl(url);
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share_config_close:
                this.dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Posts to a Handler on the current thread's looper, so the share runs after this click
        // callback returns.
        new Handler().post(() -> shareToPlatform(position));
    }

    private void shareToPlatform(int position) {
        final UMWeb share = new UMWeb(shareParameter.getUrl());

        share.setTitle(shareParameter.getTitle());
        // A non-empty viewImgId selects a remote thumbnail from imgUrl; otherwise the bundled app
        // icon is drawn into a bitmap.
        if (!TextUtils.isEmpty(shareParameter.getViewImgId())) {
            share.setThumb(new UMImage(context, shareParameter.getImgUrl()));
        } else {
            Bitmap bitmap = drawableToBitmap(context.getResources().getDrawable(R.drawable.share_app_icon));
            share.setThumb(new UMImage(context, bitmap));
        }
        share.setDescription(shareParameter.getContent());
        // Stays null for CLASS, LINK and unknown names, which skips the UMeng share below.
        SHARE_MEDIA platform = null;
        switch (platforms.get(position)) {
            case "WEIXIN":
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case "WEIXIN_CIRCLE":
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case "QQ":
                platform = SHARE_MEDIA.QQ;
                break;
            case "QZONE":
                platform = SHARE_MEDIA.QZONE;
                break;
            case "SINA":
                platform = SHARE_MEDIA.SINA;
                break;
            case "CLASS":
                ArrayList<String> listUrl = shareParameter.getListUrl();
                if (listUrl == null) {
                    listUrl = new ArrayList<>();
                }
                PublishGrowthBean bean = new PublishGrowthBean();
                bean.setGrowthType(shareParameter.getGrowthType());
                bean.setChannel(shareParameter.getChannel());
                bean.setTitle(shareParameter.getTitle());
                bean.setImgIds(shareParameter.getImageId());
                bean.setContent(shareParameter.getContent());
                bean.setViewImgIds(shareParameter.getViewImgId());
                // CLASS opens the growth publisher with the fixed tag 1005; a missing list of file
                // URLs becomes an empty list.
                bean.setTagIds("1005");
                bean.setRegularContent(shareParameter.getRegularContent());
                bean.setFilePaths(listUrl);
                bean.setDrawable(shareParameter.getDrawable());
                context.startActivity(PublishGrowthActivity.createIntent(context, bean));
                break;
            case "LINK":
                ClipboardUtils.copyToClipboard(shareParameter.getUrl());
                ToastUtils2.showToast(R.string.copy_success);
                break;
        }

        if (platform != null) new ShareAction((Activity) context).setPlatform(platform)
                .withMedia(share)
                .setCallback(shareListener)
                .share();
        // The dialog is dismissed on every path, including after copying the link or opening the
        // publisher.
        this.dismiss();
    }

    @Override
    public void show() {
        // Showing goes through the permission request; if storage is denied, the dialog never
        // appears.
        showWithPermission(context);
    }

    public void showWithPermission(Context context) {
        PermissionHelper.requestPermission(context, R.string.file_storage, PermissionHelper.PERMISSIONS_STORAGE, new PermissionCallback() {
            @Override
            public void onPermissionGranted(@NonNull String[] permission) {
                // Calls BaseDialog's show directly, because this class's show would request the
                // permission again.
                ShareDialog.super.show();
            }

            @Override
            public void onPermissionDenied(@NonNull String[] permission) {

            }
        });
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Opaque drawables use RGB_565 at two bytes per pixel, while others keep alpha with
        // ARGB_8888. The intrinsic size must be positive, because createBitmap rejects zero or
        // negative sizes.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Field initialisers run before the constructor body, so the listener exists before any share
     * starts. Toasts are chosen by matching platform.toString() against the same names
     * shareToPlatform uses, with a generic message for any other.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            switch (platform.toString()) {
                case "WEIXIN":
                    ToastUtils2.showToastText("微信分享成功");
                    break;
                case "WEIXIN_CIRCLE":
                    ToastUtils2.showToastText("微信朋友圈分享成功");
                    break;
                case "QQ":
                    ToastUtils2.showToastText("QQ分享成功");
                    break;
                case "QZONE":
                    ToastUtils2.showToastText("QQ空间分享成功");
                    break;
                case "SINA":
                    ToastUtils2.showToastText("微博分享成功");
                    break;
                default:
                    ToastUtils2.showToastText("分享成功");
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Logs the error before showing the platform-specific failure toast.
            Log.e("DialogUtils", t.toString() + "");
            switch (platform.toString()) {
                case "WEIXIN":
                    ToastUtils2.showToastText("微信分享失败");
                    break;
                case "WEIXIN_CIRCLE":
                    ToastUtils2.showToastText("微信朋友圈分享失败");
                    break;
                case "QQ":
                    ToastUtils2.showToastText("QQ分享失败");
                    break;
                case "QZONE":
                    ToastUtils2.showToastText("QQ空间分享失败");
                    break;
                case "SINA":
                    ToastUtils2.showToastText("微博分享失败");
                    break;
                default:
                    ToastUtils2.showToastText("分享失败");
                    break;
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
}
