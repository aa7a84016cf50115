package com.belneren.mexueteacher.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.messages.activity.ForwarWordDialog;
import com.belneren.mexueteacher.messages.bean.WordsBean;
import com.belneren.mexueteacher.tinker.SampleApplicationLike;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * A word card handed over by the web page is confirmed for a contact of the address book
 * (ForwarWordDialog, started by ContactListFragment with the row's name, position and the card).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the dialog needs nothing of the app's start
public class ForwarWordDialogTest {

    /** The context the app's start (TsApplication) leaves for the image loader. */
    @Before
    public void appContext() {
        SampleApplicationLike.mContext = org.robolectric.RuntimeEnvironment.getApplication();
    }

    private ActivityController<ForwarWordDialog> open(String wordsJson, int position) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ForwarWordDialog.class);
        intent.putExtra("name", "李明");
        intent.putExtra("head", "");
        intent.putExtra("position", position);
        intent.putExtra("isGroup", false);
        Bundle bundle = new Bundle();
        bundle.putSerializable("words", new Gson().fromJson(wordsJson, WordsBean.class));
        intent.putExtras(bundle);
        return Robolectric.buildActivity(ForwarWordDialog.class, intent).setup();
    }

    @Test
    public void givingACardShowsItsCharacterAndConfirmReturnsTheRow() {
        ActivityController<ForwarWordDialog> c = open("{\"type\":2,\"action\":\"send\"}", 4);
        ForwarWordDialog dialog = c.get();
        String content = ((TextView) dialog.findViewById(R.id.content)).getText().toString();
        assertEquals("送你一张文字卡，助你成为传统文化传承人", content);
        assertEquals("李明", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());

        dialog.findViewById(R.id.sure_btn).performClick();

        ShadowActivity shadow = shadowOf(dialog);
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(4, shadow.getResultIntent().getIntExtra("position", -1));
    }

    @Test
    public void askingForACardUsesTheRequestWording() {
        ForwarWordDialog dialog = open("{\"type\":6,\"action\":\"get\"}", 0).get();
        assertEquals("请赐我一张人字卡，帮我成为传统文化传承人",
                ((TextView) dialog.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void anUnknownCardTypeFallsBackToTheFirstCard() {
        ForwarWordDialog dialog = open("{\"type\":9,\"action\":\"send\"}", 0).get();
        assertEquals("送你一张传字卡，助你成为传统文化传承人",
                ((TextView) dialog.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void cancelClosesWithoutAResult() {
        ForwarWordDialog dialog = open("{\"type\":1,\"action\":\"send\"}", 3).get();
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
    }
}
