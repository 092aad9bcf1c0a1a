/*
 * Checks the more-apps list in both places it appears: the launcher's third pager page and
 * MainActivity1's grid. Both load from the local server that Host starts. Each must list two named
 * apps with icons, and a tap must open that app's market link. A served file with no apps, or a
 * stopped server, must leave an empty adapter. A reply that arrives after the launcher is
 * destroyed still fills the static backlist that Host resets. With no market handler, a tap falls
 * back to the web store url.
 */
package com.quavonor.badmasi;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.quavonor.badmasi.activities.HindiSecondActivity;
import com.quavonor.badmasi.activities.MainActivity1;
import com.quavonor.badmasi.fragments.TwoFragment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import moreapps.MoreAppsServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    /**
     * Holds the shortened data file written in noAppLeftOrNoServerGivesEmptyScreens.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public final Host host = new Host();

    /** The launcher swiped to its third page, the more-apps list. */
    private static AbsListView moreAppsPage() {
        HindiSecondActivity launcher = Robolectric.setupActivity(HindiSecondActivity.class);
        ((ViewPager) launcher.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Idling lets the pager attach the third page's fragment before its view is read.
        Host.idle();
        // Index 2 is the TwoFragment, added when the pager moved to item 2.
        return (AbsListView) launcher.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.list);
    }

    private static AbsListView grid() {
        return (AbsListView) Robolectric.setupActivity(MainActivity1.class).findViewById(R.id.gridview);
    }

    /** Waits for both requests of the screen, then checks the names, the icons and a tap. */
    private static void assertListsOtherApps(AbsListView list) throws Exception {
        // waitFor gives up after 100 rounds without failing, so a slow or missing reply shows up
        // in the asserts that follow.
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(asList("Shayari Diary", "Jokes Adda"), Host.rows(list.getAdapter(), R.id.ltxt));
        // Row 1's icon loads in the background, so it needs a wait of its own.
        ImageView icon = (ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.licon);
        Host.waitFor(() -> icon.getDrawable() != null);
        assertNotNull(icon.getDrawable());

        // The tap on position 1 must start a view of the second app's market id.
        list.performItemClick(null, 1, 1);
        Intent store = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.jokes", store.getDataString());
    }

    @Test
    public void theLauncherListsTheOtherApps() throws Exception {
        assertListsOtherApps(moreAppsPage());
    }

    @Test
    public void theGridListsTheOtherApps() throws Exception {
        assertListsOtherApps(grid());
    }

    @Test
    public void noAppLeftOrNoServerGivesEmptyScreens() throws Exception {
        Host.stop();
        Path onlyThisApp = folder.newFile("apps.txt").toPath();
        // Only the first two lines of the served file are kept, and both screens must then list
        // nothing.
        Files.write(onlyThisApp, Files.readAllLines(MoreAppsServer.APPS).subList(0, 2));
        Host.start(onlyThisApp);
        AbsListView page = moreAppsPage();
        AbsListView grid = grid();
        // A condition that never holds runs all 100 rounds, so the requests have their full time
        // before the counts are read.
        Host.waitFor(() -> false);
        assertEquals(0, page.getAdapter().getCount());
        assertEquals(0, grid.getAdapter().getCount());

        // With the server stopped, a new grid gets no reply and must still have an adapter, with
        // zero rows.
        Host.stop();
        AbsListView unreached = grid();
        Host.waitFor(() -> false);
        assertEquals(0, unreached.getAdapter().getCount());
    }

    @Test
    public void aReplyAfterTheLauncherClosedIsDropped() throws Exception {
        // The requests are held until the launcher has closed.
        List<Runnable> requests = new ArrayList<>();
        // Each AsyncTask is queued into requests instead of being run.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        ActivityController<HindiSecondActivity> launcher = Robolectric.buildActivity(HindiSecondActivity.class).setup();
        ((ViewPager) launcher.get().findViewById(R.id.viewpager)).setCurrentItem(2);
        Host.idle();
        // The launcher is destroyed before any queued request runs.
        launcher.pause().stop().destroy();

        requests.forEach(Runnable::run);
        Host.idle();
        // Running the reply late still fills the backlist with both apps, and it must not throw on
        // the destroyed screen.
        assertEquals(2, TwoFragment.Listdata.backlist.size());
    }

    @Test
    public void aTapOpensTheWebStoreWhenNothingHandlesMarket() throws Exception {
        String web = "http://play.google.com/store/apps/details?id=com.example.shayari";
        // Activity checks are turned on, so the market link has no handler and only this web url
        // resolves.
        Host.onlyHandle(web);

        // Both screens get the same tap on row 0, the first app.
        for (AbsListView list : new AbsListView[] {moreAppsPage(), grid()}) {
            Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
            list.performItemClick(null, 0, 0);
            assertEquals(web, shadowOf((Activity) list.getContext()).getNextStartedActivity().getDataString());
        }
    }
}
