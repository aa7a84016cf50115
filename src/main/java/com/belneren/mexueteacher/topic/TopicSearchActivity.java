/*
 * A topic picker screen: on open it requests hot and recently joined topics and shows them in one
 * list, with a title row before each section. The keyboard's search action switches it to paged
 * search results for the typed text. Both requests share requestListener, which parses the JSON by
 * action code and passes the data to getListSuccess or getTopicListSuccess. The shared fields
 * pageNum, isLoad and isSearch send load-more to the right request and roll the page back when a
 * request fails. Tapping a topic returns its title to the caller with RESULT_OK, and cancel just
 * finishes.
 */
package com.belneren.mexueteacher.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.RoundedCornersTransformation;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.model.topic.HotAndPartakeHistoryList;
import com.belneren.sdk.model.topic.TopicItem;
import com.belneren.sdk.model.topic.TopicList;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class TopicSearchActivity extends BaseActivity {
	/**
	 * Enum ordinals used as action codes: each post carries one, and requestListener compares it
	 * to send the response to the right parser.
	 */
	protected static final int getHotAndPartakeHistoryList = ConstulInfo.ActionNet.getHotAndPartakeHistoryList.ordinal();
	protected static final int getTopicList = ConstulInfo.ActionNet.getTopicList.ordinal();
	
	private XListView mListView;
	private TextView mTextView;
	private EditText mEditText;
	
	/**
	 * Cleared when a load-more request goes out and set again in both onSuccess and onError, so
	 * scrolling starts only one page request at a time.
	 */
	private boolean isLoad = true;//防止重复添加分页
	/**
	 * Once true, load-more asks for further search pages for mTopicTitle instead of history pages.
	 */
	private boolean isSearch;//标识是搜索状态
	private String mTopicTitle;
	/**
	 * Page index starting at 1: page 1 rebuilds the list and higher pages append to it. It is
	 * rolled back by one when a page request fails.
	 */
	private int pageNum = 1;
    private int pageSize = 10;
    
	/**
	 * Rows bound to the adapter; the adapter holds this same list object, so appending here and
	 * calling notifyDataSetChanged shows the new rows.
	 */
	private List<TopicItem> mList;
	/**
	 * Last parsed hot/history response, read by getListSuccess.
	 */
	private HotAndPartakeHistoryList mData;
	private MAdapte mAdapte;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_search);
		mListView = (XListView)findViewById(R.id.listView);
		mTextView = (TextView)findViewById(R.id.tv_cancel);
		mEditText = (EditText)findViewById(R.id.et_search);
		
		
		// Load-more stays off until a first page comes back full (pageSize items); pull-to-refresh
		// is not used.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				
			}
			
			@Override
			public void onLoadMore() {
				// Example: after page 1, a scroll raises pageNum to 2 and clears isLoad, so later
				// scroll events do nothing until the response or error sets it again.
				if (isLoad) {
					pageNum++;
					if (isSearch) {
						volleyGetTopicList();
					} else {
						volleyGetHotAndPartakeHistoryList();
					}
					isLoad = false;
				}
			}
		});
		mTextView = (TextView)findViewById(R.id.tv_cancel);
	    mEditText = (EditText)findViewById(R.id.et_search);
	    mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean ret = false;
				// Only the keyboard search action starts a search; returning false for other
				// actions leaves them to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					mTopicTitle = mEditText.getText().toString();
					isSearch = true;
					// A new query starts again at page 1, so getTopicListSuccess replaces the list
					// instead of appending to it.
					pageNum = 1;
					volleyGetTopicList();
					ret = true;
				}
				return ret;
			}
		});
	    mTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	    mListView.setOnItemClickListener(onItemClickListener);
	    
	    
	    // The screen opens on page 1 of hot and recent topics.
	    volleyGetHotAndPartakeHistoryList();
	}
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// XListView counts its header views in position, so subtracting them gives the index
			// into mList.
			position -= mListView.getHeaderViewsCount();
			TopicItem topicItem = mList.get(position);
			Intent data = new Intent();
			// The caller receives only the title string, under the key topic.
			data.putExtra("topic", topicItem.getTitle());
			setResult(RESULT_OK, data);
			finish();
		}

	};
	
	/**
	 * Sends the current query and page; the response reaches requestListener tagged with
	 * getTopicList.
	 */
	private void volleyGetTopicList() {
		RequestMap params = new RequestMapChild(TopicSearchActivity.this);
		params.put("m", "getTopicList");
		params.put("topicTitle", mTopicTitle);
		params.put("version", "3.9.4");
		params.put("pageNum", String.valueOf(pageNum));
		params.put("pageSize", String.valueOf(pageSize));
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "topic",
				params, requestListener, false, ConstulInfo.TIMEOUTCOUNT,
				ConstulInfo.RETRYTIMES, getTopicList);
		
	}
	
	/**
	 * Same endpoint as the search, told apart by the m parameter; it also sends the screen type
	 * from ScreenUtils as imgResolution.
	 */
	private void volleyGetHotAndPartakeHistoryList() {
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getHotAndPartakeHistoryList");
		params.put("version", "3.9.4");
		params.put("pageNum", String.valueOf(pageNum));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("imgResolution", ScreenUtils.getScreenType(this));
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "topic",
				params, requestListener, false, ConstulInfo.TIMEOUTCOUNT,
				ConstulInfo.RETRYTIMES, getHotAndPartakeHistoryList);
	}
	
	/**
	 * Builds rows from mData. Page 1 rebuilds the whole list with a title row before each
	 * non-empty section, and later pages append only history items. Example with pageSize 10: 3
	 * hots and 10 history items give 15 rows (two of them titles) and load-more turns on; if page
	 * 2 then brings 4 items, they are appended and load-more turns off.
	 */
	private void getListSuccess() {
		if (mData != null) {
			HotAndPartakeHistoryList.Result result = mData.getResult();
			List<TopicItem> listTemp = new ArrayList<TopicItem>();
			if (pageNum == 1) {//首次加载或下拉刷新
				List<TopicItem> hots = result.getHots();
				if (hots != null && hots.size() != 0) {
					// Title rows are plain TopicItems with adapter type 1, which the adapter draws
					// with the title-only layout and makes unclickable.
					TopicItem t = new TopicItem();
					t.setAdapterItemType(1);
					t.setTitle("热门话题");
					listTemp.add(t);
					listTemp.addAll(result.getHots());
				}
				List<TopicItem> his = result.getHis();
				if (his != null && his.size() != 0) {
					TopicItem t = new TopicItem();
					t.setAdapterItemType(1);
					t.setTitle("最近参与话题");
					listTemp.add(t);
					listTemp.addAll(his);
				}
				mList = listTemp;
				mAdapte = new MAdapte(this, mList);
				mListView.setAdapter(mAdapte);
				// From here on listTemp holds only the history items, so the page-size checks
				// below judge paging by history alone; hot topics are not paged.
				listTemp = his;
				if (result.getHis() == null || result.getHis().size() < pageSize) {// 此次是最后一页
					
				} else {
					mListView.setPullLoadEnable(true);
				}
			} else {//是分页请求 只需要加载最近参与
				listTemp = result.getHis();
				if (listTemp != null) {
					mList.addAll(listTemp);
				}
				mAdapte.notifyDataSetChanged();
			}
			// A page shorter than pageSize is taken as the last one.
			if (listTemp != null) {
				if (listTemp.size() < pageSize) {//最后一页
					mListView.setPullLoadEnable(false);
				} else {
					mListView.setPullLoadEnable(true);
				}
			}
			// An empty or missing page also turns loading off; the toast shows only for load-more
			// pages, not for an empty first screen.
			if (listTemp == null || listTemp.size() == 0) {
				mListView.setPullLoadEnable(false);
				if (pageNum != 1) {//加载更多时才给吐司
					StaticClass.showToast2(TopicSearchActivity.this, getString(R.string.xlist_load_no_data));
				}
			}
		}
	}
	
	
	
	/**
	 * Applies the same paging rules as getListSuccess to search results, but without title rows:
	 * page 1 replaces the list and adapter, and later pages append to mList.
	 */
	protected void getTopicListSuccess(List<TopicItem> list) {
		if (pageNum == 1) {//首次加载或下拉刷新
			mList = list;
			mAdapte = new MAdapte(this, mList);
			mListView.setAdapter(mAdapte);
			if (list.size() < pageSize) {// 此次是最后一页
				
			} else {
				mListView.setPullLoadEnable(true);
			}
		} else {//是分页请求
			// Appending shows up in the list because mAdapte holds the same list object as mList.
			mList.addAll(list);
			mAdapte.notifyDataSetChanged();
		}
		if (list.size() < pageSize) {// 此次是最后一页
			mListView.setPullLoadEnable(false);
		} else {
			mListView.setPullLoadEnable(true);
		}
		if (list.size() == 0) {
			mListView.setPullLoadEnable(false);
			if (pageNum != 1) {//加载更多时才给吐司
				StaticClass.showToast2(TopicSearchActivity.this, getString(R.string.xlist_load_no_data));
			}
		}
	}
	
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onSuccess(String jsonStr, Map<String, String> headerset, String url, int action) {
        	dismissSmallDialog();
        	System.out.println(jsonStr);
            JsonReader reader = new JsonReader(new StringReader(jsonStr));
    		Gson gson = new Gson();
            boolean handled = false;
            // The action code picks the response type; any other code leaves handled false.
            if (action == getHotAndPartakeHistoryList) {
            	try {
        			mData = gson.fromJson(reader, HotAndPartakeHistoryList.class);

        			// A failure reported by the server shows its message as a toast and counts as
        			// unhandled.
        			if (mData.isSuccess()) {
        				getListSuccess();
        				handled = true;
        			} else {
        				StaticClass.showToast2(TopicSearchActivity.this, mData.getMsg());
        			}
        		} catch (JsonIOException e) {
        			e.printStackTrace();
        		} catch (JsonSyntaxException e) {
        			e.printStackTrace();
        		} catch (Exception e) {
        			e.printStackTrace();
        		}
            } else if (action == getTopicList) {
            	try {
        			TopicList topicList = gson.fromJson(reader, TopicList.class);

        			if (topicList.isSuccess()) {
        				getTopicListSuccess(topicList.getResult());
        				handled = true;
        			} else {
        				StaticClass.showToast2(TopicSearchActivity.this, topicList.getMsg());
        			}
        		} catch (JsonIOException e) {
        			e.printStackTrace();
        		} catch (JsonSyntaxException e) {
        			e.printStackTrace();
        		} catch (Exception e) {
        			e.printStackTrace();
        		}
            }
            // A load-more page that was not handled undoes the increment from onLoadMore, so the
            // same page is asked for next time; page 1 is never decremented.
            if (!handled && pageNum > 1) {
            	pageNum--;
            }
            // Re-arms load-more whether or not the response was used.
            isLoad = true;
        }

        @Override
        public void onRequest() {
            showSomallDialog();//小的控制loading
        }

        @Override
        public void onError(String jsonStr, String url, int action) {
        	dismissSmallDialog();
        	// On a network error the list's load-more state is stopped and the page is rolled
        	// back, as for an unhandled response.
        	onStopLoadXListView();
        	if (pageNum > 1) {
        		pageNum--;
        	}
        	isLoad = true;
        }
    };
    
    /**
     * 停止上拉加载更多
     */
    private void onStopLoadXListView() {
    	mListView.stopLoadMore();//停止xlistview的加载
    }
    /**
     * Adapter with two row kinds: type 1 title rows, and type 0 topic rows with a cover and
     * counts.
     */
    static class MAdapte extends BaseAdapter {
    	private LayoutInflater inflater;
    	private List<TopicItem> mDatas;
    	private RoundedCornersTransformation transformation;
    	/**
    	 * 44dp in pixels, the size the cover image is resized to.
    	 */
    	private int dp44;
    	
    	public MAdapte(Context context, List<TopicItem> topicList) {
    		inflater = LayoutInflater.from(context);
    		this.mDatas = topicList;
    		dp44 = ConvertUtils.dp2px(context, 44);
    		transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 4), 0);
    	}
    	
    	@Override
    	public int getItemViewType(int position) {
    		int adapterItemType = mDatas.get(position).getAdapterItemType();
    		// Any type other than 1 is drawn as a topic row.
    		return adapterItemType == 1 ? 1 : 0;
    	}
    	
    	@Override
    	public int getViewTypeCount() {
    		// Two view types mean a row view is only reused for a row of the same kind, so the
    		// holder from getTag always matches the layout.
    		return 2;
    	}
    	
    	@Override
    	public boolean isEnabled(int position) {
    		int adapterItemType = mDatas.get(position).getAdapterItemType();
    		// Only type 0 rows accept taps, so onItemClickListener is not called for title rows.
    		return adapterItemType == 0 ? true : false;//分类不能点击
    	}

		@Override
		public int getCount() {
			return mDatas != null ? mDatas.size() : 0;
		}

		@Override
		public TopicItem getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Holders of title rows leave the cover and count views null; those views are used
			// only for type 0 rows.
			int type = getItemViewType(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				if (type == 1) {//分类
					convertView = inflater.inflate(R.layout.item_search_topic_2, parent, false);
				} else {
					convertView = inflater.inflate(R.layout.item_search_topic, parent, false);
					holder.iv_cover = (ImageView)convertView.findViewById(R.id.iv_cover);
					holder.topic_read = (TextView)convertView.findViewById(R.id.topic_read);
					holder.topic_comments = (TextView)convertView.findViewById(R.id.topic_comments);
				}
				holder.topic_title = (TextView)convertView.findViewById(R.id.topic_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			TopicItem item = getItem(position);
			if (type == 0) {//话题
				holder.topic_read.setText(String.valueOf(item.getViewCount()));
				holder.topic_comments.setText(String.valueOf(item.getPartakeCount()));
				// Loads the cover URL into a dp44 square with the rounded-corner transformation,
				// and shows the default avatar if loading fails.
				Picasso.with(convertView.getContext())
						.load(item.getImg696())
						.error(R.drawable.topic_avatar_default)// 加载失败时的默认图
						.transform(transformation)
						.resize(dp44, dp44)
						.into(holder.iv_cover);
			}
			holder.topic_title.setText(item.getTitle());
			return convertView;
		}
		
		static class ViewHolder {
			public ImageView iv_cover;
			public TextView topic_read;
			public TextView topic_comments;
			public TextView topic_title;
		}
    }
}
