package com.belneren.mexueteacher.main;

import static com.belneren.mexueteacher.testutil.AppSteps.shows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Job 110, first half: a drama association's feed is the topic of its activity (looked up by
 * activityId) with the growth records published under it, on the new and the old association page.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class CampusDramaFeedTest {

    @Before
    public void setUp() throws Exception {
        Standin.reset();
    }

    @Test
    public void theAssociationsFeedShowsItsTopicsRecords() throws Exception {
        Activity drama = CampusJobsTest.entry("微剧社团", CampusJobsTest.DRAMA);
        assertTrue("the topic's head", shows(drama, "#班级微剧社#"));
        assertTrue("the record published under it", shows(drama, "小蝌蚪找妈妈"));
    }

    @Test
    public void theOldAssociationsFeedShowsItsTopicsRecords() throws Exception {
        Activity drama = CampusOldJobsTest.entry("微剧社团", CampusOldJobsTest.DRAMA);
        assertTrue("the record published under it", shows(drama, "小蝌蚪找妈妈"));
    }
}
