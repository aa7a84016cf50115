/*
 * Shows pictures full screen in a pager, starting at the intent's index, with the title bar hidden
 * until a tap on a picture toggles it. The title reads "position / total" and follows the page
 * listener through currentIndex. Both the description view and the first right button download the
 * picture on screen through the single FileDownloader created in onCreate.
 */
package com.belneren.mexueteacher.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.main.presenter.FileDownloader;
import com.belneren.mexueteacher.main.callback.ActionView;
import com.belneren.mexueteacher.widget.picshowview.CustomViewPager;
import com.belneren.mexueteacher.widget.picshowview.PicShowAdapter;

import java.util.ArrayList;

/**
 * 图片浏览
 */
public class PicShowActivity extends BaseActivity implements ActionView, PicShowAdapter.OnPicShowListener{
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;

    private ArrayList<PicShowBean> picList;

    private PicShowAdapter adapter;

    private int currentIndex;

    private FileDownloader downloader;

    private String recordId;
    private String senderId;

    public static Intent createIntent(Context context, ArrayList<PicShowBean> picBeanList, int index, String senderId, String recordId) {
        Intent intent = new Intent(context,PicShowActivity.class);
        intent.putExtra("urls",picBeanList);
        intent.putExtra("index",index);
        intent.putExtra("senderId",senderId);
        intent.putExtra("recordId",recordId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupernatant(true);
        setContentView(R.layout.activity_pic_show);
        // The title bar starts hidden; onPicClick shows and hides it.
        setVisibility(baseTitleView,View.GONE);
        Intent intent=getIntent();
        picList= (ArrayList<PicShowBean>) intent.getSerializableExtra("urls");
        currentIndex=intent.getIntExtra("index",0);
        senderId=intent.getStringExtra("senderId");
        recordId=intent.getStringExtra("recordId");
        setDescText("下载");
        downloader=new FileDownloader(this,1);
        // The adapter and title are set only for a non-empty list, though the page listener below
        // is attached either way.
        if (picList!=null&&picList.size()>0){
            adapter=new PicShowAdapter(this,picList,true);
            adapter.setOnPicShowListener(this);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentIndex);
            updateTitle();
        }
        // Attached after setCurrentItem, so the first title comes from the updateTitle call above.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int i) {
                currentIndex=i;
                updateTitle();
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        // The download is named by the picture's id when that is set, and otherwise by the current
        // time in milliseconds, e.g. "1234" at 1234 ms.
        downloader.download(this,picList.get(currentIndex).getImgUrl(),
                !TextUtils.isEmpty(picList.get(currentIndex).getImgId()) ? picList.get(currentIndex).getImgId() : String.valueOf(System.currentTimeMillis()));
    }

    @Override
    protected void onClickRightBtn1() {
        super.onClickRightBtn1();
        // Performs the same download as the description view.
        downloader.download(this,picList.get(currentIndex).getImgUrl(),
                !TextUtils.isEmpty(picList.get(currentIndex).getImgId()) ? picList.get(currentIndex).getImgId() : String.valueOf(System.currentTimeMillis()));
    }

    private void updateTitle(){
        StringBuffer sb=new StringBuffer();
        // Shows e.g. "2 / 4" for index 1 of 4 pictures.
        sb.append(currentIndex+1).append(" / ").append(picList.size());
        setTitle(sb.toString());
    }

    @Override
    public void onAction() {

    }

    @Override
    public void onPicClick() {
        // Each tap flips the title bar between shown and gone.
        if(baseTitleView.getVisibility()==View.GONE){
            baseTitleView.setVisibility(View.VISIBLE);
        }else{
            baseTitleView.setVisibility(View.GONE);
        }
    }
}
