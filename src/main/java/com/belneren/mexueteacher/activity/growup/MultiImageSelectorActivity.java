/*
 * Hosts MultiImageSelectorFragment in R.id.image_grid, passes it the intent's count, mode and
 * camera options as arguments, and acts as its Callback. Picked paths collect in resultList.
 * returnResult ends the screen in one of two ways: with the "sendGrow" action it launches the
 * publisher with the list; otherwise it sets RESULT_OK with the paths. In single mode the submit
 * button is hidden and a tap or a photo finishes at once. In multi mode the button shows the
 * running count, and both the button and a camera shot finish the screen.
 */
package com.belneren.mexueteacher.activity.growup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.publisher.PublisherLanuchUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The old picture picker: "select_count_mode" 0 picks one picture (an avatar), 1 several, up to
 * "max_select_count" more. The paths go back under "select_result" (one
 * picked picture also under "select_result_for_header"); with the "action" "sendGrow" they open
 * the growth record publisher instead.
 */
public class MultiImageSelectorActivity extends BaseActivity implements MultiImageSelectorFragment.Callback {

    /**
     * Paths in the order they were picked. The fragment keeps its own selected list of the same
     * paths, and the selected and unselected callbacks keep the two in step.
     */
    private ArrayList<String> resultList = new ArrayList<String>();
    private Button mSubmitButton;
    private int mDefaultCount;
    private String mAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        Intent intent = getIntent();
        mAction = intent.getStringExtra("action");
        // Defaults to 9 when the caller sets none. Here it only feeds the "(n/max)" label; the
        // fragment enforces the limit itself.
        mDefaultCount = intent.getIntExtra("max_select_count", 9);
        int mode = intent.getIntExtra("select_count_mode", 0);

        Bundle bundle = new Bundle();
        bundle.putInt("max_select_count", mDefaultCount);
        bundle.putInt("select_count_mode", mode);
        bundle.putBoolean("show_camera", intent.getBooleanExtra("show_camera", true));
        MultiImageSelectorFragment fragment = new MultiImageSelectorFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.image_grid, fragment).commit();

        Button back = (Button) findViewById(R.id.title_return);
        back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title_name);
        title.setText(mode == 1 ? "选择图片" : "选择头像");
        mSubmitButton = (Button) findViewById(R.id.title_right_tv);
        mSubmitButton.setOnClickListener(this);
        // The button's visibility also serves as the mode flag that onCameraShot checks later.
        mSubmitButton.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        updateSubmit();
    }

    private void updateSubmit() {
        // For example, two pictures picked with a maximum of 9 reads "完成(2/9)". With nothing
        // picked the label is plain "完成" and the button is disabled.
        mSubmitButton.setText(resultList.isEmpty() ? "完成" : "完成(" + resultList.size() + "/" + mDefaultCount + ")");
        mSubmitButton.setEnabled(!resultList.isEmpty());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_return:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.title_right_tv:
                // Checked again even though the button is disabled when the list is empty.
                if (!resultList.isEmpty()) {
                    returnResult(null);
                }
                break;
            default:
                break;
        }
    }

    private void returnResult(String header) {
        if ("sendGrow".equals(mAction)) {
            // This branch sets no result before finish, so the caller receives RESULT_CANCELED.
            PublisherLanuchUtils.lanuchPublisher(32769, this, resultList);
        } else {
            Intent data = new Intent();
            data.putStringArrayListExtra("select_result", resultList);
            // A header path arrives from onSingleImageSelected and from a camera shot that is the
            // only path. The submit button passes null.
            if (header != null) {
                data.putExtra("select_result_for_header", header);
            }
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    public void onSingleImageSelected(String path) {
        resultList.clear();
        resultList.add(path);
        returnResult(path);
    }

    @Override
    public void onImageSelected(String path) {
        // A repeated selection of the same path is not added twice.
        if (!resultList.contains(path)) {
            resultList.add(path);
        }
        updateSubmit();
    }

    @Override
    public void onImageUnselected(String path) {
        resultList.remove(path);
        updateSubmit();
    }

    @Override
    public void onCameraShot(File imageFile) {
        // In single mode (button hidden) a photo replaces any earlier pick; in multi mode it is
        // appended to the ticked pictures.
        if (mSubmitButton.getVisibility() != View.VISIBLE) {
            resultList.clear();
        }
        resultList.add(imageFile.getAbsolutePath());
        // The header extra is sent only when the photo is the sole path. For example, a photo
        // taken with two pictures already ticked returns three paths and no header.
        returnResult(resultList.size() == 1 ? imageFile.getAbsolutePath() : null);
    }
}
