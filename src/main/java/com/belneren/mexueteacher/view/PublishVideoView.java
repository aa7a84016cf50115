/*
 * Shows a chosen video as a rounded thumbnail sized to the screen, with a delete button, and
 * collects the metadata that a publish screen needs. setVideoDateSource first runs getVideoInfo,
 * which reads the file with MediaMetadataRetriever, generates a name, derives a format and
 * duration, saves a compressed first frame as the thumbnail and computes a display size from the
 * real pixels. It then sizes the container from a "width,height" string or from that computed
 * size, and loads the thumbnail with Picasso. Tapping the thumbnail plays the video, or opens the
 * recorder when no path is set. Delete clears the path and restores the default size and image.
 */
package com.belneren.mexueteacher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mexue.videoview.MexueVideoView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.main.reader.BitmapUtil;
import com.belneren.mexueteacher.media.ShortTetVideoActivity;
import com.belneren.mexueteacher.publisher.activity.PublishGrowthActivity;
import com.belneren.mexueteacher.util.RoundedCornersTransformation;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DateUtil;
import com.belneren.sdk.utils.DeviceUtils;
import com.belneren.sdk.utils.RecorderPathUtil;
import com.belneren.mexueteacher.widget.shortvideo.VideoUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PublishVideoView extends LinearLayout implements View.OnClickListener {
    private Context context;
    /**
     * Rounded corners with a 6dp radius and zero margin, shared by both Picasso loads.
     */
    private RoundedCornersTransformation transformation;
    private ImageView videoLogoView;
    private ImageView videoDeleteView;
    private RelativeLayout videoContainer;
    /**
     * inflate with this as parent returns this view itself, not a separate child.
     */
    private View view;

    private String videoLogo;//视频预览图
    private String videoFormat;//视频格式
    private String videoDuration;//视频时长
    private String videoName;//视频名字
    private String videoNativePath;
    /**
     * Comma-separated "width,height" ratio string. When none is given it is replaced by a
     * VideoUtils value chosen by orientation.
     */
    private String videoWH;
    /**
     * Pixel size applied to the container and used as the Picasso resize target.
     */
    private int videoWidth;
    private int videoHeight;

    /**
     * Size computed in getVideoInfo from the file's own width and height. It keeps its old values
     * (0 at first) when metadata is missing or reading fails.
     */
    private int videoNativeWidth;
    private int videoNativeHeight;

    public PublishVideoView(Context context) {
        super(context);
        init(context);
    }

    public PublishVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PublishVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.publish_video_view, this);
        videoContainer = (RelativeLayout) findViewById(R.id.video_container);
        videoLogoView = (ImageView) findViewById(R.id.video_logo);
        videoDeleteView = (ImageView) findViewById(R.id.video_delete);
        videoLogoView.setOnClickListener(this);
        videoDeleteView.setOnClickListener(this);
        transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 6), 0);
        // Gives the container a landscape-shaped default size before any video is set.
        getDefault();
    }

    /**
     * 设置视频路径及宽高比，并刷新预览
     *
     * @param path
     * @param wh
     */
    public void setVideoDateSource(String path, String wh) {
        this.videoWH = wh;
        this.videoNativePath = path;

        videoDeleteView.setVisibility(VISIBLE);
        // Must run before sizing: the empty-wh branch reads videoNativeWidth/Height, and the
        // Picasso load reads videoLogo.
        getVideoInfo(path);

        if (!TextUtils.isEmpty(wh)) {
            String[] scaleArray = wh.split(",");
            // A string without a comma falls back to the default size. Non-numeric parts make
            // parseInt throw NumberFormatException out of this method.
            if (scaleArray.length > 1) {

                //处理宽和高
                if (Integer.parseInt(scaleArray[0]) > Integer.parseInt(scaleArray[1])) {
                    videoWidth = (int) (DeviceUtils.getScreenWidth(context) / 1.6);//横屏视频为屏幕宽的1/1.6
                } else {
                    videoWidth = (int) (DeviceUtils.getScreenWidth(context) / 3.44);//竖屏视频为屏幕的0.29
                }
                videoHeight = (videoWidth * Integer.parseInt(scaleArray[1]) / Integer.parseInt(scaleArray[0]));
            } else {

                getDefault();
            }
        } else {

            videoWidth = videoNativeWidth;
            videoHeight = videoNativeHeight;

            // Equal width and height count as portrait and take getVideoWH(context, 0).
            if (videoWidth > videoHeight) {//横屏，宽>高
                this.videoWH = VideoUtils.getVideoWH(context, 1);
            } else {
                this.videoWH = VideoUtils.getVideoWH(context, 0);
            }
        }

        LinearLayout.LayoutParams params = (LayoutParams) videoContainer.getLayoutParams();
        params.width = videoWidth;
        params.height = videoHeight;
        videoContainer.setLayoutParams(params);

        // A null File makes Picasso skip the request and show the placeholder.
        Picasso.with(context).load(videoLogo == null ? null : new File(videoLogo))
                .transform(transformation)
                .resize(videoWidth, videoHeight)//设置显示的宽，高
                .centerCrop()
                .placeholder(R.drawable.growth_video_default)
                .error(R.drawable.growth_video_default)
                .into(videoLogoView);
    }

    /**
     * 从指定视频路径获取视频信息
     * 1、logo图、名字、格式、时长
     * 2、预览时候（layout）视频宽高
     *
     * @param url
     */
    public void getVideoInfo(String url) {
        // An empty url leaves every metadata field unchanged.
        if (!TextUtils.isEmpty(url)) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
                media.setDataSource(url);

                // The name is freshly generated by RecorderPathUtil, not taken from the file path.
                videoName = RecorderPathUtil.getFileName();//生成文件名

                String videoType = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);//视频格式MIME
                if (!TextUtils.isEmpty(videoType)) {
                    // Takes the MIME subtype, so "video/3gpp" becomes "3gpp". A missing type or
                    // one without a slash falls back to "mp4".
                    String[] videoTypeArray = videoType.replaceAll("/", ",").split(",");
                    if (videoTypeArray.length > 1) {
                        videoFormat = videoTypeArray[1];
                    } else {
                        videoFormat = "mp4";
                    }
                } else {
                    videoFormat = "mp4";
                }

                //视频logo
                Bitmap bitmap = media.getFrameAtTime();
                File logoFile = RecorderPathUtil.getRecorderLogo(context, videoName);
                // The first frame is compressed, then saved under a file named after videoName;
                // videoLogo holds whatever path savePic returns.
                videoLogo = BitmapUtil.savePic(BitmapUtil.compressScale(bitmap, 50, 2), logoFile.getAbsolutePath());

                //视频时长
                String videoTimeStamp = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//获得视频长度(毫秒)
                // parseLong throws when the duration is missing. The catch below then skips the
                // native-size step, so those fields keep their old values.
                videoDuration = DateUtil.timeAndDate(Long.parseLong(videoTimeStamp));//视频（毫秒）转成时间格式


                //设置显示宽高
                String nativeStrWidth = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String nativeStrHeight = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                if (!TextUtils.isEmpty(nativeStrWidth) && !TextUtils.isEmpty(nativeStrHeight)) {

                    //横屏
                    if (Integer.parseInt(nativeStrWidth) > Integer.parseInt(nativeStrHeight)) {
                        // Same screen fractions as setVideoDateSource, but the height follows the
                        // file's real pixel ratio.
                        videoNativeWidth = (int) (DeviceUtils.getScreenWidth(context) / 1.6);
                        videoNativeHeight = (videoNativeWidth * Integer.parseInt(nativeStrHeight) / Integer.parseInt(nativeStrWidth));

                        //竖屏
                    } else {
                        videoNativeWidth = (int) (DeviceUtils.getScreenWidth(context) / 3.44);
                        videoNativeHeight = (videoNativeWidth * Integer.parseInt(nativeStrHeight) / Integer.parseInt(nativeStrWidth));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                try {
                    // Released in finally so the retriever is freed even when reading failed.
                    media.release();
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

    public String getVideoNativePath() {
        return videoNativePath;
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setDeleteStateState(int state) {
        videoDeleteView.setVisibility(state);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_logo:
                // With no path the context is cast to PublishGrowthActivity, so this view must be
                // hosted there. The recorder result comes back to that activity with request code
                // 0x7005.
                if (!TextUtils.isEmpty(videoNativePath)) {
                    //预览视频
                    context.startActivity(MexueVideoView.getIntent(context, videoNativePath));
                } else {

                    ((PublishGrowthActivity) context).startActivityForResult(ShortTetVideoActivity.getIntent(context, 10, true, true, true), 0x7005);
                }
                break;

            case R.id.video_delete:

                videoDeleteView.setVisibility(View.GONE);

                // An empty path makes the next thumbnail tap open the recorder. Name, format,
                // duration and videoWH keep their previous values.
                videoNativePath = "";

                getDefault();//视频宽高

                LayoutParams params = (LayoutParams) videoContainer.getLayoutParams();
                params.width = videoWidth;
                params.height = videoHeight;
                videoContainer.setLayoutParams(params);

                // Placeholder and error both use grow_send_default_pic, so that image is shown in
                // place of the removed thumbnail.
                Picasso.with(context).load("mexue")
                        .transform(transformation)
                        .resize(videoWidth, videoHeight)//设置显示的宽，高
                        .centerCrop()
                        .placeholder(R.drawable.grow_send_default_pic)
                        .error(R.drawable.grow_send_default_pic)
                        .into(videoLogoView);


                break;

            default:

                break;

        }
    }

    /**
     * Width is the screen width divided by 1.6, and height follows the screen's width-to-height
     * ratio. On a 1080x1920 screen this gives 675 and 675*1080/1920=379.
     */
    public void getDefault() {
        videoWidth = (int) (DeviceUtils.getScreenWidth(context) / 1.6);//横屏视频为屏幕宽的1/1.6
        videoHeight = (videoWidth * DeviceUtils.getScreenWidth(context) / DeviceUtils.getScreenHeight(context));
    }

    public String getVideoWH() {
        return videoWH;
    }
}
