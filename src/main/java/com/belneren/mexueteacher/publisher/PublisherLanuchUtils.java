/*
 * Builds and starts Intents for the publishing flow: the publisher screen, the multi-image picker,
 * and generic screens opened with a fixed request code. Each launcher does nothing when the
 * activity is null, and the Class-taking ones also do nothing when the target class is null. Each
 * plays the same slide-in-from-right transition right after starting. The Bundle-based photo album
 * overload works out how many more pictures may be picked and hands off to the Class-based
 * overload, which waits for a result under request code 28673.
 */
package com.belneren.mexueteacher.publisher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.MultiImageSelectorActivity;
import com.belneren.mexueteacher.publisher.activity.PublishGrowthActivity;
import com.belneren.mexueteacher.util.StaticClass;

import java.util.ArrayList;

public class PublisherLanuchUtils {

    /**
     * Opens PublishGrowthActivity without a result callback, with the picked image paths under
     * "select_result" and publisher_type set to 32769.
     */
    public static void lanuchPublisher(int publisherType, Activity activity, ArrayList<String> select_result) {
        if (activity != null) {
            Intent intent = new Intent(activity, PublishGrowthActivity.class);
            intent.putExtra("type", "ordinary");
            intent.putExtra("select_result", select_result);
            intent.putExtra("publisher_type", 32769);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }

    }

    /**
     * Opens the picker in select_count_mode 1 with a fixed cap of 9 and passes action through as
     * an extra; no result is requested.
     */
    public static void lanuchPhotoAlbum(Activity activity, String action) {
        if (activity != null) {
            Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
            intent.putExtra("select_count_mode", 1);
            intent.putExtra("max_select_count", 9);
            intent.putExtra("action", action);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }

    }


    public static void lanuchPublisher(int publisherType, Activity activity, Class<?> cla) {
        if (activity != null && cla != null) {
            Intent intent = new Intent(activity, cla);
            intent.putExtra("type", "ordinary");
            intent.putExtra("publisher_type", publisherType);
            activity.startActivityForResult(intent, publisherType);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }


    public static void lanuchPhotoAlbum(int imageSize, ArrayList<String> imagePaths, Activity activity, Class<?> cla) {
        if (activity != null && cla != null) {
            Intent intent = new Intent(activity, cla);
            intent.putExtra("select_count_mode", 1);
            // The cap shrinks by the count already chosen: with imageSize 4 the picker allows 9 -
            // 4 = 5 more, and the current paths go along as "default_list".
            intent.putExtra("max_select_count", 9 - imageSize);
            intent.putStringArrayListExtra("default_list", imagePaths);
            activity.startActivityForResult(intent, 28673);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }

    }

    /**
     * Each of these wrappers pins its own request code, so the caller's onActivityResult can tell
     * which screen returned.
     */
    public static void lanuchPreviewPicture(Bundle paramBundle, Activity activity, Class<?> cla) {
        lanuchCommonActivity(28674, paramBundle, activity, cla);
    }

    public static void lanuchSelectClass(Bundle paramBundle, Activity activity, Class<?> cla) {
        lanuchCommonActivity(28675, paramBundle, activity, cla);
    }

    public static void lanuchChooseActivityType(Bundle paramBundle, Activity activity, Class<?> cla) {
        lanuchCommonActivity(28676, paramBundle, activity, cla);
    }

    /**
     * 启动公共activity
     */
    public static void lanuchCommonActivity(int REQUEST_ID, Bundle paramBundle, Activity activity, Class<?> cla) {
        if (activity != null && cla != null) {
            Intent localIntent = new Intent();
            localIntent.setClass(activity, cla);
            // Every entry of paramBundle becomes an Intent extra, so the target screen reads the
            // same keys the caller put in.
            localIntent.putExtras(paramBundle);
            activity.startActivityForResult(localIntent, REQUEST_ID);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    public static void lanuchPhotoAlbum(Bundle paramBundle, Activity activity, int maxSize) {
        // paramBundle is read without a null check; when "pic_selection_list" is absent, nothing
        // is launched and no toast appears.
        ArrayList<String> picList = paramBundle.getStringArrayList("pic_selection_list");
        if (picList != null) {
            int size = picList.size();
            if (size < maxSize) {
                // The passed imageSize is chosen so that the picker cap works out to maxSize -
                // size: with maxSize 9 and size 3, imageSize is 9 - 9 + 3 = 3 and the cap is 9 - 3
                // = 6.
                lanuchPhotoAlbum(9 - maxSize + size, picList, activity, MultiImageSelectorActivity.class);
            } else {
                // Reached when the list already holds maxSize or more pictures.
                StaticClass.showToast2(activity, activity.getString(R.string.up_picture_max_nine));
            }
        }
    }
}
