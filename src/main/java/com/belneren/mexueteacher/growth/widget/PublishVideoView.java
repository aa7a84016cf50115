/*
 * Shows one chosen video as a thumbnail sized to its shape, with play and delete controls.
 * setVideoDateSource stores the path and calls extractVideoInfo to read the name, format,
 * duration, a saved thumbnail and the frame size. It then sizes the container from a "w,h" ratio
 * string or from that frame size, and loads the preview. Tapping the container plays the video if
 * a path is set, or else asks the host PublishGrowthActivity to pick one with request code 5.
 * Delete clears the path and shows a placeholder picked by the last width and height. Those two
 * fields are shared by extraction, sizing and delete.
 */
package com.belneren.mexueteacher.growth.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.ShortVideoActivity;
import com.belneren.mexueteacher.util.BitmapUtils;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.MediaFiles;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.util.TimeUtils;
import com.belneren.mexueteacher.base.BaseView;
import com.belneren.mexueteacher.growth.activity.PublishGrowthActivity;
import com.belneren.mexueteacher.widget.RoundImageView;
import com.belneren.mexueteacher.widget.playvideo.VideoPlayActivity;
import com.belneren.mexueteacher.widget.shortvideo.VideoUtils;

import java.io.File;

public class PublishVideoView extends BaseView implements View.OnClickListener {

    @BindView(R.id.video_container)
    RelativeLayout videoContainer;
    @BindView(R.id.video_logo)
    RoundImageView videoLogoView;
    @BindView(R.id.video_delete)
    ImageView videoDeleteView;
    @BindView(R.id.video_start_btn)
    ImageView startBtn;

    private String videoNativePath;
    private String videoName;
    private String videoFormat;//视频的格式（3gp,mp4...）
    private String videoDuration;//视频时长
    private String thumbnailPath;

    /**
     * Width the container may take; portrait videos get half of it.
     */
    private int maxWidth;
    private int width;//缩略图的宽
    private int height;//缩略图的高
    private String videoWHScale;//视频宽与高的比例
    private ImageLoader.RoundCornerDensityTransformation loader;

    public PublishVideoView(Context context) {
        super(context);
        initView(context);
    }


    public PublishVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PublishVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        loader = new ImageLoader.RoundCornerDensityTransformation(context,10);
        // Gives width and height a screen-based start before any video is set.
        getDefault();
    }

    public void setVideoDateSource(String path, String videoWHScale, int maxWidth){
        this.videoWHScale = videoWHScale;
        this.videoNativePath = path;
        this.maxWidth = maxWidth;
        videoDeleteView.setVisibility(VISIBLE);
        startBtn.setVisibility(VISIBLE);
        // Must run before the sizing below, since the branch for an empty ratio reads the frame
        // width and height this sets.
        extractVideoInfo(path);
        if(!TextUtils.isEmpty(this.videoWHScale)){
            // Expects "w,h", e.g. "16,9" with maxWidth 600 gives width 600 and height 9*600/16 =
            // 337, while "9,16" gives width 300 and height 16*300/9 = 533; a non-numeric part
            // throws NumberFormatException here.
            String[] split = videoWHScale.split(",");
            if(split.length>1){
                if(Integer.parseInt(split[0])>Integer.parseInt(split[1])){
                    width = maxWidth;
                }else{
                    width = maxWidth/2;
                }
                height = Integer.parseInt(split[1])*width/Integer.parseInt(split[0]);
            }else {
                // A single value uses the screen-based default size, which ignores maxWidth.
                getDefault();
            }
        }else { //videoWHScale为空时，根据缩略图的宽高计算
            // Uses the frame size from extraction, e.g. a 1280x720 frame with maxWidth 600 becomes
            // 600x337, and a 720x1280 frame becomes 300x533; if extraction failed, the earlier
            // width and height are used.
            if(width > height){
                // The ratio string is built before width and height are overwritten, so it comes
                // from the frame's own size.
                this.videoWHScale = VideoUtils.getVideoWH(mContext, width, height);
                height = height*maxWidth/width;
                width = maxWidth;
            }else{
                this.videoWHScale = VideoUtils.getVideoWH(mContext, width, height);
                int halfWidth = maxWidth/2;
                height = height*halfWidth/width;
                width = halfWidth;
            }
        }

        //重新设置
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
        params.width = width;
        params.height = height;
        videoContainer.setLayoutParams(params);

        ImageLoader.loadImageWithFlag(path, videoLogoView, R.drawable.sof5f8f9ra6,false);
    }

    public void extractVideoInfo(String filePath) {
        if(!TextUtils.isEmpty(filePath)){
            // The retriever is released in finally, so it is freed even when reading fails.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();//实例化MediaMetadataRetriever对象
            try{
                retriever.setDataSource(filePath);//设置视频文件路径
                // The generated name also names the thumbnail file below.
                videoName = MediaFiles.generateFileName();
                String videoFormatStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);//获取: mime type
                if (!TextUtils.isEmpty(videoFormatStr)) {
                    // A mime type such as "video/mp4" becomes "video,mp4" and gives "mp4", and
                    // "video/3gpp" gives "3gpp"; a type with no slash, or none at all, falls back
                    // to "mp4".
                    String[] sourceStrArray = videoFormatStr.replaceAll("/", ",").split(",");
                    if (sourceStrArray.length > 1) {
                        videoFormat = sourceStrArray[1];
                    }else {
                        videoFormat = "mp4";
                    }
                }else {
                    videoFormat = "mp4";
                }
                // Any exception in this block, such as a null frame or missing duration, is only
                // printed, and fields not yet reached keep their old values.
                Bitmap bitmap = retriever.getFrameAtTime();//获得一帧图片
                File folder = MediaFiles.imageFile(mContext, videoName);
                //压缩到指定大小并且保存到指定的文件路径中
                thumbnailPath = BitmapUtils.saveBitmap(BitmapUtils.compressBitmap(bitmap, 50, 2), folder.getAbsolutePath());
                width = bitmap.getWidth();//视频的宽
                height = bitmap.getHeight();//视频的高
                // The duration metadata is in milliseconds; a missing value makes parseLong throw,
                // which the catch absorbs.
                long videoTime = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                videoDuration = TimeUtils.formatDuration(videoTime);//视频时长
            }catch (Exception e) {
                e.printStackTrace();
            }finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoFormat() {
        return videoFormat;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getVideoNativePath(){
        return videoNativePath;
    }

    public void setDeleteStateState(int visibility){
        videoDeleteView.setVisibility(visibility);
    }

    @Override
    protected int getContentView() {
        return R.layout.publish_video_view;
    }


    @Override
    @OnClick({R.id.video_container,R.id.video_delete})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.video_container:
                // An empty path means no video is chosen, including after delete.
                if(!TextUtils.isEmpty(videoNativePath)){
                    mContext.startActivity(VideoPlayActivity.getIntent(mContext, videoNativePath));
                }else {
                    //选择视频(拍照或相册)
                    ((PublishGrowthActivity)mContext).startActivityForResult(ShortVideoActivity.createIntent(mContext, 30, true, true, true),5);
                }
                break;
            case R.id.video_delete:
                startBtn.setVisibility(GONE);
                videoDeleteView.setVisibility(GONE);
                // Uses "" rather than null, so getVideoNativePath returns an empty string and the
                // container tap goes back to picking a video.
                videoNativePath = "";
                // Keeps the last video's width and height, so the placeholder matches its
                // orientation; the container size is not reset.
                if(width > height){
                    ImageLoader.loadImageWithFlag("", videoLogoView, R.drawable.growth_send_video_horizontal_pic,false);
                }else {
                    ImageLoader.loadImageWithFlag("", videoLogoView, R.drawable.growth_send_video_vertical_pic,false);
                }
                break;
        }
    }

    /**
     * E.g. a 1080x1920 screen gives width 1080/1.6 = 675 and height 675*1080/1920 = 379.
     */
    public void getDefault() {
        width = (int) (ScreenUtils.getScreenWidth(mContext)/1.6);
        height = width * ScreenUtils.getScreenWidth(mContext)/ScreenUtils.getScreenHeight(mContext);
    }

    public String getVideoWHScale() {
        return videoWHScale;
    }
}
