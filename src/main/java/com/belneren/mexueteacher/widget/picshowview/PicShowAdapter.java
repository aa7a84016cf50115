/*
 * A PagerAdapter that creates one full-size FIT_CENTER ImageView per PicShowBean when the pager
 * asks for a page, loads it through ImageLoader, and removes it in destroyItem. The view itself is
 * the page key that isViewFromObject compares. A tap on any page goes to the optional
 * OnPicShowListener.
 */
package com.belneren.mexueteacher.widget.picshowview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.sdk.utils.UrlUtil;

import java.util.List;

/**
 * 看大图：一张图一页，整页显示，点图交给 OnPicShowListener。isUrl 为 true 时图片是服务器上的地址，
 * 否则是手机里的文件（以 http 开头的总按地址加载）。
 */
public class PicShowAdapter extends PagerAdapter {

    public interface OnPicShowListener {
        void onPicClick();
    }

    protected final Context context;
    protected final List<PicShowBean> picList;
    private final boolean isUrl;
    private OnPicShowListener onPicShowListener;

    public PicShowAdapter(Context context, List<PicShowBean> picList, boolean isUrl) {
        this.context = context;
        this.picList = picList;
        this.isUrl = isUrl;
    }

    public void setOnPicShowListener(OnPicShowListener onPicShowListener) {
        this.onPicShowListener = onPicShowListener;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return picList == null ? 0 : picList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String path = picList.get(position).getImgUrl();
        // A path starting with http is loaded as given. Otherwise, if isUrl is set,
        // UrlUtil.getCompleteUrl completes the path first; if not, the path is loaded as a local
        // file with the last flag false. With isUrl false, "/sdcard/a.jpg" loads locally; with
        // isUrl true, "img/a.jpg" is completed.
        boolean remote = path != null && path.startsWith("http");
        if (remote || isUrl) {
            ImageLoader.loadImageWithFlag(remote ? path : UrlUtil.getCompleteUrl(path), imageView, 0, true);
        } else {
            ImageLoader.loadImageWithFlag(path, imageView, 0, false);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPicShowListener != null) {
                    onPicShowListener.onPicClick();
                }
            }
        });
        // MATCH_PARENT both ways, so each page fills the pager.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
