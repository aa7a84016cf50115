package com.belneren.mexueteacher.testutil;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the framework's own TabHost run under Robolectric (for the old main screen's
 * FragmentTabHost): Robolectric's default TabHost shadow keeps tabs in a list of its own and adds
 * each tab's indicator to the tab host itself, so the tab bar (android:id/tabs) stays empty and a
 * tap on a tab does nothing. src/test/resources/robolectric.properties names it and its Spec for
 * every test (shadow sets must not differ between the tests of one run); they replace the default
 * shadows of TabHost and TabSpec and, having no methods, leave every call to the real code.
 */
@Implements(TabHost.class)
public class FrameworkTabHost extends ShadowViewGroup {

    /** The real TabSpec (the default shadow keeps a tab's indicator where TabHost never sees it). */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
