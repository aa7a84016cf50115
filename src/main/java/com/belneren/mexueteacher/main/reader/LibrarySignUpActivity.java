/*
 * Has no screen of its own. On first creation it opens ShortAudioActivity for the sign-up's
 * activity and the user's term. It then forwards whatever that screen returns and closes. The
 * caller waiting on this activity's result receives the recording screen's result unchanged.
 */
package com.belneren.mexueteacher.main.reader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.media.ShortAudioActivity;
import com.belneren.mexueteacher.model.user.UserInformation;

/**
 * 报名参加阅读活动：为这个活动朗读（ShortAudioActivity 的阅读库朗读，录音上传时带着活动的 id 和名字），
 * 上传成功后把结果交回打开报名的页面。
 */
public class LibrarySignUpActivity extends BaseActivity {

    /**
     * Matches the reply in onActivityResult to the request made in onCreate.
     */
    private static final int REQUEST_READ = 1;

    public static Intent getIntent(Activity activity, String activityId, String activityName) {
        Intent intent = new Intent(activity, LibrarySignUpActivity.class);
        intent.putExtra("activityId", activityId);
        intent.putExtra("activityName", activityName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after recreation the recording screen is already running, and
        // starting it again would open a second one.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String termId = new UserInformation(this).getTermId();
            // The empty strings and the trailing 2 are passed as they stand.
            startActivityForResult(ShortAudioActivity.getIntent(this, "", termId, "",
                    intent.getStringExtra("activityId"), intent.getStringExtra("activityName"), 2), REQUEST_READ);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_READ) {
            // Passes resultCode and data through unchanged, so a cancel reaches the caller as a
            // cancel.
            setResult(resultCode, data);
            // Closes whatever the outcome, since this page has nothing to show.
            finish();
        }
    }
}
