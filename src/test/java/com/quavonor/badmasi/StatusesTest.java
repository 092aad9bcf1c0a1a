/*
 * Follows the statuses from the launcher's lists into the Hindi_last pager and the favourites
 * screens (FavActivity, fav_last). The tests check the text shown, what share sends, previous and
 * next, the add and remove buttons, what table fav1 holds, the rows the rebuilt list publishes,
 * and the rate and more menu entries. Robolectric only records an intent that an activity starts,
 * so the helpers take that intent and build the next activity from it, as a real launch would. The
 * Host rule starts the server and resets the backlists around each test.
 */
package com.quavonor.badmasi;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavonor.badmasi.activities.HindiSecondActivity;
import com.quavonor.badmasi.activities.Hindi_last;
import com.quavonor.badmasi.activities.MainActivity1;
import com.quavonor.badmasi.activities.fav_last;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatusesTest {

    @Rule
    public final Host host = new Host();

    /** Taps row i of launcher page p and starts the screen that the tap asks for. */
    private static Hindi_last openFromLauncher(int page, int row) {
        HindiSecondActivity launcher = Robolectric.setupActivity(HindiSecondActivity.class);
        View pageView = launcher.getSupportFragmentManager().getFragments().get(page).getView();
        ListView list = (ListView) pageView.findViewById(R.id.list);
        // The row is passed as both position and id.
        list.performItemClick(null, row, row);
        Intent tap = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(Hindi_last.class, tap).setup().get();
    }

    /** The text of the page on screen, once the pager has scrolled to it. */
    private static String shown(Activity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // A second of idling lets the pager's smooth scroll finish, and computeScroll then settles
        // its scroll offset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page whose left edge equals the scroll offset is the one on screen; if none
            // matches, null is returned and the caller's equality check fails.
            if (page.getLeft() == pager.getScrollX()) {
                return ((TextView) page.findViewById(R.id.text123)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void eachListOpensTheTappedStatusRendered() {
        // Row 2 of page 0 shows its entry without the tags that share sends.
        assertEquals("Dil saaf rakho, baaki sab set ho jayega.", shown(openFromLauncher(0, 2)));
        // Page 1, the OneFragment, lists the same statuses: row 4 shows the words of "Attitude
        // <u>mera</u> hai, style bhi mera hai." without its tags.
        assertEquals("Attitude mera hai, style bhi mera hai.", shown(openFromLauncher(1, 4)));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The text that the chooser started by share (button2) hands on. */
    private static String shared(Activity activity) {
        click(activity, R.id.button2);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Checks that the screen offers add (button1) or, in its place, remove (buttonf). */
    private static void assertOffers(int button, Activity activity) {
        assertEquals(View.VISIBLE, activity.findViewById(button).getVisibility());
        // Whichever button is not offered must be INVISIBLE, not GONE.
        int other = button == R.id.button1 ? R.id.buttonf : R.id.button1;
        assertEquals(View.INVISIBLE, activity.findViewById(other).getVisibility());
    }

    @Test
    public void shareSendsTheRawEntry() {
        // Share hands on row 2's raw text, tags included, while the screen shows only the words.
        assertEquals("<i>Dil</i> saaf rakho, baaki sab <b>set</b> ho jayega.", shared(openFromLauncher(0, 2)));
    }

    @Test
    public void previousAndNextStayWithinTheStatuses() {
        Hindi_last last = openFromLauncher(0, 0);
        // From row 0, previous stays on row 0; next then moves to row 1.
        click(last, R.id.button3);
        assertEquals("Hum badmash nahi, bas thode se alag hai.", shown(last));
        click(last, R.id.button4);
        assertEquals("Apna time aayega, bas thoda intezaar karo.", shown(last));

        ((ViewPager) last.findViewById(R.id.viewpager)).setCurrentItem(5);
        // At index 5, the last of six statuses, next stays put, and share sends entry 5 as stored.
        click(last, R.id.button4);
        assertEquals("Jo dil mein hai wahi zubaan par hai, isiliye dushman zyada hai.", shown(last));
        assertEquals(Constant.statuses[5], shared(last));
    }

    @Test
    public void addAndRemoveAFavouriteReopenOnTheSameStatus() {
        Hindi_last last = openFromLauncher(0, 3);
        assertOffers(R.id.button1, last);

        // Adding shows a toast and starts Hindi_last again; built from that intent, it reopens on
        // status 3 with remove offered.
        click(last, R.id.button1);
        assertEquals("Status Added to favourites", ShadowToast.getTextOfLatestToast());
        Hindi_last again = Robolectric.buildActivity(Hindi_last.class, shadowOf(last).getNextStartedActivity()).setup().get();
        assertEquals(Constant.statuses[3], shown(again));
        assertOffers(R.id.buttonf, again);

        // Removing reverses this and again reopens on status 3, now offering add.
        click(again, R.id.buttonf);
        assertEquals("Status Deleted from favourites", ShadowToast.getTextOfLatestToast());
        Hindi_last third = Robolectric.buildActivity(Hindi_last.class, shadowOf(again).getNextStartedActivity()).setup().get();
        assertEquals(Constant.statuses[3], shown(third));
        assertOffers(R.id.button1, third);
    }

    /** Starts FavActivity with the intent that opens it and gives its list. */
    private static ListView favourites(Intent open) {
        FavActivity favourites = Robolectric.buildActivity(FavActivity.class, open).setup().get();
        // The fragment's view itself is the ListView.
        return (ListView) favourites.getSupportFragmentManager().getFragments().get(0).getView();
    }

    private static ListView favouritesList(Activity from) {
        // The fav menu item starts FavActivity, and the intent it started is handed to favourites.
        shadowOf(from).clickMenuItem(R.id.fav);
        return favourites(shadowOf(from).getNextStartedActivity());
    }

    private static fav_last openFavourite(ListView list, int row) {
        list.performItemClick(null, row, row);
        Intent tap = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        // getIntExtra falls back to 0, so a tap that does not set temp to 1 fails here.
        assertEquals(1, tap.getIntExtra("temp", 0));
        return Robolectric.buildActivity(fav_last.class, tap).setup().get();
    }

    @Test
    public void favouritesListOpensPagesAndRemovesItsEntries() {
        click(openFromLauncher(0, 1), R.id.button1);
        // Each status is added from its own launcher, first row 1 and then row 4.
        click(openFromLauncher(0, 4), R.id.button1);

        // A new start of the app keeps what fav1 holds.
        ListView list = favouritesList(openFromLauncher(0, 0));
        // The entries are listed in the order they were added, and the row 4 entry appears without
        // its <u> tags.
        assertEquals(asList(Constant.statuses[1], "Attitude mera hai, style bhi mera hai."), Host.rows(list.getAdapter()));

        fav_last favourite = openFavourite(list, 1);
        assertOffers(R.id.buttonf, favourite);
        // Favourite row 1 is the last of the two, so next stays on it.
        click(favourite, R.id.button4);
        assertEquals("Attitude mera hai, style bhi mera hai.", shown(favourite));
        // Share still sends the entry as stored, markup and all.
        assertEquals("Attitude <u>mera</u> hai, style bhi mera hai.", shared(favourite));

        click(favourite, R.id.buttonf);
        assertEquals("Status Deleted from favourites", ShadowToast.getTextOfLatestToast());
        // Removing restarts FavActivity, which now lists only status 1.
        ListView left = favourites(shadowOf(favourite).getNextStartedActivity());
        assertEquals(asList(Constant.statuses[1]), Host.rows(left.getAdapter()));
    }

    @Test
    public void favouriteRemovedInItsPagerCanBeAddedBack() {
        click(openFromLauncher(0, 2), R.id.button1);
        ListView list = favouritesList(openFromLauncher(0, 0));
        fav_last favourite = openFavourite(list, 0);

        // After removal, the same fav_last must offer add, so the entry can be added back without
        // leaving the screen.
        click(favourite, R.id.buttonf);
        assertOffers(R.id.button1, favourite);
        click(favourite, R.id.button1);
        assertOffers(R.id.buttonf, favourite);
        // Re-adding restores a single entry, so a freshly opened favourites list matches the first
        // list's only row.
        assertEquals(asList(Host.rows(list.getAdapter()).get(0)), Host.rows(favouritesList(openFromLauncher(0, 0)).getAdapter()));
    }

    @Test
    public void aRebuiltListPublishesEachRowOnce() {
        HindiSecondActivity launcher = Robolectric.setupActivity(HindiSecondActivity.class);
        ViewPager pager = (ViewPager) launcher.findViewById(R.id.viewpager);
        // Going to the more-apps page drops the statuses' view; coming back builds it again.
        pager.setCurrentItem(2, false);
        Host.idle();
        pager.setCurrentItem(0, false);
        Host.idle();
        List<String> published = new ArrayList<>();
        // The static list that Hindi_Second_array publishes must hold each entry of
        // Constant.array_s exactly once, in order, after the second build.
        for (Hindi_Second_array row : Hindi_Second_array.getArr2list()) {
            published.add(row.getMsgs());
        }
        assertEquals(asList(Constant.array_s), published);
    }

    @Test
    public void anEmptyFavouritesTableListsNothing() {
        // When nothing has been added, the favourites adapter has no rows.
        assertEquals(0, favouritesList(openFromLauncher(0, 0)).getAdapter().getCount());
    }

    @Test
    public void rateAndMoreOpenTheStorePages() {
        Hindi_last last = openFromLauncher(0, 0);
        shadowOf(last).clickMenuItem(R.id.rate);
        // Rate opens the market page for this app's own package.
        assertEquals("market://details?id=com.quavonor.badmasi", shadowOf(last).getNextStartedActivity().getDataString());
        shadowOf(last).clickMenuItem(R.id.more);
        Intent more = shadowOf(last).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // Only the start of the developer page url is checked.
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void rateFallsBackToTheWebPageAndThenToAToast() {
        String web = "http://play.google.com/store/apps/details?id=com.quavonor.badmasi";
        // With no urls given, neither the market link nor the web link resolves.
        Host.onlyHandle();
        MainActivity1 grid = Robolectric.setupActivity(MainActivity1.class);
        grid.goToMyApp();
        // When no link resolves, goToMyApp ends in this toast instead of starting anything.
        assertEquals("You don't have any app that can open this link", ShadowToast.getTextOfLatestToast());

        // Once the web url resolves, both the Hindi_last rate menu and the grid's goToMyApp start
        // it.
        Host.onlyHandle(web);
        Hindi_last last = openFromLauncher(0, 0);
        shadowOf(last).clickMenuItem(R.id.rate);
        assertEquals(web, shadowOf(last).getNextStartedActivity().getDataString());
        grid.goToMyApp();
        assertEquals(web, shadowOf(grid).getNextStartedActivity().getDataString());
    }
}
