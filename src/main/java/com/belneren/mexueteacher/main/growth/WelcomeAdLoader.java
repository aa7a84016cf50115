/*
 * Downloads the first ad's picture on a background thread and saves the ad to shared preferences
 * on the main thread, but only when the download succeeds. doInBackground delegates to prepareAd
 * and onPostExecute to saveAdPreferences. A failed download yields null, which leaves any earlier
 * saved title, jump target, id and picture type unchanged.
 */
package com.belneren.mexueteacher.main.growth;

import android.os.AsyncTask;

import com.belneren.mexueteacher.util.FileStreamUtil;
import com.belneren.mexueteacher.util.FileUtil;
import com.belneren.sdk.model.GetAdsListItem;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.tinker.SampleApplicationLike;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WelcomeAdLoader extends AsyncTask<GetAdsListItem, Integer, GetAdsListItem> {

    protected GetAdsListItem prepareAd(GetAdsListItem... ads) {
        // Only the first ad passed to execute is used.
        boolean picOk = downloadImage(((GetAdsListItem)ads[0]).getAdsPicUrl());
        if (picOk) {
            return ads[0];
        }
        return null;
    }

    protected void saveAdPreferences(GetAdsListItem ad) {
        // Called from onPostExecute with the background result; null means the picture was not
        // saved.
        super.onPostExecute(ad);
        if(ad != null) {
            SharedPreferenceUtil.putString("WELCOME_ADS_TITLE", ad.getTitle());
            SharedPreferenceUtil.putString("WELCOME_ADS_JUMP_URL", ad.getAdsTypeValue());
            SharedPreferenceUtil.putString("WELCOME_ADS_ID", ad.getId());
            SharedPreferenceUtil.putString("WELCOME_ADS_PICTYPE", ad.getAdsPicUrlType());
        }
    }

    @Override
    protected GetAdsListItem doInBackground(GetAdsListItem... ads) {
        return prepareAd(ads);
    }

    @Override
    protected void onPostExecute(GetAdsListItem ad) {
        saveAdPreferences(ad);
    }

    private boolean downloadImage(String url) {
        File dir;
        HttpURLConnection conn = null;
        try {
            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            conn.setRequestMethod("GET");
            // Only the connect timeout is set, 30000 ms or 30 seconds.
            conn.setConnectTimeout(30000);
            // Only HTTP 200 counts as success. Any other status code, and any IOException, returns
            // false. On success the picture is written to a file named "ads" in the app's storage
            // directory.
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                dir = FileUtil.getStorageDir(SampleApplicationLike.mContext);
                File file = new File(dir, "ads");
                FileStreamUtil.saveToFile(file, inputStream);
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
