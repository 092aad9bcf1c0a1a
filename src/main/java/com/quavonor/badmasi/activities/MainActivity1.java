/*
 * Shows a grid of other apps fetched from a remote list and opens the store page of the tapped
 * one, with a banner ad and an interstitial ad loaded at start. onCreate starts AppListTask, which
 * posts this package name to Constant.ad_main in the background and parses the JSON reply into
 * Listdata1 rows. On the main thread the task swaps those rows into the static Listdata1.backlist
 * and then builds a new GridAdapter. GridAdapter reads that static list when it is constructed, so
 * it has to be created after the swap. The click handler indexes the same static list by grid
 * position.
 */
package com.quavonor.badmasi.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavonor.badmasi.Constant;
import com.quavonor.badmasi.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity1 extends Activity {
    /**
     * Set from the application context in onCreate, so it stays null until this activity has been
     * created once.
     */
    public static String PACKAGE_NAME;
    private Button btnCustomIconTextTabs;
    private Toolbar toolbar;
    private AdView adView;
    private InterstitialAd interstitialAd;
    GridAdapter gridadp;
    GridView grid;
    int success=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        banner_ad();
        int_ad();
        PACKAGE_NAME = getApplicationContext().getPackageName();
        if (isNetworkOnline()) {
            new AppListTask().execute(getPackageName());
        }
        grid = (GridView) findViewById(R.id.gridview);

        new AppListTask().execute(getPackageName());

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes Listdata1.backlist, the list the current adapter read, so a
                // tap on cell 2 opens the store page for the package of entry 2.
                gotostore(Listdata1.backlist.get(position).getLPackage());

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Both ads are created by banner_ad and int_ad in onCreate, so they exist by the time the
        // activity is destroyed.
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Builds a banner 50 dp high with the publisher id from Constant, adds it to banner_container
     * and starts loading it. setContentView must already have run, because findViewById looks in
     * that layout.
     */
    public void banner_ad(){
        adView = new AdView(MainActivity1.this, Constant.BANNER_AD_PUB_ID, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

    }


    /**
     * The listener shows the interstitial as soon as it has loaded, so it appears over this screen
     * with no user action. The other callbacks do nothing, so a load error leaves the screen as it
     * is.
     */
    public void int_ad(){
        interstitialAd = new InterstitialAd(MainActivity1.this, Constant.INTERSTITIAL_AD_PUB_ID);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }


        });

        interstitialAd.loadAd();

    }
    /**
     * Checks the mobile network first and Wi-Fi only if mobile is not connected. A null
     * NetworkInfo for either type counts as not connected, and any exception gives false.
     */
    public boolean isNetworkOnline() {
        try {
            boolean status = false;
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo netInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netInfo != null
                    && netInfo.getState() == NetworkInfo.State.CONNECTED) {
                status = true;
            } else {
                netInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (netInfo != null
                        && netInfo.getState() == NetworkInfo.State.CONNECTED)
                    status = true;
            }
            return status;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Holds one app entry (name, package, icon URL). The static backlist is shared by the task,
     * the adapter and the click handler. Fields start as empty strings, so a fresh entry returns
     * "" rather than null.
     */
    public static class Listdata1 {
        public static ArrayList<Listdata1> backlist = new ArrayList<Listdata1>();
        String lname = "";
        String lpackage = "";
        String licon = "";

        public String getLname() {
            return lname;
        }

        public void setLname(String name) {
            this.lname = name;
        }

        public String getLPackage() {
            return lpackage;
        }

        public void setLpackage(String lpackage1) {
            this.lpackage = lpackage1;
        }

        public String getLicon() {
            return licon;
        }

        public void setLicon(String licon1) {
            this.licon = licon1;
        }

        public static ArrayList<Listdata1> getBacklist() {
            return backlist;
        }

        /**
         * Although it is called on an instance, this replaces the shared static list. Adapters
         * that already exist keep the list they read when they were built.
         */
        public void setBacklist(ArrayList<Listdata1> backlist1) {
            this.backlist = backlist1;
        }
    }
    /**
     * Tries the store app's market URI first and falls back to the web store URL when no activity
     * handles it.
     */
    private void gotostore(String appPackageName) {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Opens this app's own store page with the same market-then-web fallback, and shows a toast
     * when neither link has a handler.
     */
    public void goToMyApp(){
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + getPackageName())));
        } catch (android.content.ActivityNotFoundException anfe) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                        + getPackageName())));
            } catch (android.content.ActivityNotFoundException anfe2) {
                Toast.makeText(MainActivity1.this, "You don't have any app that can open this link", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The Bitmap result is not used. Rows travel in backList, which each run owns, so two runs
     * never share rows.
     */
    public class AppListTask extends AsyncTask<String, Void, Bitmap> {
        int start=0;
        ArrayList<Listdata1> backList = new ArrayList<Listdata1>();
        protected Bitmap doInBackground(String... arg0) {
            HttpClient httpclient = new DefaultHttpClient();


            HttpPost httppost = new HttpPost(Constant.ad_main);


            try {
                // The capacity of 3 only sizes the list; a single pair, pid, is sent.
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
                nameValuePairs.add(new BasicNameValuePair("pid", arg0[0]));


                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                String jsonData = EntityUtils.toString(response.getEntity());

                JSONObject jsonObj = new JSONObject(jsonData);


                start = jsonObj.getInt("success");

                // Rows are parsed only when success is 1; any other value leaves backList empty.
                if (start == 1) {
                    JSONArray array = jsonObj.getJSONArray("app_list");
                    // A missing key in any item throws JSONException and ends the loop. If item 3
                    // of 5 lacks icon_url, items 1 and 2 stay in backList.
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject obj = array.getJSONObject(i);

                        String lname = obj.getString("app_name");
                        String lpackage = obj.getString("package_name");
                        String licon = obj.getString("icon_url");


                        Listdata1 applist = new Listdata1();
                        applist.setLname(lname);
                        applist.setLpackage(lpackage);
                        applist.setLicon(licon);


                        backList.add(applist);

                    }
                }
            } catch (IOException | JSONException e) {
            }
            // Network and parse errors are caught silently, so a failed request reaches
            // onPostExecute with an empty backList.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // The static list becomes this task's whole list on the main thread.
            if (!backList.isEmpty()) {
                // An empty result keeps the previous list, so the grid still shows the last
                // entries loaded, or none.
                Listdata1.backlist = backList;
            }
            // A new adapter is needed because GridAdapter takes the list reference at
            // construction. The old adapter would go on showing the old list.
            gridadp = new GridAdapter(MainActivity1.this);
            grid.setAdapter(gridadp);

        }
    }




    /**
     * Renders each entry as a row_gift cell with its name and an icon loaded by Picasso. getItem
     * and getItemId both return the position itself, not the entry.
     */
    public static class GridAdapter extends BaseAdapter {

        Context context;
        LayoutInflater inflater;

        int min = 0;
        int max = 2;

        private GridAdapter adapter;

        /**
         * Read once when the adapter is created, so a later replacement of Listdata1.backlist does
         * not reach this adapter.
         */
        ArrayList<Listdata1> arr_data = Listdata1.getBacklist();

        public GridAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return arr_data.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Only new cells are inflated and get a ViewHolder. Recycled cells reuse the holder
            // stored in their tag, so findViewById runs once per cell view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_gift, null);
                holder = new ViewHolder();

                holder.ltxt = (TextView) convertView.findViewById(R.id.ltxt);
                holder.licon = (ImageView) convertView.findViewById(R.id.licon);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.licon.setTag(arr_data.get(position).getLicon());
            // Picasso loads the URL into the reused ImageView, so a recycled cell shows the icon
            // for its new position.
            Picasso.with(context).load(arr_data.get(position).getLicon()).into(holder.licon);

            holder.ltxt.setText(arr_data.get(position).getLname());

            return convertView;
        }

        public void setAdapter(GridAdapter adapter) {
            this.adapter = adapter;
        }

        public GridAdapter getAdapter() {
            return adapter;
        }

        public static class ViewHolder {
            public ImageView licon, rate;
            public TextView ltxt;
        }
    }

}
