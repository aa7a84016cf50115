/*
 * Shows message text in a layout of three text views: the plain body, a separate link line and a
 * read-more label. setText cuts each well-formed $**title&&&url**$ marker out of the body,
 * stopping at the first malformed one, and puts the marker's title into the link line as a tinted
 * span. After the next layout pass, the read-more label appears only when the body wraps past five
 * lines. The isHW flag is read when a link is tapped and picks which web page launcher opens it. A
 * long press on the body opens a copy popup with its full text.
 */
package com.belneren.mexueteacher.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.widge.calendar.CopyPopWin;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MexueUrlNewTextView extends LinearLayout {
    private Context context;
    private static String URL_CHECK = "(((http|ftp|https)://)|www.)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";
    private static String PHONE_CHECK = "(?<!\\d)((13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}|((0\\d{2,3}(-)?)?\\d{7,8}))(?!\\d)";
    /**
     * Matches $** and then the shortest run up to the next **$, so two markers on one line stay
     * separate matches.
     */
    private static String MALL_CHECK = "\\$\\*\\*.+?\\*\\*\\$";
    private View view;
    private TextView contentView;
    private TextView detailView;
    private TextView moreView;


    public void setHW(boolean HW) {
        this.isHW = HW;
    }

    /**
     * Read inside each link's click handler, so changing it after setText still affects later
     * clicks.
     */
    public boolean isHW;

    private int maxLines;

    public MexueUrlNewTextView(Context context) {
        super(context);
        init(context);
    }

    public MexueUrlNewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MexueUrlNewTextView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout's children to this LinearLayout, so the
        // returned view is this layout itself.
        view = LayoutInflater.from(context).inflate(R.layout.url_new_textview, this);
        contentView = (TextView) view.findViewById(R.id.content);
        detailView = (TextView) view.findViewById(R.id.detail);
        moreView = (TextView) view.findViewById(R.id.tv_read_more);
        contentView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Casts the host context to BaseActivity, so this view must be created inside one
                // or the long press throws ClassCastException.
                new CopyPopWin((BaseActivity) context,
                        v, contentView.getText().toString());
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    public void setMaxLength(int length) {
        this.maxLines = length;
    }

    public void setText(String text) {
        // Empty or null text returns at once and leaves the previous body, link line and read-more
        // state untouched.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String content = text.toString();

        // Clears the link line first, so text without a valid marker shows no stale link.
        detailView.setText("");
        Matcher mallMathcer = getMatcher(MALL_CHECK, content);
        // Counts characters already cut from content, since the matcher walks the original text
        // while content keeps shrinking.
        int temp_length=0;
        while (mallMathcer.find()) {
            String innerContent = mallMathcer.group();
            int length = innerContent.length();
            // Strips the three-character $** and **$ ends and splits on &&&; for $**Shop&&&u**$
            // this gives Shop and u.
            final String[] contents = innerContent.substring(3, innerContent.length() - 3).split("&&&");
            //判断如果不合法，表示该$**包裹的字段不是mall所需要的格式
            if (contents.length != 2) {
                // A malformed marker such as $**abc**$ or $**abc&&&**$ (split drops the trailing
                // empty part) ends the loop, so it and every later marker stay in the body as
                // plain text.
                break;
            }
            // Worked example: in ab$**T&&&u**$cd the marker starts at 2 and is 11 long, so
            // startIndex is 2, endIndex is 3 and temp_length grows by 11 - 1 = 10.
            final int startIndex = mallMathcer.start()-temp_length;
            final int endIndex = startIndex + contents[0].length();
            temp_length+=(length-contents[0].length());
            // String.replace removes every identical copy of this marker, not just this match, and
            // the cut text does not keep the title.
            content=content.replace(innerContent,"");
            MyURLSpan span = new MyURLSpan(contents[0], context);
            span.startIndex = startIndex;
            span.endIndex = endIndex;
            span.setListener(new MyURLSpan.SpanOnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh builder per click keeps the appended suffix from piling up across
                    // repeated taps.
                    StringBuilder url = new StringBuilder(contents[1]);
                    if (isHW) {
                        // With isHW set, &userType=teacher is appended to the stored URL and the
                        // version-appending launcher is used; otherwise the URL goes unchanged to
                        // the common launcher.
                        url.append("&userType=teacher");
                        WebViewLauncher.of(getContext()).setTitleName(contents[0])
                                .setUmengTag("mine.community")
                                .setUrl(url.toString())
                                .startAppendVersionUrlActivity();
                    } else {
                        WebViewLauncher.of(getContext()).setTitleName(contents[0])
                                .setUmengTag("mine.community")
                                .setUrl(url.toString())
                                .startCommonActivity();
                    }
                }
            });
            SpannableString spns = new SpannableString(contents[0]);
            // The span covers the whole title, because the title alone becomes the link line's
            // text.
            spns.setSpan(span,0,contents[0].length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each valid marker replaces the link line's text, so only the last one processed
            // stays shown.
            detailView.setText(spns);
        }
        contentView.setText(content);
        // Posted so the count is read after the new text has been laid out; read directly,
        // getLineCount can still reflect the previous text or be zero before the first layout.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                if (contentView.getLineCount() > 5) {
                    moreView.setVisibility(VISIBLE);
                } else {
                    moreView.setVisibility(GONE);
                }
            }
        });
    }


    private Matcher getMatcher(String checkMsg, String content) {
        // Compiles the pattern anew on each call and binds it to the given string.
        Pattern pattern = Pattern.compile(checkMsg);
        Matcher matcher = pattern.matcher(content);
        return matcher;
    }

    /**
     * @ClassName: MyURLSpan
     * @Description: 自定义Span，实现自定义的监听事件
     */
    public static class MyURLSpan extends URLSpan {
        private Context context;

        private interface SpanOnClickListener {
            void onClick(View view);
        }

        private SpanOnClickListener listener;

        public void setListener(SpanOnClickListener listener) {
            this.listener = listener;
        }

        public MyURLSpan(String url, Context context) {
            super(url);
            this.context = context;
        }

        private int startIndex;
        private int endIndex;

        /**
         * Routes taps to the listener when one is set; otherwise URLSpan's own handling opens the
         * URL.
         */
        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onClick(widget);
            } else {
                super.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.main_content));
        }
    }
}
