/*
 * Lists reading-library articles in a ListView built in code, fetched once in onCreate through
 * LegacyPageLoader. articles is the single data source: the inner LibraryAdapter reads it for
 * counts, items and rows. onPage replaces its contents and then notifies the adapter. A tap
 * returns the article at the tapped position and closes the page.
 */
package com.belneren.mexueteacher.main.reader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.RequestMap;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.LegacyPageLoader;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.adapter.ResultBean;
import com.belneren.sdk.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读库：可以朗读的短文（标题、作者），点一篇把它（"ReadingLibrary"）作为结果返回给录音页。
 * 列表从 lead/read 的 readingLibrary 取。
 */
public class ReadingLibraryActivity extends BaseActivity {

    /**
     * Only changed on the main flow of onPage, always followed by notifyDataSetChanged() so the
     * ListView count matches.
     */
    private final List<ResultBean> articles = new ArrayList<ResultBean>();
    private LibraryAdapter adapter;

    /** Reply of the reading library. */
    public static class LibraryResponse extends BaseResponse {
        /**
         * Null when absent; onPage checks this.
         */
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }
    }

    public static Intent getIntent(Context context) {
        return new Intent(context, ReadingLibraryActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        // Created before the request, so onPage always has an adapter to notify.
        adapter = new LibraryAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // putExtra accepting ResultBean means it is Serializable or Parcelable. The
                // position maps directly to articles, since rows come from that list in order.
                data.putExtra("ReadingLibrary", articles.get(position));
                // The result is set before finish() so the caller receives it.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        loadLibrary();
    }

    private void loadLibrary() {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "readingLibrary");
        // Goes to the same lead/read address as the activity choice page, selected by the m
        // parameter.
        LegacyPageLoader.load(this, ConstulInfo.URL_API + "lead/read", params, LibraryResponse.class,
                new LegacyPageLoader.OnPage<LibraryResponse>() {
                    @Override
                    public void onPage(LibraryResponse library) {
                        // A null result keeps the current rows instead of emptying the list.
                        if (library.getResult() != null) {
                            // Clearing first makes a reply replace the rows; without it a repeated
                            // reply would append duplicates.
                            articles.clear();
                            articles.addAll(library.getResult());
                            // Without this call, the ListView would keep its old count and could
                            // index past the new list.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Non-static inner class, so it reads the activity's articles directly.
     */
    private class LibraryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return articles.size();
        }

        @Override
        public ResultBean getItem(int position) {
            return articles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled row is offered; title and author are reset on each
            // bind, so reused rows show the current article.
            if (convertView == null) {
                convertView = LayoutInflater.from(ReadingLibraryActivity.this).inflate(R.layout.library_item, parent, false);
            }
            ResultBean article = getItem(position);
            ((TextView) convertView.findViewById(R.id.library_title)).setText(article.getTitle());
            ((TextView) convertView.findViewById(R.id.library_name)).setText(article.getAuthor());
            return convertView;
        }
    }
}
