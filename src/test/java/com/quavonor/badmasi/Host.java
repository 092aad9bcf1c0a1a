package com.quavonor.badmasi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quavonor.badmasi.activities.MainActivity1;
import com.quavonor.badmasi.fragments.TwoFragment;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import moreapps.MoreAppsServer;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for the tests and the start examples: the more-apps stub, no ad-identifier
 * service. As a rule, it starts and stops them around each test.
 */
public final class Host extends ExternalResource {

    @Override
    protected void before() throws IOException {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    public static MoreAppsServer server;

    /** A fresh start of the app, with the more-apps stub serving the given data file. */
    public static void start(Path apps) throws IOException {
        TwoFragment.Listdata.backlist = new ArrayList<>();
        MainActivity1.Listdata1.backlist = new ArrayList<>();
        server = new MoreAppsServer(apps);
        Constant.ad_main = server.url();
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    public static void start() throws IOException {
        start(MoreAppsServer.APPS);
    }

    public static void stop() {
        server.stop();
    }

    /** Runs the main looper until done holds, while AsyncTask and Picasso work in the background. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes startActivity refuse what no app handles, as a device does; the urls get a viewer. */
    public static void onlyHandle(String... urls) {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "store.Viewer";
        for (String url : urls) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
        }
    }

    /** The words of each row, as the list shows them. */
    public static List<String> rows(ListAdapter adapter) {
        return rows(adapter, R.id.txt);
    }

    public static List<String> rows(ListAdapter adapter, int textId) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(((TextView) adapter.getView(i, null, null).findViewById(textId)).getText().toString());
        }
        return rows;
    }
}
