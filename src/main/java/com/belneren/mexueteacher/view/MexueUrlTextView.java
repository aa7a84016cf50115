/*
 * Displays text as a TextView with tappable spans, built in two passes. setText first rewrites
 * each well-formed $**title&&&url**$ marker into its title. It then finds web addresses and phone
 * numbers in the rewritten text and attaches one MyURLSpan per hit, skipping phone numbers that
 * overlap an earlier span. Setting the text fires the text watcher, which removes the spans it
 * added last time and marks the activity name and each topic from TopicUtils.findTopic that it can
 * locate as clickable. LinkMovementMethod, set in both constructors, lets taps reach these spans;
 * the activity URL, the topic-click flag and isHW are read only at tap time.
 */
package com.belneren.mexueteacher.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.topic.TopicDetailActity;
import com.belneren.sdk.utils.TopicUtils;
import com.belneren.sdk.view.MClickableSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MexueUrlTextView extends TextView {

    private Context context;
    private static String URL_CHECK = "(((http|ftp|https)://)|www.)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";
    /**
     * The lookarounds keep a match from starting or ending inside a longer run of digits; the body
     * is either 11 digits with one of the listed leading groups, or an optional 0-led area code
     * with an optional hyphen followed by 7 or 8 digits.
     */
    private static String PHONE_CHECK = "(?<!\\d)((13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}|((0\\d{2,3}(-)?)?\\d{7,8}))(?!\\d)";
    private static String MALL_CHECK = "\\$\\*\\*.+?\\*\\*\\$";
    private List<String> mTopicList = new ArrayList<>();
    /**
     * Holds the spans the watcher added on the previous change, so they can be removed before the
     * text is marked again; spans from setText are not in this list.
     */
    private List<CharacterStyle> mColorSpans = new ArrayList<>();
    public boolean isHW;


    private String activitysName;
    private String activitysId;
    private String activitysInfoUrl;

    public void setHW(boolean HW) {
        this.isHW = HW;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String content;
            if (!TextUtils.isEmpty(s)) {
                content = s.toString();
            } else {
                return;
            }
            // Topics are looked up fresh on each change and replace the previous list.
            mTopicList.clear();
            mTopicList.addAll(TopicUtils.findTopic(s.toString()));
            // Spans go on the buffer from getEditableText(), which TextView returns only when its
            // text is stored as Editable, for example after setText with BufferType.EDITABLE.
            Editable editable = getEditableText();
            //清除所有Span
            for (int i = 0; i < mColorSpans.size(); i++) {
                editable.removeSpan(mColorSpans.get(i));
            }
            mColorSpans.clear();
            //活动话题
            if (!TextUtils.isEmpty(activitysName) && content.contains(activitysName)) {
                int activitysIndex = content.indexOf(activitysName);
                if (activitysIndex != -1) {
                    MClickableSpan clickableSpan = new MClickableSpan() {

                        @Override
                        public void onClick(View widget) {
                            // Opens activitysInfoUrl as it is at tap time, not as it was when the
                            // span was made.
                            WebViewLauncher.of(context)
                                    .setUrl(activitysInfoUrl)
                                    .startCommonActivity();
                        }

                    };

                    editable.setSpan(clickableSpan, activitysIndex, activitysIndex + activitysName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mColorSpans.add(clickableSpan);
                }
            }
            int index = 0;
            //普通话题
            for (int i = 0, size = mTopicList.size(); i < size; i++) {
                final String topic = mTopicList.get(i);
                // The search resumes past the previous hit, so a topic listed twice maps to two
                // different occurrences; after a miss, index is -1 and indexOf treats a negative
                // start as 0, so the next topic is searched from the beginning.
                index = content.indexOf(topic, index);
                if (index == -1) {
                    continue;
                }
                MClickableSpan clickableSpan = new MClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // When topic clicks are turned off, the span stays but a tap does nothing.
                        if (isTopicCanClick()) {
                            Intent intent = new Intent(widget.getContext(), TopicDetailActity.class);
                            intent.putExtra("topic", topic);
                            widget.getContext().startActivity(intent);
                        }
                    }
                };
                editable.setSpan(clickableSpan, index, index + topic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mColorSpans.add(clickableSpan);
                // Moves past this topic so the next search cannot land inside it.
                index = index + topic.length();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public MexueUrlTextView(Context context) {
        super(context);
        this.context = context;
        // Without LinkMovementMethod the spans would be drawn, but taps would not reach their
        // onClick.
        this.setMovementMethod(LinkMovementMethod.getInstance());
        addTextChangedListener(textWatcher);
    }

    public MexueUrlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setMovementMethod(LinkMovementMethod.getInstance());
        addTextChangedListener(textWatcher);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Collects spans from all three passes; they are attached only once the final content
        // string is known.
        List<MyURLSpan> myURLSpans = new ArrayList<>();
        if (text != null) {
            String content = text.toString();

            Matcher mallMathcer = getMatcher(MALL_CHECK, content);
            int temp_length = 0;
            while (mallMathcer.find()) {
                String innerContent = mallMathcer.group();
                int length = innerContent.length();
                // Drops the three-character ends and splits the title from the URL on &&&.
                final String[] contents = innerContent.substring(3, innerContent.length() - 3).split("&&&");
                //判断如果不合法，表示该$**包裹的字段不是mall所需要的格式
                if (contents.length != 2) {
                    // The first malformed marker stops mall processing, so it and any later
                    // markers stay as literal text, while the URL and phone passes still run.
                    break;
                }
                // Worked example: in ab$**T&&&u**$cd the match starts at 2 and is 11 long, so the
                // span covers 2 to 3, temp_length becomes 11 - 1 = 10 and content becomes abTcd; a
                // second marker found at 20 in the original text lands at 10.
                final int startIndex = mallMathcer.start() - temp_length;
                final int endIndex = startIndex + contents[0].length();
                temp_length += (length - contents[0].length());
                // replace swaps every identical copy of the marker, while only this match gets a
                // span.
                content = content.replace(innerContent, contents[0]);
                MyURLSpan span = new MyURLSpan(contents[0], context);
                span.startIndex = startIndex;
                span.endIndex = endIndex;
                span.setListener(new MyURLSpan.SpanOnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StringBuilder url = new StringBuilder(contents[1]);
                        if (isHW) {
                            // With isHW set, &userType=teacher is appended and the
                            // version-appending launcher opens the page; otherwise the common
                            // launcher gets the stored URL as is.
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
                myURLSpans.add(span);
            }
            // URLs are matched in the rewritten content, so their positions line up with the mall
            // spans; they are not checked for overlap with those spans.
            Matcher urlMatcher = getMatcher(URL_CHECK, content);
            while (urlMatcher.find()) {
                String innerContent = urlMatcher.group();
                final int startIndex = urlMatcher.start();
                final int endIndex = urlMatcher.end();
                innerContent = innerContent.startsWith("www.") ? "http://" + innerContent : innerContent;
                MyURLSpan span = new MyURLSpan(innerContent, context);
                span.startIndex = startIndex;
                span.endIndex = endIndex;
                myURLSpans.add(span);
            }
            Matcher phoneMatcher = getMatcher(PHONE_CHECK, content);
            while (phoneMatcher.find()) {
                String innerContent = phoneMatcher.group();
                final int startIndex = phoneMatcher.start();
                final int endIndex = phoneMatcher.end();
                boolean overlaps = false;
                for (MyURLSpan added : myURLSpans) {
                    // Ranges are half-open: a number at 5 to 16 overlaps a link at 0 to 20, while
                    // one starting at 20 does not.
                    if (startIndex < added.endIndex && endIndex > added.startIndex) {
                        overlaps = true;
                        break;
                    }
                }
                if (overlaps) continue;
                // The tel: prefix makes URLSpan's default click open the dialer with this number.
                innerContent = "tel:" + innerContent;
                MyURLSpan span = new MyURLSpan(innerContent, context);
                span.startIndex = startIndex;
                span.endIndex = endIndex;
                myURLSpans.add(span);
            }

            // All spans are attached to a single SpannableString after matching; a number inside
            // an earlier link gets no phone span.
            SpannableString sp = new SpannableString(content);
            for (MyURLSpan span : myURLSpans) {
                span.replace(sp);
            }
            super.setText(sp, type);
        } else {
            // Null text goes to TextView unchanged.
            super.setText(text, type);
        }
    }

    private Matcher getMatcher(String checkMsg, String content) {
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

        @Override
        public void onClick(View widget) {
            // A listener, set only on mall spans, takes over the tap; URL and phone spans fall
            // back to URLSpan's own handling.
            if (listener != null) {
                listener.onClick(widget);
            } else {
                super.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Tints the link without calling super, so no underline is drawn.
            ds.setColor(context.getResources().getColor(R.color.main_content));
        }

        public void replace(SpannableString spns) {
            try {
                // SpannableString.setSpan throws when a range falls outside the text; the
                // exception is caught and printed, so that span is skipped and the rest still
                // apply.
                spns.setSpan(this, startIndex, endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setActivitysName(String activitysName) {
        this.activitysName = activitysName;
    }

    public void setActivitysId(String activitysId) {
        this.activitysId = activitysId;
    }

    public void setActivitysInfoUrl(String activitysInfoUrl) {
        this.activitysInfoUrl = activitysInfoUrl;
    }
    /**
     * Defaults to true, so topic spans respond to taps until this is turned off.
     */
    private boolean isTopicCanClick = true;
    public boolean isTopicCanClick() {

        return isTopicCanClick;
    }

    public void setTopicCanClick(boolean topicCanClick) {
        isTopicCanClick = topicCanClick;
    }

}
