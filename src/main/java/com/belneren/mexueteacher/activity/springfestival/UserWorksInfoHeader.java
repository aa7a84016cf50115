/*
 * Header view showing a work's cover image, type, title and duration, and opening a video player
 * when the cover area is tapped. setData fills the views from UserWorkInfo and then starts an
 * asynchronous MediaPlayer prepare on the video URL only to measure its length, replacing the
 * supplied duration text with an mm:ss value once the prepare finishes. onClick reads the same
 * stored UserWorkInfo, so it does nothing until setData has been called with a non-null value.
 */
package com.belneren.mexueteacher.activity.springfestival;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mexue.videoview.MexueVideoView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.RoundedCornersTransformation;
import com.belneren.sdk.model.UserInfoWorkTypeBean;
import com.belneren.sdk.model.UserWorkInfo;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class UserWorksInfoHeader extends LinearLayout implements View.OnClickListener {

    private Context context;
    private View view;

    private RelativeLayout videoContainer;
    private RelativeLayout videoInfoContainer;
    private ImageView videoView;
    private TextView workTypeView;
    private TextView videoTimeView;
    private TextView workNameView;
    private LinearLayout reuploadContainer;

    private String videoLogo;
    private String videoPath;
    private String videoType;
    private String videoName;
    private String videoDuration;
    private String videoSize;
    private String workType;

    private UserWorkInfo userInfo;
    private UserInfoWorkTypeBean workTypeBean;

    private boolean isMySelf;

    public UserWorksInfoHeader(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        view = LayoutInflater.from(context).inflate(R.layout.header_works_info, this);
        videoContainer = (RelativeLayout) view.findViewById(R.id.video_container);
        videoInfoContainer = (RelativeLayout) view.findViewById(R.id.video_info_container);
        videoView = (ImageView) view.findViewById(R.id.video_logo);
        workTypeView = (TextView) view.findViewById(R.id.work_type);
        videoTimeView = (TextView) view.findViewById(R.id.video_time);
        workNameView = (TextView) view.findViewById(R.id.work_name);

        videoContainer.setOnClickListener(this);
    }

    /**
     * The player created below is released in each outcome: after the duration is read, in the
     * error callback, or in either catch block when setup throws.
     */
    public void setData(UserWorkInfo userInfo, boolean isMySelf) {
        this.isMySelf = isMySelf;
        this.userInfo = userInfo;
        if(userInfo != null) {
            setImage(context, userInfo.getVideoImg(), R.drawable.sf_list_default, true);
            videoInfoContainer.setVisibility(VISIBLE);
            // Shown at once, then overwritten by the measured length if the prepare succeeds.
            videoTimeView.setText(userInfo.getDuration());
            workTypeView.setText(userInfo.getWorkTypeName());
            workNameView.setText(userInfo.getWorkTitle());
            final MediaPlayer mediaPlayer  = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(userInfo.getVideoUrl());
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Returning true marks the error as handled.
                        mp.release();
                        return true;
                    }
                });
                mediaPlayer.prepareAsync();//准备
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // getDuration gives milliseconds as an int, widened to a Long for
                        // timeAndDate; reset and release follow so the player holds nothing after
                        // this single read.
                        videoTimeView.setText(timeAndDate(Long.valueOf(mediaPlayer.getDuration())));
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                });
            } catch (IllegalArgumentException|SecurityException|IllegalStateException|IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
            } catch (Exception e) {
                mediaPlayer.release();
            }

            videoContainer.setBackgroundResource(R.drawable.opera_homepage_cardbg);
        }
    }

    @Override
    public void onClick(View v) {
        if(userInfo != null) {
            switch (v.getId()) {
                case R.id.video_container:
                    // The compressed URL is preferred; the original video URL is used only when
                    // the compressed one is null or empty.
                    if (!TextUtils.isEmpty(userInfo.getCompressedVideoUrl())) {
                        context.startActivity(MexueVideoView.getIntent(context, userInfo.getCompressedVideoUrl()));
                    } else {
                        context.startActivity(MexueVideoView.getIntent(context, userInfo.getVideoUrl()));
                    }
                    break;
            }
        }
    }
    /**
     * Formats a millisecond count as minutes and seconds in UTC so the local zone offset cannot
     * shift the value; for example 95000 gives "01:35". The pattern has no hour field, so 3725000
     * (one hour, two minutes, five seconds) gives "02:05".
     */
    public static String timeAndDate(Long time){

        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String d = sdf.format(new Date(time));
        return d;

    }
    /**
     * Only network URLs are loaded; with isNetUrl false the image view is left unchanged. The
     * given drawable serves as both placeholder and error image, and the picture is cropped to 160
     * by 90 dp with 6 dp passed to the rounded-corner transformation.
     */
    public void setImage(Context context, String url, int drawable, boolean isNetUrl) {
        if(isNetUrl){
            Picasso.with(context).load(url)
                    .transform(new RoundedCornersTransformation(ConvertUtils.dp2px(context, 6), 0))
                    .resize(ConvertUtils.dp2px(context, 160), ConvertUtils.dp2px(context, 90))
                    .centerCrop().placeholder(drawable)
                    .error(drawable).into(videoView);
        }
    }
}
