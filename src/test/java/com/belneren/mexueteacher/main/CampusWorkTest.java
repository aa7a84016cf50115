package com.belneren.mexueteacher.main;

import static com.belneren.mexueteacher.testutil.AppSteps.shows;
import static com.belneren.mexueteacher.testutil.AppSteps.text;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Hand-copy works: a work, its votes and the vote button of its examine state. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class CampusWorkTest {

    static final String APP = "com.belneren.mexueteacher";
    static final String WORK = "com.belneren.mexueteacher.web.activity.HandCopyInfoActivity";
    static final String OLD_WORK = "com.belneren.mexueteacher.activity.springfestival.HandCopyInfoActivity";

    @Before
    public void setUp() throws Exception {
        Standin.reset();
    }

    /** A work's link (/campus/showDetail of an open vote) opens the work on the main screen; a vote is counted. */
    @Test
    public void aVoteForAWorkIsCounted() throws Exception {
        AppSteps.logIn(AppSteps.LOGIN, AppSteps.MAIN);
        AppSteps.open(new Intent(Intent.ACTION_VIEW, Uri.parse("mexue://teacher/campus/showDetail?schemeUrl="
                + "activityType=2&openVote=1&otherId=s10101&activityId=sf2024&opusId=w1")).setClassName(APP, AppSteps.MAIN));
        Activity work = AppSteps.openStarted(WORK);
        assertTrue(shows(work, "张小明"));
        TextView ticket = work.findViewById(R.id.ticket);
        assertEquals("5", ticket.getText().toString());
        assertEquals("投一票", ((TextView) work.findViewById(R.id.save_btn)).getText().toString());
        tap(work.findViewById(R.id.save_btn));
        assertTrue(idleMainUntil(() -> "6".equals(ticket.getText().toString()), AppSteps.WAIT));
        Activity again = AppSteps.open(work.getIntent());
        assertTrue("the server counted it", idleMainUntil(() -> text(again.getWindow().getDecorView(), "6") != null
                && "6".equals(((TextView) again.findViewById(R.id.ticket)).getText().toString()), AppSteps.WAIT));
    }

    /** The old work page (opened as the old web page opens it): a vote is counted; a second vote for it the same day is refused and not counted. */
    @Test
    public void oldWorkPageCountsOneVoteADay() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity work = AppSteps.open(new Intent().setClassName(APP, OLD_WORK).putExtra("userId", "s10101")
                .putExtra("activityId", "sf2024").putExtra("opusId", "w1").putExtra("isList", false));
        TextView ticket = work.findViewById(R.id.ticket);
        assertTrue(idleMainUntil(() -> "5".equals(ticket.getText().toString()), AppSteps.WAIT));
        tap(work.findViewById(R.id.save_btn));
        assertTrue(idleMainUntil(() -> "6".equals(ticket.getText().toString()), AppSteps.WAIT));
        tap(work.findViewById(R.id.save_btn));
        assertTrue(Standin.awaitToast("今天已经为这个作品投过票了", AppSteps.WAIT));
        assertEquals("6", ticket.getText().toString());
    }

    /** The old contestant page (UserInfoActivity.getIntent with the contestant's id) shows the contestant's work; a vote is counted. */
    @Test
    public void oldContestantPageCountsAVote() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity page = AppSteps.open(new Intent().setClassName(APP, "com.belneren.mexueteacher.activity.springfestival.UserInfoActivity")
                .putExtra("userId", "s10101"));
        assertTrue(shows(page, "张小明"));
        TextView ticket = page.findViewById(R.id.ticket);
        assertEquals("5", ticket.getText().toString());
        tap(page.findViewById(R.id.save_btn));
        assertTrue(idleMainUntil(() -> "6".equals(ticket.getText().toString()), AppSteps.WAIT));
    }

    /** The old contestant page opened by a teacher whose stored class list is empty shows the contestant's work too. */
    @Test
    public void oldContestantPageShowsTheWorkToATeacherWithoutClasses() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        RuntimeEnvironment.getApplication().getSharedPreferences("user_TEA", 0).edit().putString("classList", "[]").commit();
        Activity page = AppSteps.open(new Intent().setClassName(APP, "com.belneren.mexueteacher.activity.springfestival.UserInfoActivity")
                .putExtra("userId", "s10101"));
        assertTrue(shows(page, "张小明"));
        assertEquals("5", ((TextView) page.findViewById(R.id.ticket)).getText().toString());
    }
}
