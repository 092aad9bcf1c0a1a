package com.quavonor.badmasi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavonor.badmasi.activities.HindiSecondActivity;
import com.quavonor.badmasi.activities.MainActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: starts a launcher entry under Robolectric, as the README shows, and prints the text
 * that its screen shows. It does the host's part only (Host.start) and then starts the activity
 * the way the launcher does.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    private static void start(Class<? extends Activity> entry) throws Exception {
        Host.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(entry, launch).setup().get();
        Host.waitFor(() -> false);
        StringBuilder screen = new StringBuilder();
        print(activity.getWindow().getDecorView(), screen);
        System.out.println("\n== " + entry.getSimpleName() + " shows:\n" + screen);
        Host.stop();
    }

    private static void print(View view, StringBuilder screen) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            screen.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), screen);
        }
    }

    @Test
    public void launcher() throws Exception {
        start(HindiSecondActivity.class);
    }

    @Test
    public void moreApps() throws Exception {
        start(MainActivity1.class);
    }
}
