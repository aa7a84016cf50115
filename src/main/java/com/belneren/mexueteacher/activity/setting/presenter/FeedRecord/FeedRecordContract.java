package com.belneren.mexueteacher.activity.setting.presenter.FeedRecord;

import android.content.Context;
import android.content.Intent;

import com.belneren.mexueteacher.adapter.message.ShowImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback screen (FeedRecordActivity) and its presenter: the screen shows, the presenter keeps
 * the picked pictures (at most 3) and sends the feedback.
 */
public interface FeedRecordContract {

    interface View {
        void setPresenter(Presenter presenter);

        void showNoDataToast();

        void showAddedImages(List<String> urlList);

        void showMultiImageSelector(int picCount, ArrayList<String> resultList);

        void showPicTooMore();

        void beforeCommit();

        void commitSuccess();

        void commitError(String code);

        void showDataTooLong();

        void showBigImage(ArrayList<String> imageList, int order);
    }

    /** A click on a picture of the grid opens it large. */
    interface Presenter extends ShowImage.ImageClickListener {
        void start(Context context);

        void takePhone();

        void removeImage(int order);

        void onActivityResult(int requestCode, int resultCode, Intent intent);

        void submit(String content, String userType);
    }
}
