/*
 * Shows a list of recommended items as rounded images, fetched in one request to the home endpoint
 * when the screen opens. The listener shows a small loading dialog when the request starts and
 * closes it on either outcome. On success it parses the body into HomeWonderfulMore and sets an
 * adapter whose rows load each image with Picasso. Tapping an image opens its link in a web view,
 * except for items whose target code is carnival and whose target type is false, which open
 * CarnivalHomePageActivity. Parse errors are only printed, leaving the list without an adapter.
 */
package com.belneren.mexueteacher.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.carnival.CarnivalHomePageActivity;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.RoundedCornersTransformation;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.baseadapterhelper.CommonAdapter;
import com.belneren.sdk.baseadapterhelper.ViewHolder;
import com.belneren.sdk.model.HomeWonderfulMore;
import com.belneren.sdk.model.ImgAndLink;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

public class WonderfulActivity extends BaseActivity {
    private ListView mListView;
    /**
     * Shared by all rows with a 2 dp corner radius, and created once in onCreate.
     */
    private RoundedCornersTransformation transformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wonderful);

        TextView title_name = (TextView) findViewById( R.id.title_name );
        title_name.setText("精彩推荐");
        title_name.setVisibility(View.VISIBLE);
        TextView back = (TextView) findViewById(R.id.title_return);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        mListView = (ListView) findViewById(R.id.listView);
        // A 20 dp gap between rows, converted to pixels for the current screen density.
        mListView.setDividerHeight(ConvertUtils.dp2px(this,20));
        // Built once and reused for every image load.
        transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(this,2),0);
        // The request is sent only here; the screen has no refresh.
        volleyWonderfulMore();

    }

    @Override
    public void onClick(View v) {
            // The back button is the only view this class wires to this listener, so the view id
            // is not checked.
            finish();
    }


    private void volleyWonderfulMore() {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "wonderfulMore");
        params.put("userType", "parent");
        params.put("phoneType", "android");
        // The version sent is a fixed string rather than the package version.
        params.put("version","3.9.4");
        params.put("imgResolution", ScreenUtils.getScreenType(this));

        // Action type -1 is not checked by the listener, since this screen sends only one request.
        mLoadControler = rmInstance.post(ConstulInfo.URL_API+"home", params, requestListener,
                false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, -1);
    }

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onRequest() {
            // Called as the request starts; both onSuccess and onError close the dialog again.
            showSomallDialog();
        }

        @Override
        public void onSuccess(String s, Map<String, String> map, String s1, int i) {
            // Closed first, so the dialog goes away even if parsing throws.
            dismissSmallDialog();

            System.out.println(s);
            JsonReader reader = new JsonReader(new StringReader
                    (s));
            Gson gson = new Gson();
            // Gson and other failures are caught and only printed.
            try{
                HomeWonderfulMore result = gson.fromJson(reader, HomeWonderfulMore.class);
                // The adapter is set only for a success response.
                if(result.isSuccess() && mListView != null) {

                    final List<ImgAndLink> imgAndLinks = result.getResult();

                    // Each response builds a new adapter over the result list, using the
                    // activity_home_wonderful_more row layout.
                    mListView.setAdapter(new CommonAdapter<ImgAndLink>(mListView.getContext(),imgAndLinks, R.layout.activity_home_wonderful_more) {

                        @Override
                        public void convert(ViewHolder helper, ImgAndLink item, int itemPosition) {
                            ImageView imageView = helper.getView(R.id.imageView);
                            // A final copy captured by the click listener below.
                            final ImgAndLink imgAndLink = item;
                            // The same courseware image is shown while loading and on error.
                            Picasso.with(mContext)
                                    .load(imgAndLink.getImgUrl())
                                    .transform(transformation)
                                    .placeholder(R.drawable.courseware_default_list)
                                    .error(R.drawable.courseware_default_list)
                                    .into(imageView);

                            // A new listener is set on each bind, so a reused view opens the item
                            // it currently shows.
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // TextUtils.equals accepts a null target code and treats it as
                                    // not carnival.
                                    if(TextUtils.equals(imgAndLink.getTargetCode(),"carnival")){
                                        if(imgAndLink.getTargetType()){  //服务器端那边那要返回是否集合卡其他判断 true为有集卡
                                            WebViewLauncher.of(mContext).setUrl(imgAndLink.getLinkUrl()).startCommonActivity();
                                        }else{
                                            // With targetType false, the native carnival home page
                                            // is started from the adapter's context.
                                            Intent intent = new Intent(mContext, CarnivalHomePageActivity.class);
                                            mContext.startActivity(intent);
                                        }
                                    }else{
                                        // Other target codes open linkUrl directly.
                                        WebViewLauncher.of(mContext).setUrl(imgAndLink.getLinkUrl()).startCommonActivity();
                                    }

                                }
                            });
                        }
                    });


                }
            }catch (JsonIOException e) {
                e.printStackTrace();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(String s, String s1, int i) {
            // Errors only close the dialog and show no message.
            dismissSmallDialog();
        }
    };
}
