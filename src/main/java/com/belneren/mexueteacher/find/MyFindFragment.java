/*
 * Builds a discovery screen from two POST requests to the same "discover" endpoint. The first,
 * "getDiscover" with mark 1, returns the banner header and the horizontal navigation row. The
 * second, "getContentList" with mark 2, returns one page of content items. Both responses go to
 * one shared requestListener, which handles each data entry by its code string, not by mark.
 * Pull-to-refresh and load-more set currPager and refreshType before re-sending the content
 * request, and the listener reads refreshType to decide whether to append to contentList or
 * replace it.
 */
package com.belneren.mexueteacher.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.drama.ActivitysSpecialActivity;
import com.belneren.mexueteacher.activity.drama.BaseAdapter;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.find.adapter.CommonRecyclerAdapter;
import com.belneren.mexueteacher.find.adapter.ViewHolder;
import com.belneren.mexueteacher.find.bean.FindListBean;
import com.belneren.mexueteacher.main.BaseFragment;
import com.belneren.mexueteacher.mmath.MmathHomeworkList;
import com.belneren.mexueteacher.topic.TopicActivity;
import com.belneren.mexueteacher.topic.TopicDetailActity;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.mexueteacher.vollbean.ReqUiifQu;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.utils.ScreenUtils;
import com.belneren.sdk.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class MyFindFragment extends BaseFragment{
    private View mParentView;
    private FragmentActivity activity;
    private RecyclerView rvTopFunction;
    private XListView xlistFindInfo;
    /**
     * 1-based page number sent as "page"; load-more increments it before the request and onError
     * rolls it back.
     */
    private int currPager = 1;
    /**
     * Only compared with the size of a returned page to decide whether more pages exist; it is not
     * sent to the server.
     */
    private int pageSize = 10;
    /**
     * -1 before any user action, 0 after pull-to-refresh, 1 after load-more; only 1 makes the
     * content branch append, so the first load takes the replace path.
     */
    private int refreshType = -1;
    private RequestManager rmInstance;
    /**
     * Shared with articleAdapter: the replace path assigns the server's list, the append path adds
     * to it in place.
     */
    private List<FindListBean.DataBean.ContentInfoBean> contentList;
    private FindListBean.DataBean.BannerAdvertInfoBean infoBean;
    FindListBean findListbean;
    private List<FindListBean.DataBean.ListNavigationBean> navigationList;
    /**
     * Scratch holder reassigned on every getView call before use, so it only ever refers to the
     * row being bound.
     */
    private ViewHolders viewholder;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Requires the host to be a FragmentActivity; this reference is the Context used by
        // requests, adapters and launches.
        this.activity = (FragmentActivity)activity;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and initialised only once, so recreating the fragment's view
        // does not send the requests again.
        if (mParentView == null) {
            mParentView = inflater.inflate(R.layout.activity_my_find, container, false);
            initView();
        } else {
            // A View can have only one parent, so the cached root is detached from its previous
            // container before being returned.
            if (mParentView.getParent() != null) {
                ((ViewGroup) mParentView.getParent()).removeView(mParentView);
            }
        }
        return mParentView;
    }

    private void initView() {

        rmInstance = RequestManager.getInstance();
        rvTopFunction = (RecyclerView) mParentView.findViewById(R.id.rv_top_function);
        xlistFindInfo = (XListView) mParentView.findViewById(R.id.xlist_find_info);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        xlistFindInfo.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshType = 0;
                currPager = 1;
                refreshContext();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; if it fails, onError steps it back so the same
                // page is retried.
                currPager++;
                refreshType = 1;
                refreshContext();
            }
        });
        rvTopFunction.setLayoutManager(linearLayoutManager);

        // 获取发现页数据和内容列表
        initDate();
        // Both requests are sent back to back and can complete in either order, since one listener
        // handles both.
        refreshContext();
    }

    private void initDate() {
        // The progress dialog is shown only here, but it is dismissed by whichever response
        // arrives first, success or error.
        ShowDialog.showDialog(getActivity(), getActivity().getClass().getSimpleName());
        RequestMap params = new RequestMapChild(getActivity());
        params.put("m", "getDiscover");
        params.put("version", Utils.getPagckVersion(activity));
        params.put("imgResolution", ScreenUtils.getScreenType(activity));
        // The final argument 1 is the mark handed back to the listener; onError uses it to tell
        // this request apart from the content request.
        rmInstance.post(ConstulInfo.URL_API + "discover", params,
                requestListener, false, 30 * 1000, 1, 1);
    }

    private void refreshContext() {
        RequestMap params1 = new RequestMapChild(getActivity());
        params1.put("m", "getContentList");
        params1.put("version", Utils.getPagckVersion(activity));
        params1.put("page", String.valueOf(currPager));
        params1.put("imgResolution", ScreenUtils.getScreenType(activity));
        // Mark 2 identifies the content request in onError.
        rmInstance.post(ConstulInfo.URL_API + "discover", params1,
                requestListener, false, 30 * 1000, 1, 2);
    }

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        // Created on the replace path; the append path reuses it, so an append needs an earlier
        // successful replace.
        private ArticleAdapter articleAdapter;

        @Override
        public void onSuccess(String result, Map<String, String> headers,
                              String url, int mark) {
            ShowDialog.dismissDialog(getActivity());
            JsonValidator jsonVal = new JsonValidator();
            boolean isJson = jsonVal.validate(result);
            // A response that is not valid JSON, or that ReqUiifQu.isGradeUping flags, is ignored
            // entirely.
            if (isJson && !ReqUiifQu.isGradeUping(result, activity)) {
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(result));
                findListbean = gson.fromJson(reader, FindListBean.class);
                if (findListbean != null && findListbean.isSuccess() && findListbean.getData() != null) {
                    // Each data entry is handled independently, so one response can carry a
                    // banner, a navigation row and content together.
                    for (int i = 0; i < findListbean.getData().size(); i++) {
                        String code = null;
                        if (findListbean.getData().get(i) != null) {
                            code = findListbean.getData().get(i).getCode();
                        }

                        // Switching on a null String throws NullPointerException, so a null entry
                        // or missing code becomes "", which matches no case and is skipped.
                        if (StringUtils.isEmpty(code)) {
                            code = "";
                        }
                        switch (code) {
                            case "banner_advert":
                                //头部图片
                                if (findListbean.getData().get(i).getBanner_advert_info() != null) {
                                    // Stored in a field so the click listener reads the most
                                    // recent banner at click time.
                                    infoBean = findListbean.getData().get(i).getBanner_advert_info();

                                    View view = LayoutInflater.from(activity).inflate(R.layout.layout_header, null);
                                    ImageView iv_header = (ImageView) view.findViewById(R.id.iv_header);
                                    Picasso.with(activity)
                                            .load(infoBean.getImgUrl())
                                            .fit()
                                            .placeholder(R.drawable.new_default_image)
                                            .error(R.drawable.new_default_image)
                                            .into(iv_header);

                                    iv_header.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // Target "61" opens the special topic screen, "121"
                                            // opens topic detail with the link URL, and any other
                                            // or empty target opens the link URL in a web view.
                                            switch (StringUtils.isEmpty(infoBean.getTargetCode()) ? "" : infoBean.getTargetCode()){

                                                case "61"://主题专题

                                                    activity.startActivity(ActivitysSpecialActivity.getIntent(activity,"banner",""));
                                                    break;

                                                case "121"://话题导读

                                                    activity.startActivity(TopicDetailActity.getIntent(activity, infoBean.getLinkUrl(),"banner",""));
                                                    break;

                                                default:
                                                    WebViewLauncher.of(activity)
                                                            .setUrl(infoBean.getLinkUrl())
                                                            .startAppendVersionUrlActivity();
                                                    break;
                                            }
                                        }
                                    });
                                    // A new header view is added each time a banner entry arrives.
                                    xlistFindInfo.addHeaderView(view);
                                }
                                break;

                            case "navigation":
                                if (findListbean.getData().get(i).getListNavigation() != null) {
                                    navigationList = findListbean.getData().get(i).getListNavigation();
                                    // A new adapter replaces the previous one each time a
                                    // navigation entry arrives.
                                    TopFunctionAdatper topFunctionAdapter=new TopFunctionAdatper(activity,R.layout.item_find_top,navigationList);
                                    rvTopFunction.setAdapter(topFunctionAdapter);
                                }
                                break;

                            case "content":
                                if (findListbean.getData().get(i).getContent_info() != null) {
                                    // Append path: the page is added to contentList and load-more
                                    // stays enabled only for a full page; for example, 10 items
                                    // keep it on, while 7 turn it off.
                                    if (refreshType == 1) {
                                        contentList.addAll(findListbean.getData().get(i).getContent_info());
                                        articleAdapter.setList(contentList);
                                        xlistFindInfo.stopLoadMore();
                                        if (findListbean.getData().get(i).getContent_info().size() >= pageSize) {
                                            xlistFindInfo.setPullLoadEnable(true);
                                        } else {
                                            xlistFindInfo.setPullLoadEnable(false);
                                        }
                                    } else {
                                        // Replace path (refreshType 0 or the initial -1): the
                                        // server's list becomes contentList, a new adapter is
                                        // attached and load-more is re-enabled unconditionally.
                                        contentList = findListbean.getData().get(i).getContent_info();
                                        articleAdapter = new ArticleAdapter(activity);
                                        articleAdapter.setList(contentList);
                                        xlistFindInfo.setAdapter(articleAdapter);
                                        xlistFindInfo.stopRefresh();
                                        xlistFindInfo.setPullLoadEnable(true);
                                    }
                                }else {
                                    // A content entry without items ends both pull states and
                                    // disables load-more.
                                    xlistFindInfo.stopLoadMore();
                                    xlistFindInfo.stopRefresh();
                                    xlistFindInfo.setPullLoadEnable(false);
                                }
                                break;
                        }

                    }
                } else {
                    // An unsuccessful or empty parsed response ends both pull states and disables
                    // load-more.
                    xlistFindInfo.setPullLoadEnable(false);
                    xlistFindInfo.stopLoadMore();
                    xlistFindInfo.stopRefresh();
                }
            }

        }

        @Override
        public void onError(String error, String url, int mark) {
            ShowDialog.dismissDialog(getActivity());
            // Only a failed load-more of the content request rolls the page back; for example,
            // page 3 failing returns currPager to 2, so the next load-more asks for 3 again.
            if (mark == 2 && refreshType == 1 && currPager > 1) {
                currPager--;
            }
            xlistFindInfo.stopLoadMore();
            xlistFindInfo.stopRefresh();

        }

        @Override
        public void onRequest() {

        }
    };

    /**
     * 内容list适配器
     */
    private class ArticleAdapter extends BaseAdapter<FindListBean.DataBean.ContentInfoBean> {
        /**
         * Row image height, derived from the width in the constructor.
         */
        private double imgHeigth;
        private double imgwidth;
        public ArticleAdapter(Context context) {
            super(context);
            // The image width is the screen width minus 26dp, and the height is that width times
            // 0.4375; for example, on a 1080px screen where 26dp is 78px, width is 1002 and height
            // is 438.375, truncated to 438 where it is used.
            double width = ScreenUtils.getScreenWidth(mContext);
            imgwidth = width - ScreenUtils.dip2px(mContext, 26);

            double sacle = 0.4375;
            imgHeigth = (double) imgwidth * sacle;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Rows are recycled: a new row is inflated and its views cached in the tag only when
            // convertView is null.
            if (convertView == null) {
                viewholder = new ViewHolders();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_find_content, null);

                viewholder.find_content = (TextView) convertView.findViewById(R.id.find_content);
                viewholder.find_type = (TextView) convertView.findViewById(R.id.find_type);
                viewholder.find_title = (TextView) convertView.findViewById(R.id.find_title);
                viewholder.iv_img = (ImageView)convertView.findViewById(R.id.iv_img);
                convertView.setTag(viewholder);

            } else {
                viewholder = (ViewHolders) convertView.getTag();
            }

            // The height is set on every bind; the cast requires the image's parent to be a
            // LinearLayout.
            LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams) viewholder.iv_img.getLayoutParams();
            params.height = (int)imgHeigth;
            viewholder.iv_img.setLayoutParams(params);

            if (list.get(position) != null) {
                if (!StringUtils.isEmpty(list.get(position).getCode())) {
                    // The code picks the label background; an unknown code leaves whatever
                    // background the recycled row already had.
                    if (list.get(position).getCode().equals("jxgy")) {
                        viewholder.find_type.setBackgroundResource(R.drawable.shape_find_bg);
                    } else if (list.get(position).getCode().equals("mxt")) {
                        viewholder.find_type.setBackgroundResource(R.drawable.shape_find_bg2);
                    } else if (list.get(position).getCode().equals("xyfc")) {
                        viewholder.find_type.setBackgroundResource(R.drawable.shape_find_bg3);
                    } else if (list.get(position).getCode().equals("hdtj")) {
                        viewholder.find_type.setBackgroundResource(R.drawable.shape_find_bg4);
                    }
                }
                viewholder.find_type.setText(list.get(position).getName());

                if (list.get(position) != null) {
                    viewholder.find_content.setText(list.get(position).getSubTitle());
                    viewholder.find_title.setText(list.get(position).getTitle());
                    // The image is hidden when there is no URL; otherwise Picasso resizes it to
                    // the computed box and center-crops it.
                    if(StringUtils.isEmpty(list.get(position).getImgUrl())){
                        viewholder.iv_img.setVisibility(View.GONE);
                    }else{
                        viewholder.iv_img.setVisibility(View.VISIBLE);
                    }

                    if (!StringUtils.isEmpty(list.get(position).getImgUrl())) {
                        Picasso.with(mContext)
                                .load(list.get(position).getImgUrl())
                                .centerCrop()
                                .placeholder(R.drawable.new_default_image)
                                .error(R.drawable.new_default_image)
                                .resize((int)imgwidth, (int) imgHeigth)
                                .into(viewholder.iv_img);
                    }
                }
            }

            // The item is looked up at click time, and its link URL opens in a web view.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position) != null) {
                        WebViewLauncher.of(activity)
                                .setUrl(list.get(position).getLinkUrl())
                                .startCommonActivity();
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Adapter for the horizontal navigation row, with item width computed from the screen width
     * and item count.
     */
    private class TopFunctionAdatper extends CommonRecyclerAdapter<FindListBean.DataBean.ListNavigationBean> {
        float imgwidth;

        public TopFunctionAdatper(Context mContext, int mLayoutId, List<FindListBean.DataBean.ListNavigationBean> mDatas) {
            super(mContext, mLayoutId, mDatas);
            // Casting to long drops any fractional part of the reported width.
            float width = (long) ScreenUtils.getScreenWidth(mContext);
            // Up to four items share the screen width evenly; more items use a width of the screen
            // divided by 4.5, so the fifth item shows half. For example, 1080px gives 360 each for
            // 3 items and 240 each for 6.
            if(mDatas.size()<=4){
                imgwidth = width/mDatas.size();
            }else{
                imgwidth = (float) (width /4.5);
            }
        }

        @Override
        public void convert(ViewHolder holder, final FindListBean.DataBean.ListNavigationBean listNavigationBean) {
            ImageView ivTopBar = (ImageView) holder.getView(R.id.iv_top_bar);
            LinearLayout layout = (LinearLayout) holder.getView(R.id.layout);
            LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) layout.getLayoutParams();
            // The computed width is applied to each item's layout on every bind; the cast requires
            // that layout's parent to be a LinearLayout.
            l.width= (int) imgwidth;
            layout.setLayoutParams(l);
            // The icon is loaded only when a URL is present; otherwise the recycled view keeps its
            // previous image.
            if (!StringUtils.isEmpty(listNavigationBean.getImgUrl())) {
                PicassoHelp.loadImageTop(getActivity(), listNavigationBean.getImgUrl(), ivTopBar);
            }
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An empty type falls to the default branch, which opens the item's more URL
                    // in a web view.
                    String code;
                    if(StringUtils.isEmpty(listNavigationBean.getType())){
                        code = "";
                    }else{
                        code = listNavigationBean.getType();
                    }
                    switch (code){

                        // "toPic" opens the topic list and "meCount" opens the homework list; both
                        // are started from the fragment.
                        case "toPic":
                            Intent intent = TopicActivity.getIntent(mContext);
                            startActivity(intent);
                            break;
                        case "meCount":
                            Intent intent2 = new Intent(activity, MmathHomeworkList.class);
                            MyFindFragment.this.startActivity(intent2);
                            break;
                        default:
                            WebViewLauncher.of(activity)
                                    .setUrl(listNavigationBean.getMoreUrl())
                                    .startCommonActivity();
                            break;
                    }

                }
            });
            // The item name is shown in the title view.
            holder.setText(listNavigationBean.getName(), R.id.tv_title);
        }
    }

    /**
     * Holds the four views of a content row and is stored as the row's tag so recycled rows skip
     * the view lookups.
     */
    public class ViewHolders{
        public TextView find_content;
        public TextView find_type;
        public TextView find_title;
        public ImageView iv_img;
    }
}
