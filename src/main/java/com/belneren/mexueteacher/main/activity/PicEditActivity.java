/*
 * Pages through pictures under a "position / total" title. When opened in select mode, it lets the
 * user mark pictures up to a limit and return them. onCreate takes the list from the intent, or
 * rebuilds it from a comma-separated string in shared preferences when the intent brings none.
 * currentIndex, set by the page listener, tells the select button, the title and the label which
 * picture is meant. The result always carries the selected pictures and an isFinish flag: true
 * from the complete action, false from the back key.
 */
package com.belneren.mexueteacher.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.widget.picshowview.CustomViewPager;
import com.belneren.mexueteacher.widget.picshowview.PicEditAdapter;

import java.util.ArrayList;

/**
 * 图片编辑显示
 */
public class PicEditActivity extends BaseActivity {

    /**
     * Marker inside a stored URL that makes the picture start out selected; e.g.
     * "b.jpg&selected=true" gives the URL "b.jpg" with selected set.
     */
    public static final String SELECTED_SUFFIX = "&selected=true";

    @BindView(R.id.viewPager)
    CustomViewPager viewPager;

    @BindView(R.id.select_container)
    LinearLayout selectContainer;

    @BindView(R.id.select_btn)
    TextView selectBtn;

    /**
     * Position of the page on screen; it starts from the intent's index and is updated by
     * onPageSelected.
     */
    private int currentIndex;

    private ArrayList<PicShowBean> picList;

    private PicEditAdapter adapter;

    /**
     * Compared by equality in onClick, so with maxCount 0 and nothing selected, no picture can be
     * selected at all.
     */
    private int maxCount;//最多选择的图片数量

    private boolean canSelect;

    /**
     * The extra keys used here must match the ones read in onCreate.
     */
    public static Intent createIntent(Context context, ArrayList<PicShowBean> picBeanList, int index, int maxCount, boolean canSelect) {
        Intent intent = new Intent(context, PicEditActivity.class);
        intent.putExtra("urls", picBeanList);
        intent.putExtra("index", index);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("canSelect", canSelect);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_edit);

        Intent intent = getIntent();
        picList = (ArrayList<PicShowBean>) intent.getSerializableExtra("urls");
        currentIndex = intent.getIntExtra("index", 0);
        maxCount = intent.getIntExtra("maxCount", 0);
        canSelect = intent.getBooleanExtra("canSelect", false);

        // A missing list becomes empty, so the fallback below gets a chance to fill it.
        if (picList == null) {
            picList = new ArrayList<>();
        }

        if (picList.size() == 0) {
            picList = new ArrayList<>();
            // Read only when the intent gave no pictures; e.g. "a.jpg,b.jpg&selected=true" gives
            // two pictures, the second one selected.
            String fileUrls = SharedPreferenceUtil.getString("native_pic_file_url");
            if (!TextUtils.isEmpty(fileUrls)) {
                String[] urls = fileUrls.split(",");
                for (int i = 0; i < urls.length; i++) {
                    PicShowBean bean = new PicShowBean();
                    if (urls[i].contains(SELECTED_SUFFIX)) {
                        // Everything from the first marker onward is dropped, and only the part
                        // before it is kept as the URL.
                        int index = urls[i].indexOf(SELECTED_SUFFIX);
                        String url = urls[i].substring(0, index);
                        bean.setImgUrl(url);
                        bean.setSelected(true);
                    } else {
                        bean.setImgUrl(urls[i]);
                    }
                    picList.add(bean);
                }
            }
        }

        // The selection bar and the "complete (n/max)" label appear only in select mode. The
        // label counts the pictures loaded above.
        if (canSelect) {
            setDescText((buildDescText()));
            selectContainer.setVisibility(View.VISIBLE);
        }

        // The page listener is attached only after setCurrentItem, so the first page's title and
        // button state are set by hand below.
        adapter = new PicEditAdapter(this, picList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
        updateTitle();
        // The button's selected state mirrors that of the picture on screen.
        selectBtn.setSelected(picList.get(currentIndex).isSelected());

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                currentIndex = i;
                updateTitle();
                selectBtn.setSelected(picList.get(i).isSelected());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @OnClick(R.id.select_btn)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.select_btn:
                // Without pictures there is nothing to toggle.
                if (picList == null || picList.size() == 0)
                    return;
                // Deselecting is never limited; only a new selection is checked against maxCount.
                if (picList.get(currentIndex).isSelected()) {
                    picList.get(currentIndex).setSelected(false);
                    selectBtn.setSelected(false);
                } else {
                    // At the limit the picture stays unselected and a toast shows the limit; e.g.
                    // with maxCount 3 and 3 already selected, a fourth is refused.
                    if (maxCount == getSelectedPics(picList).size()) {
                        ToastUtils2.showToastText(String.format(getResources().getString(R.string.select_pic_count_remind), maxCount));
                        return;
                    }
                    picList.get(currentIndex).setSelected(true);
                    selectBtn.setSelected(true);
                }
                // The count label is refreshed after each change.
                setDescText(buildDescText());
                break;
        }
    }

    private void updateTitle() {
        StringBuffer sb = new StringBuffer();
        // Index 0 of 5 pictures shows "1 / 5".
        sb.append(currentIndex + 1).append(" / ").append(picList.size());
        setTitle(sb.toString());
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        // With nothing selected the complete action does nothing; otherwise it returns the
        // selection with isFinish true.
        ArrayList<PicShowBean> pics = getSelectedPics(picList);
        if (pics.size() == 0)
            return;
        finishWithResult(pics, true);
    }

    /**
     * Counts the selected pictures and appends them to the complete string together with the
     * limit; e.g. 2 selected with a limit of 9 adds "(2/9)".
     */
    public String buildDescText() {
        int count = 0;
        for (int i = 0; i < picList.size(); i++) {
            if (picList.get(i).isSelected()) {
                count++;
            }
        }
        String ok = getResources().getString(R.string.complete);
        StringBuffer sb = new StringBuffer();
        sb.append(ok).append("(").append(count).append("/").append(maxCount).append(")");
        return sb.toString();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Returns the current selection with isFinish false.
        finishWithResult(getSelectedPics(picList), false);
    }

    //点击返回键finish自身
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and also returns the selection with isFinish false.
        if (keyCode == event.KEYCODE_BACK) {
            finishWithResult(getSelectedPics(picList), false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The result code is RESULT_OK in every case; callers tell complete apart from back only by
     * the isFinish extra.
     */
    private void finishWithResult(ArrayList<PicShowBean> selectedPics, boolean isComplete) {
        Intent data = new Intent();
        data.putExtra("selectedPics", selectedPics);
        data.putExtra("isFinish", isComplete);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Keeps the list order and holds the same bean objects as the list, so a later change to a
     * bean shows in both.
     */
    public ArrayList<PicShowBean> getSelectedPics(ArrayList<PicShowBean> list) {
        ArrayList<PicShowBean> selectedPics = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                selectedPics.add(list.get(i));
            }
        }
        return selectedPics;
    }

}
