// Stand-in for the Umeng share SDK: there is no share service, so nothing is shared.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * One share. share() reports onStart and then onError on the calling thread, because no share
 * service is available; without a platform there is nothing to share to and nothing is reported.
 */
public class ShareAction {
    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (platform == null || callback == null) {
            return;
        }
        callback.onStart(platform);
        callback.onError(platform, new IllegalStateException("no share service for " + platform));
    }
}
