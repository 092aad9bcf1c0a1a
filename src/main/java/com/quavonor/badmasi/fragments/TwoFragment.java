/*
 * Shows a banner ad above a list of apps fetched from a server, and opens the store page for a
 * tapped app. onCreateView adds the banner and starts AppListTask with this app's package name.
 * The task posts that name, parses the JSON app_list into Listdata rows, then on the main thread
 * replaces the static Listdata.backlist and binds a new AppListAdapter. The adapter and the click
 * handler both index that static list, so tapping row n opens the package of row n from the last
 * completed fetch. onDestroyView releases the banner.
 */
package com.quavonor.badmasi.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavonor.badmasi.Constant;
import com.quavonor.badmasi.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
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
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TwoFragment extends Fragment {


    private AdView adView;
    private InterstitialAd interstitialAd;

    ListView listview;

    AppListAdapter Listadp;
    public TwoFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View Views = inflater.inflate(R.layout.fragment_two, container, false);

        // BANNER AD
        adView = new AdView(getActivity(), Constant.BANNER_AD_PUB_ID, AdSize.BANNER_HEIGHT_50);
        // The layout must contain a LinearLayout with id banner_container, or this cast or addView
        // fails.
        LinearLayout adContainer = (LinearLayout) Views.findViewById(R.id.banner_container);
        adContainer.addView(adView);

        // Request for Ads

        adView.loadAd();
        // With a connection, this task and the one started below both run, and whichever finishes
        // last sets backlist and the adapter.
        if (isNetworkOnline()) {
            new AppListTask().execute(getActivity().getPackageName());
        }

        // Assigning listview after the first execute still works, because onPostExecute runs on
        // the main thread only after onCreateView has returned.
        listview = (ListView) Views.findViewById(R.id.list);

        new AppListTask().execute(getActivity().getPackageName());
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

                // The position indexes the static backlist, the same list the current adapter was
                // built over.
                gotostore(Listdata.backlist.get(position).getLPackage());
            }
        });
        return Views;
    }

    @Override
    public void onDestroyView() {
        // The banner is destroyed with the view and is created again on the next onCreateView.
        adView.destroy();
        super.onDestroyView();
    }


    /**
     * Returns true when a mobile or Wi-Fi network is connected. Any exception, such as a detached
     * fragment with no context, yields false.
     */
    public boolean isNetworkOnline() {
        boolean status = false;
        try {
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager) getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Mobile is checked first, and Wi-Fi only when mobile is missing or not connected. Any
            // other network type counts as offline.
            NetworkInfo netInfo = cm.getNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE);
            if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
                status = true;
            } else {
                netInfo = cm.getNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI);
                if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED)
                    status = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;

        }
        return status;

    }

       private void gotostore(String appPackageName) {

            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException e) {
                // if there is no Google Play on device
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }

    /**
     * The Bitmap result type is not used: doInBackground always returns null, and onPostExecute
     * reads backList instead.
     */
    public class AppListTask extends AsyncTask<String, Void, Bitmap> {

        /**
         * Holds the server's success value; only 1 leads to parsing app_list.
         */
        int start = 0;


        /**
         * Each task has its own list, which replaces the static backlist once the task is done.
         */
        ArrayList<Listdata> backList = new ArrayList<Listdata>();

        @Override
        protected Bitmap doInBackground(String... params) {

            // Each task builds its own client and POST to Constant.ad_main, so tasks share no
            // connection state.
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(Constant.ad_main);

            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
                // The form body carries one field, pid, set to the package name passed to execute.
                nameValuePairs.add(new BasicNameValuePair("pid", params[0]));
                post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse resp = client.execute(post);
                String response = EntityUtils.toString(resp.getEntity());

                JSONObject obj = new JSONObject(response);

                // A missing or non-numeric success key throws JSONException, which is caught below
                // and leaves backList empty.
                start = obj.getInt("success");

                if (start == 1) {
                    JSONArray json_Array = obj.getJSONArray("app_list");
                    // Each entry needs app_name, package_name and icon_url. A missing key throws
                    // and ends the loop, but entries already added are kept. For example, a bad
                    // third entry still leaves two rows.
                    for (int i = 0; i < json_Array.length(); i++) {
                        JSONObject jsobj = json_Array.getJSONObject(i);
                        String name = jsobj.getString("app_name");
                        String appPackageName = jsobj.getString("package_name");
                        String image = jsobj.getString("icon_url");

                        Listdata lstData = new Listdata();

                        lstData.setLname(name);
                        lstData.setLpackage(appPackageName);
                        lstData.setLicon(image);
                        backList.add(lstData);
                    }
                }
            } catch (IOException | JSONException e) {
            }
            // Reached after success and after any caught I/O or JSON failure; in every case the
            // parsed rows travel in backList.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {

            // The whole list replaces backlist on the main thread. An empty app_list or success
            // other than 1 leaves backlist unchanged.
            if (!backList.isEmpty()) {
                Listdata.backlist = backList;
            }

            // The adapter captures backlist when constructed, so it is created after backlist is
            // replaced. The list's own context stays when the fragment has left its activity.
            Listadp = new AppListAdapter(listview.getContext());
            listview.setAdapter(Listadp);
        }
    }


    /**
     * A static adapter over the backlist reference taken when it is constructed; each row shows a
     * name, an icon loaded by Picasso and a randomly picked rate image.
     */
    public static class AppListAdapter extends BaseAdapter {

        Context context;
        /**
         * This initializer runs during construction, so later reassignments of Listdata.backlist
         * do not reach an existing adapter.
         */
        ArrayList<Listdata> arr_data = Listdata.getBacklist();

        LayoutInflater inflater;
        /**
         * All three entries are the same drawable, so the random pick below does not change the
         * image shown.
         */
        int[] rateimg = {R.drawable.ic_tab_favourite, R.drawable.ic_tab_favourite, R.drawable.ic_tab_favourite};


        /**
         * The bounds are inclusive: nextInt(2 - 0 + 1) + 0 yields 0, 1 or 2, which matches
         * rateimg's three entries.
         */
        int min = 0;
        int max = 2;


        public AppListAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {

            return arr_data.size();
        }

        @Override
        public Object getItem(int position) {

            // Returns the position itself, boxed, not the Listdata row; callers read backlist
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        public static class ViewHolder {
            public TextView ltxt;
            public ImageView licon;
            public ImageView rate;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {

            ViewHolder holder;
            // A row view is inflated and its holder built only when there is no recycled view;
            // reused views get their holder back from the tag.
            if (view == null) {

                view = inflater.inflate(R.layout.row, null);
                holder = new ViewHolder();

                holder.ltxt = (TextView) view.findViewById(R.id.ltxt);
                holder.licon = (ImageView) view.findViewById(R.id.licon);
                holder.rate = (ImageView) view.findViewById(R.id.rate);

                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Picasso cancels any earlier request on the same ImageView, so a recycled row does
            // not end up with the previous row's icon.
            holder.licon.setTag(arr_data.get(pos).getLicon());
            Picasso.with(context)
                    .load(arr_data.get(pos).getLicon())
                    .into(holder.licon);
            // A new Random on each call means a row's rate image can change every time it is
            // redrawn.
            Random rand = new Random();
            int n = rand.nextInt(max - min + 1) + min;
            holder.ltxt.setText(arr_data.get(pos).getLname());
            holder.rate.setImageResource(rateimg[n]);


            return view;
        }
    }

    /**
     * One app row: its name, package and icon URL. The fields default to empty strings, so unset
     * values show as blank text rather than null.
     */
    public static class Listdata {

        /**
         * Read by the adapter and the click handler. AppListTask replaces it as a whole instead of
         * changing it in place.
         */
        public static ArrayList<Listdata> backlist = new ArrayList<Listdata>();

        String lname = "";
        String lpackage = "";
        String licon = "";


        public String getLname() {
            return lname;
        }

        public void setLname(String lname) {
            this.lname = lname;
        }

        public String getLPackage() {
            return lpackage;
        }

        public void setLpackage(String lpackage) {
            this.lpackage = lpackage;
        }

        public String getLicon() {
            return licon;
        }

        public void setLicon(String licon) {
            this.licon = licon;
        }

        public static ArrayList<Listdata> getBacklist() {
            return backlist;
        }

        /**
         * This instance setter writes the static field, so calling it on any row replaces the
         * shared list.
         */
        public void setBacklist(ArrayList<Listdata> backlist) {
            Listdata.backlist = backlist;
        }


    }

}
