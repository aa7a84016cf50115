/*
 * Displays one record's evidence pictures as grid cells, loading each cell from its pic value
 * through PicassoHelp. Tapping a cell rebuilds a PhotoUrl list from every picture's pic100q and
 * opens MviewPager at the tapped position. An empty list yields a single placeholder cell, as in
 * TraditionalAdapter.
 */
package com.belneren.mexueteacher.activity.drama.online;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.drama.BaseAdapter;
import com.belneren.mexueteacher.activity.growup.MviewPager;
import com.belneren.mexueteacher.model.growup.PhotoUrl;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.mexueteacher.view.NoDataAndErrorPage;
import com.belneren.sdk.utils.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class TraditionalGridAdapter extends BaseAdapter {
    private Context context;
    private List<TraditionalBean.Result.EvidencePic> list;
    private NoDataAndErrorPage errorPage;
    private PopupWindow popupWindow;
    public TraditionalGridAdapter(Context context, List<TraditionalBean.Result.EvidencePic> list) {
        super(context);
        this.context = context;
        this.list = list;
        errorPage = new NoDataAndErrorPage(context);
        errorPage.setVisibility(View.GONE);
    }

    @Override
    public int getCount() {
        // One cell for an empty list so that getView can return the placeholder; otherwise one
        // cell per picture.
        return list.size() > 0 ? list.size() : 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public TraditionalBean.Result.EvidencePic getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (list.size() == 0 && errorPage != null) {
            return errorPage;
        } else {
            // The untagged placeholder must not be reused as a picture cell, so it is discarded
            // and a fresh cell is inflated.
            if (convertView != null && convertView.getTag() == null) {
                convertView = null;
            }
            ViewHold viewHold ;
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = LayoutInflater.from(context).inflate(R.layout.traditional_gridview, parent, false);
                viewHold.grid_img=(ImageView) convertView.findViewById(R.id.grid_img);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }
            // Cells show pic, while the viewer opened on tap uses pic100q.
            PicassoHelp.loadFImage2(context, list.get(position).getPic(), viewHold.grid_img);
            viewHold.grid_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is rebuilt from all pictures on every tap, and position opens the
                    // pager at the tapped picture; nothing starts if the list comes back empty.
                    List<PhotoUrl> urls= getImages(list);
                    if(urls!=null&&urls.size()>0){
                        Intent min = new Intent();
                        min.setClass(context, MviewPager.class);
                        min.putParcelableArrayListExtra("urls", (ArrayList) urls);
                        min.putExtra("position",position);
                        context.startActivity(min );
                    }
                }
            });
        }

        return convertView;
    }
    /**
     * Turns each picture into a PhotoUrl holding its complete URL, an id and its list index; for
     * example, the third picture gets index 2. A null or empty input returns an empty list, never
     * null.
     */
    private List<PhotoUrl> getImages(List<TraditionalBean.Result.EvidencePic> imageList){
        List<PhotoUrl> urlss=new ArrayList<>();
        if(imageList!=null&&imageList.size()>0) {
            for (int n = 0; n < imageList.size(); n++) {
                String fileUrl = UrlUtil.getCompleteUrl(imageList.get(n).getPic100q());
                PhotoUrl photoUrl = new PhotoUrl();
                photoUrl.setPhotoUrl(fileUrl);
                // Takes the final 24 characters as the id; a 60-character URL gives characters 36
                // through 59.
                String imgid = fileUrl.substring(fileUrl.length() - 24);
                photoUrl.setImgId(imgid);
                photoUrl.setIndex(n);
                urlss.add(photoUrl);
            }
        }else{
            return urlss;
        }
        return urlss;
    }
    private static class ViewHold {
        private ImageView grid_img;
        private ViewHold() {
        }
    }
}
