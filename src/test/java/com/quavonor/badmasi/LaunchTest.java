/*
 * Starts the launcher under Robolectric and checks its first pager page: six bundled statuses,
 * each row holding plain words.
 */
package com.quavonor.badmasi;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.quavonor.badmasi.activities.HindiSecondActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Rule
    public final Host host = new Host();

    @Test
    public void launcherListsTheBundledStatusesWithoutMarkup() {
        HindiSecondActivity activity = Robolectric.setupActivity(HindiSecondActivity.class);
        // Fragment 0 is the hindione page, which the pager adapter makes for position 0.
        Fragment statuses = activity.getSupportFragmentManager().getFragments().get(0);
        ListView list = (ListView) statuses.getView().findViewById(R.id.list);

        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Hum badmash nahi, bas thode se alag hai.", Host.rows(list.getAdapter()).get(0));
        // The raw entry for row 2 has <i> and <b> tags (see StatusesTest.shareSendsTheRawEntry),
        // yet the row's text here holds only the words.
        assertEquals("Dil saaf rakho, baaki sab set ho jayega.", Host.rows(list.getAdapter()).get(2));
    }
}
