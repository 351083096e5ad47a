/*
 * Robolectric tests of whole screens: the order of analytics messages at launch, that nothing is
 * logged once the session has ended, that no banner appears while the network is "none", how many
 * columns ColumnGridLayoutManager picks on a large screen and on a phone, and how a minimal
 * DashboardActivity handles its action bar and options items. Analytics is checked by reading
 * back, in order, the messages logged under one log tag. Each Dashboard test sets the static
 * hideActionBar before starting the activity, so neither test depends on the value the other left
 * behind.
 */
package com.mivorio.dev707059.app780683;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static List<String> analytics() {
        List<String> messages = new ArrayList<String>();
        // ShadowLog keeps messages in the order they were written, so an index in this list gives
        // the order of the analytics calls.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryStandIn")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void aStartRecordsTheLaunchAndTheLaunchersPageView() throws Exception {
        TestScreens.startGrid();
        List<String> messages = analytics();
        int launch = messages.indexOf("event app_launch {package_name=com.mivorio.dev707059.app780683}");
        // indexOf gives -1 for a message that was never logged, so this holds only when the
        // package_name property is logged directly before the launch event; if the launch event is
        // missing, the property's index plus one is at least 0 and cannot equal -1.
        assertEquals(messages.indexOf("property package_name=com.mivorio.dev707059.app780683") + 1, launch);
        // The grid's page view has to be the very next message after the launch event.
        String pageView = messages.get(launch + 1);
        assertTrue(pageView.startsWith("event page_view {"));
        assertTrue(pageView.contains("activity_type=Photo Index"));
    }

    @Test
    public void noPageViewIsRecordedOnceTheSessionEnded() throws Exception {
        FlurryTracker.endSession();
        // Starting a screen after the session ended must add no message, so the last one is still
        // the end-of-session message.
        TestScreens.startGrid();
        assertEquals("session ended", analytics().get(analytics().size() - 1));
    }

    @Test
    public void withTheNetworkNoneNoBannerShows() throws Exception {
        Gallery144972 grid = TestScreens.startGrid();
        assertEquals(0, ((ViewGroup) grid.findViewById(R.id.contentAdLayout)).getChildCount());
        Gallery144972_Content viewer = TestScreens.openViewer(grid, 0);
        assertEquals(0, ((ViewGroup) viewer.findViewById(R.id.contentAdLayout)).getChildCount());
        // The viewer asks for no ads even though AdHelper, which rejects only a null activity, a
        // null network and the name "none", allows any other network.
        assertFalse(viewer.shouldShowAds());
        assertTrue(new MivorioActivity.AdHelper().isAdEnabled(viewer, "another network"));
        assertFalse(analytics().toString().contains("banner_ad"));
    }

    /** A RecyclerView 1600 px wide under ColumnGridLayoutManager with a default of 3 columns. */
    private static int columnsOf1600WideGrid() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new ColumnGridLayoutManager(activity, 3));
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(recycler, new FrameLayout.LayoutParams(1600, 400));
        activity.setContentView(frame);
        // Lets pending layout passes run, so the manager has measured the 1600 px width before the
        // span count is read.
        TestScreens.idle(10);
        return ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount();
    }

    /**
     * At mdpi one dp is one pixel, so this screen is 1200 px wide, and the large size class makes
     * ScreenUtils.isLargeScreen true.
     */
    @Test
    @Config(qualifiers = "w1200dp-h800dp-large-mdpi")
    public void onALargeScreenTheGridAddsColumnsNearTheScreensColumnWidth() throws Exception {
        // The screen's column is 1200 / 3 = 400; 1600 / 4 matches it.
        assertEquals(4, columnsOf1600WideGrid());
    }

    @Test
    public void onAPhoneTheGridKeepsItsDefaultColumns() throws Exception {
        assertEquals(3, columnsOf1600WideGrid());
    }

    /** The smallest screen that extends DashboardActivity. */
    public static class Dashboard extends DashboardActivity {
        /**
         * Read by shouldHideActionBar; static so that a test can set it before Robolectric creates
         * the activity.
         */
        static boolean hideActionBar;

        @Override
        protected boolean shouldHideActionBar() {
            return hideActionBar;
        }

        @Override
        protected boolean shouldShowAds() {
            return false;
        }

        @Override
        protected String getActivityTitle() {
            return "Dashboard";
        }

        @Override
        public String[] getActivityClasses() {
            return new String[] {"AppTest$Dashboard"};
        }
    }

    @Test
    public void theDashboardsShareItemSharesTheApp() {
        Dashboard.hideActionBar = false;
        Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
        assertTrue(dashboard.getSupportActionBar().isShowing());
        // With the action bar shown, the index of this screen in getActivityClasses, 0, is
        // selected.
        assertEquals(0, dashboard.selectedIndex);
        assertEquals(3, ((GridLayoutManager) ((RecyclerView) dashboard.findViewById(R.id.recycler))
                .getLayoutManager()).getSpanCount());

        assertTrue(shadowOf(dashboard).getOptionsMenu().findItem(R.id.share).isVisible());
        assertTrue(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
        // The started activity is a chooser; its EXTRA_INTENT holds the plain-text send built by
        // DeviceCheck.createShareIntent.
        Intent send = shadowOf(dashboard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.mivorio.dev707059.app780683"));

        assertTrue(dashboard.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        // The home item is handled and ends the activity, as going back does.
        assertTrue(dashboard.isFinishing());
        // The dashboard does not handle the captions item, so it reports false.
        assertFalse(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
    }

    @Test
    public void aDashboardThatHidesTheActionBarHidesIt() {
        Dashboard.hideActionBar = true;
        Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
        assertFalse(dashboard.getSupportActionBar().isShowing());
        // With the action bar hidden, selectedIndex is -1.
        assertEquals(-1, dashboard.selectedIndex);
    }
}
