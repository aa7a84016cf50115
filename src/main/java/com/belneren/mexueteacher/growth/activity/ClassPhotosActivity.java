/*
 * Shows the class album as a vertical list of month groups, each holding that month's photos.
 * onCreate sets up the RecyclerView with a GridPhotosAdapter and creates the presenter.
 * onReloadDate shows a loading dialog and asks the presenter for photos, passing lastMonth with
 * the page size and month count. The presenter answers through showPhotos, which keeps the
 * returned lastMonth for the next request and hands the data to bindPhotos. bindPhotos turns each
 * month into a HomeItemBean of PicShowBean images, appends it to items and refreshes the adapter.
 */
package com.belneren.mexueteacher.growth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.growth.adapter.GridPhotosAdapter;
import com.belneren.mexueteacher.growth.bean.ClassPhotos;
import com.belneren.mexueteacher.growth.bean.MonthPhotos;
import com.belneren.mexueteacher.growth.bean.TeacherPhoto;
import com.belneren.mexueteacher.growth.view.ClassPhotosView;
import com.belneren.mexueteacher.growth.presenter.ClassPhotosPresenter;
import com.belneren.mexueteacher.main.bean.HomeItemBean;

import java.util.ArrayList;
import java.util.List;

public class ClassPhotosActivity extends BaseActivity implements ClassPhotosView{
    // 创建成为当前activity的intent
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, ClassPhotosActivity.class);
        return intent;
    }


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ClassPhotosPresenter presenter;
    private GridPhotosAdapter adapter;
    private List<HomeItemBean> items = new ArrayList<>();
    /**
     * Starts as null, so the first request sends no month; after each non-null response it holds
     * the server's last month, which the next request sends.
     */
    private String lastMonth;
    /**
     * Both limits travel to the presenter as strings, e.g. "8" and "4".
     */
    private int pageSize = 8;
    private int monthCount = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_photos);
        setTitle(R.string.class_album);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GridPhotosAdapter(this);
        recyclerView.setAdapter(adapter);
        presenter = new ClassPhotosPresenter(this);
        showDefaultView(true);
    }

    @Override
    public void onReloadDate() {
        showSmallDialog();
        presenter.loadClassPhotos(lastMonth,String.valueOf(pageSize),String.valueOf(monthCount));
    }

    @Override
    public void showPhotos(ClassPhotos photos) {
        // A null result leaves lastMonth as it was and only dismisses the dialog.
        if (photos != null) {
            lastMonth = photos.getLastMonth();
            bindPhotos(photos);
        } else {
            dismissSmallDialog();
        }
    }

    private void bindPhotos(ClassPhotos photos) {
        // Closes the dialog opened in onReloadDate before the list is rebuilt.
        dismissSmallDialog();
        List<MonthPhotos> result = photos.getResult();
        for (int i = 0; i < result.size(); i++) {
            HomeItemBean bean = new HomeItemBean();
            bean.setMonth(result.get(i).getMonth());
            // Reads the same month entry as result.get(i); each TeacherPhoto is copied into a
            // PicShowBean carrying both its view URL and its full image URL.
            List<TeacherPhoto> imageList = photos.getResult().get(i).getPhotos();
            for (int j = 0; j < imageList.size(); j++) {
                PicShowBean picShowBean = new PicShowBean();
                picShowBean.setViewImgUrl(imageList.get(j).getViewImgUrl());
                picShowBean.setImgUrl(imageList.get(j).getImgUrl());
                bean.getImages().add(picShowBean);
            }
            // items is never cleared, so a second load appends its months after the ones already
            // shown; two loads of 4 months give 8 groups.
            items.add(bean);
        }
        // The same list instance is passed each time, followed by a full refresh instead of an
        // item-range change.
        adapter.setList(items);
        adapter.notifyDataSetChanged();
    }

}
