/*
 * Shows a confirmation card for sending or requesting a word card in a chat. onCreate reads the
 * recipient's name, avatar URL, a WordsBean, a list position and a group flag from the launching
 * intent. It then fills in the card image, the message text and the header. Confirming returns
 * RESULT_OK with the same position, so the caller can tell which item was acted on. Cancelling, or
 * any touch that no view consumes, just finishes, which leaves the result as RESULT_CANCELED.
 */
package com.belneren.mexueteacher.messages.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.messages.bean.WordsBean;

public class ForwarWordDialog extends Activity {

    TextView contentText;
    ImageView cardImage;
    ImageView avatarImage;
    private WordsBean words;
    private String cardName;
    /**
     * Echoed back unchanged in the OK result; it is -1 when the launching intent supplied no
     * position.
     */
    private int position;
    private String headUrl;
    private String userName;
    private boolean isGroup = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hx_activity_word_dia);
        userName = getIntent().getStringExtra("name");
        headUrl = getIntent().getStringExtra("head");
        // The card type and action below are read from this bean without a null check, so the
        // intent must carry a WordsBean whose action is set.
        words = (WordsBean) getIntent().getSerializableExtra("words");
        position = getIntent().getIntExtra("position", -1);
        isGroup = getIntent().getBooleanExtra("isGroup", false);

        contentText = (TextView) findViewById(R.id.content);
        // The type picks both the card's name string and its image, and any type outside 0 to 6
        // falls back to the type 0 name and image. The placeholder and error drawable cover the
        // time before the Glide load finishes and any failure of it.
        switch (words.getType()) {
            case 0:
                cardName = getString(R.string.chuan);
                Glide.with(this).load(Integer.valueOf(R.drawable.words0)).placeholder(R.drawable.item_growth_headline_default_image).error(R.drawable.item_growth_headline_default_image).into((ImageView) findViewById(R.id.iv_img));
                break;
            case 1:
                cardName = getString(R.string.tong);
                Glide.with(this).load(Integer.valueOf(R.drawable.words1)).placeholder(R.drawable.item_growth_headline_default_image).error(R.drawable.item_growth_headline_default_image).into((ImageView) findViewById(R.id.iv_img));
                break;
            case 2:
                cardName = getString(R.string.wen);
                Glide.with(this).load(Integer.valueOf(R.drawable.words2)).placeholder(R.drawable.item_growth_headline_default_image).error(R.drawable.item_growth_headline_default_image).into((ImageView) findViewById(R.id.iv_img));
                break;
            case 3:
                cardName = getString(R.string.hua);
                Glide.with(this).load(Integer.valueOf(R.drawable.words3)).placeholder(R.drawable.item_growth_headline_default_image).error(R.drawable.item_growth_headline_default_image).into((ImageView) findViewById(R.id.iv_img));
                break;
            case 4:
                cardName = getString(R.string.chuan1);
                Glide.with(this).load(Integer.valueOf(R.drawable.words4)).placeholder(R.drawable.item_growth_headline_default_image).error(R.drawable.item_growth_headline_default_image).into((ImageView) findViewById(R.id.iv_img));
                break;
            case 5:
                cardName = getString(R.string.cheng);
                Glide.with(this).load(Integer.valueOf(R.drawable.words5)).placeholder(R.drawable.item_growth_headline_default_image).error(R.drawable.item_growth_headline_default_image).into((ImageView) findViewById(R.id.iv_img));
                break;
            case 6:
                cardName = getString(R.string.ren);
                Glide.with(this).load(Integer.valueOf(R.drawable.words5)).placeholder(R.drawable.item_growth_headline_default_image).error(R.drawable.item_growth_headline_default_image).into((ImageView) findViewById(R.id.iv_img));
                break;
            default:
                cardName = getString(R.string.chuan);
                Glide.with(this).load(Integer.valueOf(R.drawable.words0)).placeholder(R.drawable.item_growth_headline_default_image).error(R.drawable.item_growth_headline_default_image).into((ImageView) findViewById(R.id.iv_img));
                break;
        }
        // An action of exactly "get" produces a sentence asking for a card with this name; every
        // other action produces a sentence offering one.
        if (words.getAction().equals("get")) {
            contentText.setText("请赐我一张" + cardName + "字卡，帮我成为传统文化传承人");
        } else {
            contentText.setText("送你一张" + cardName + "字卡，助你成为传统文化传承人");
        }
        ImageView iv = ((ImageView) findViewById(R.id.iv_hea));
        // Group chats show a fixed class icon instead of an avatar; otherwise the head URL is
        // loaded as a circle, passing the default teacher avatar resource.
        if (isGroup) {
            iv.setImageResource(R.drawable.classicon_round);
        } else {
            ImageLoader.loadCircleImage(headUrl, iv, R.drawable.teacher_avatar_default);
        }
        ((TextView) findViewById(R.id.tv_name)).setText(userName);
    }

    /**
     * Hands the stored position back with RESULT_OK; the View argument is unused.
     */
    public void ok(View view) {
        setResult(RESULT_OK, new Intent().putExtra("position", position));
        finish();
    }

    public void cancel(View view) {
        finish();
    }

    /**
     * Any touch event that reaches the activity, meaning no child view handled it, closes the card
     * without a result, the same as cancel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
