/*
 * Shows a result's evidence pictures as grid cells and opens a picture viewer at the cell that was
 * tapped. TraditionalAdapter creates one of these per row with evidence and fills it through
 * setList. onInitView hands each item to bindHolder, which loads the thumbnail with a rounded
 * transform and attaches the click handler.
 */
package com.belneren.mexueteacher.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.main.activity.PicShowActivity;
import com.belneren.mexueteacher.activity.drama.online.TraditionalBean;
import com.belneren.mexueteacher.network.IApiConfig;
import com.belneren.mexueteacher.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TraditionalGridAdapter extends BaseRecyclerAdapter {

    ImageLoader.RoundCornerDensityTransformation imageOptions;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object data, int position) {

        bindHolder(holder, (TraditionalBean.Result.EvidencePic) data, position);
    }


    public TraditionalGridAdapter(Context context) {
        super(context);
        imageOptions = new ImageLoader.RoundCornerDensityTransformation(context);

    }


    public void bindHolder(final BaseViewHolder holder, final TraditionalBean.Result.EvidencePic gridImg, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // The picture is read back through getItem(position) rather than from the gridImg
        // argument.
        ImageLoader.loadImageWithTransform(((TraditionalBean.Result.EvidencePic) getItem(position)).getPic(), viewHolder.gridImg, imageOptions);
        viewHolder.gridImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list is converted on each tap, so the viewer can page through every
                // picture starting at the tapped one. For example, tapping the third of five cells
                // opens index 2.
                List<PicShowBean> picShows = toPicShowBeans(getList());
                if (picShows != null && picShows.size() > 0) {
                    // The cast holds because toPicShowBeans always returns an ArrayList.
                    Intent intent = PicShowActivity.createIntent(mContext, (ArrayList<PicShowBean>) picShows, position, null, null);
                    mContext.startActivity(intent);
                }
            }
        });
    }


    public BaseViewHolder createHolder(ViewGroup parent, int type) {
        // A null parent means the root layout_* attributes of traditional_gridview are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.traditional_gridview, null);
        return new ViewHolder(view);
    }

    /**
     * Builds each URL by passing getPic100q through IApiConfig.getCompleteUrl. An empty input
     * gives an empty list, which the click handler ignores.
     */
    private List<PicShowBean> toPicShowBeans(List<TraditionalBean.Result.EvidencePic> gridImg) {
        List<PicShowBean> beans = new ArrayList<>();
        for (int i = 0; i < gridImg.size(); i++) {
            String url = IApiConfig.getCompleteUrl(gridImg.get(i).getPic100q());
            PicShowBean bean = new PicShowBean();
            bean.setImgUrl(url);
            beans.add(bean);
        }
        return beans;
    }

    static class ViewHolder extends BaseViewHolder {


        @BindView(R.id.grid_img)
        ImageView gridImg;

        public ViewHolder(View view) {
            super(view);


        }
    }


}
