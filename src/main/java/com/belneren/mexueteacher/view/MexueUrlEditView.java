/*
 * An edit text that turns three kinds of text into tappable spans whenever setText runs. First,
 * $**label&&&url**$ markers are replaced by their label and open the url in the in-app web view.
 * Then web addresses are linked, and then phone numbers that do not overlap an earlier span. Each
 * match becomes a MyURLSpan that holds its own offsets, and all of them are applied to one
 * SpannableString built from the rewritten text. Both constructors set LinkMovementMethod so the
 * spans react to taps.
 */
package com.belneren.mexueteacher.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 可识别链接和电话的编辑框
 */
public class MexueUrlEditView extends EditText {
    public void setHW(boolean HW) {
        this.isHW = HW;
    }

    /**
     * When true, marker taps append userType=teacher to the url and use
     * startAppendVersionUrlActivity; otherwise they use startCommonActivity.
     */
    public boolean isHW;
    private Context context;

    private static String URL_CHECK = "(((http|ftp|https)://)|www.)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";

    /**
     * Phone pattern: an 11-digit mobile number with one of the listed prefixes, or a 7 to 8 digit
     * number with an optional 0-led area code and dash; the lookarounds keep a match from starting
     * or ending inside a longer run of digits.
     */
    private static String PHONE_CHECK = "(?<!\\d)((13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}|((0\\d{2,3}(-)?)?\\d{7,8}))(?!\\d)";

    /**
     * Marker pattern, matched lazily so two markers on one line stay separate.
     */
    private static String MALL_CHECK="\\$\\*\\*.+?\\*\\*\\$";

    public MexueUrlEditView(Context context) {
        super(context);
        this.context=context;
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public MexueUrlEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // 找到所有链接和电话，设置点击事件
        List<MyURLSpan> myURLSpans = new ArrayList<>();
        if (text != null) {
            String content = text.toString();

            //$**文字&&&地址**$ 格式的链接
            Matcher mallMathcer = getMatcher(MALL_CHECK, content);
            // Counts the characters that earlier markers removed, so each match start in the
            // original text can be shifted into the rewritten text.
            int temp_length =0;
            while (mallMathcer.find()) {
                String innerContent = mallMathcer.group();
                int length=innerContent.length();
                // Strips the 3-character ends and splits on &&&; anything other than exactly one
                // label and one url stops marker handling, leaving that marker and later ones as
                // raw text.
                final String[] contents = innerContent.substring(3, length-3).split("&&&");
                if(contents.length!=2)break;

                // Example: in "a$**Hi&&&u**$b$**Yo&&&v**$", the first marker starts at 1 and is 12
                // characters long, so its span is 1..3 and temp_length becomes 10; the second
                // starts at 14, giving 4..6 in the rewritten "aHibYo".
                int startIndex = mallMathcer.start()- temp_length;
                int endIndex = startIndex + contents[0].length();
                temp_length = temp_length + length-contents[0].length();

                // String.replace swaps every copy of this exact marker, while the matcher keeps
                // scanning the original string, so the offsets are always computed from the
                // original.
                content = content.replace(innerContent, contents[0]);
                MyURLSpan span = new MyURLSpan(contents[0], context);
                span.startIndex = startIndex;
                span.endIndex = endIndex;
                span.setListener(new MyURLSpan.SpanOnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A fresh builder is made for each tap, so the appended query does not
                        // pile up over repeated taps.
                        StringBuilder url = new StringBuilder(contents[1]);
                        if(isHW){
                            url.append("&userType=teacher");
                            WebViewLauncher.of(getContext()).setTitleName(contents[0]).setUmengTag("mine.community").setUrl(url.toString()).startAppendVersionUrlActivity();
                        }else{
                            WebViewLauncher.of(getContext()).setTitleName(contents[0]).setUmengTag("mine.community").setUrl(url.toString()).startCommonActivity();
                        }
                    }
                });
                myURLSpans.add(span);
            }

            //网址
            Matcher urlMatcher = getMatcher(URL_CHECK, content);
            while (urlMatcher.find()) {
                String innerContent = urlMatcher.group();
                int startIndex = urlMatcher.start();
                int endIndex = urlMatcher.end();
                if (innerContent.startsWith("www."))
                    innerContent = "http://" + innerContent;

                MyURLSpan span = new MyURLSpan(innerContent, context);
                span.startIndex = startIndex;
                span.endIndex = endIndex;
                myURLSpans.add(span);
            }

            //电话
            Matcher phoneMatcher = getMatcher(PHONE_CHECK, content);
            while (phoneMatcher.find()) {
                String innerContent = phoneMatcher.group();
                int startIndex = phoneMatcher.start();
                int endIndex = phoneMatcher.end();
                boolean overlaps = false;
                for (MyURLSpan added : myURLSpans) {
                    // Half-open overlap test: for example, a number at 10..21 inside an address at
                    // 5..30 is skipped.
                    if (startIndex < added.endIndex && endIndex > added.startIndex) {
                        overlaps = true;
                        break;
                    }
                }
                if (overlaps) continue;

                // With the tel: prefix, the default URLSpan click views a telephone URI.
                innerContent="tel:"+innerContent;

                MyURLSpan span = new MyURLSpan(innerContent, context);
                span.startIndex = startIndex;
                span.endIndex = endIndex;
                myURLSpans.add(span);
            }

            SpannableString spannableString = new SpannableString(content);
            for (MyURLSpan span : myURLSpans) {
                span.replace(spannableString);
            }
            // Returning here skips the plain super call below, which only null text reaches.
            super.setText(spannableString, type);
            return;

        }

        super.setText(text, type);
    }

    private Matcher getMatcher(String patternString, String content) {
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(content);
        return matcher;
    }

    /**
     * URLSpan that carries its own target offsets, a fixed link colour, and an optional listener
     * that replaces the default open-the-URL click.
     */
    public static class MyURLSpan extends URLSpan {
        private int startIndex, endIndex;
        private interface SpanOnClickListener{
            void onClick(View view);
        }

        private SpanOnClickListener listener;
        private Context context;

        public void setListener(SpanOnClickListener listener) {
            this.listener = listener;
        }

        public MyURLSpan(String url, Context contex) {
            super(url);
            context=contex;
        }

        @Override
        public void onClick(View widget){
            if(listener!=null)
                listener.onClick(widget);
            else
                super.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds){
            // Only the colour is set; leaving out the super call also leaves out the underline
            // that URLSpan normally draws.
            ds.setColor(context.getResources().getColor(R.color.growth_content_line));
        }

        public void replace(SpannableString spannableString){
            try {
                // setSpan throws on out-of-range offsets; in that case the exception is printed
                // and this span is left off the text.
                spannableString.setSpan(this, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
