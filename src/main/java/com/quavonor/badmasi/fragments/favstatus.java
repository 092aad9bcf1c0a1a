/*
 * Lists the saved statuses in the fav1 table and opens fav_last for the tapped one, while loading
 * an interstitial ad that is shown as soon as it loads. fill_category prepares the database and
 * reads each row's status into the static Constant.rowList and into Hindi_Second_array objects. It
 * then copies rowList into Constant.array_s for fav_adapter and publishes the objects through
 * setArr2list. Clicks send only the position, so fav_last depends on that static state keeping the
 * same order. The host activity must be a FavActivity, because the adapter is built with a cast.
 */
package com.quavonor.badmasi.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quavonor.badmasi.Constant;
import com.quavonor.badmasi.DataBaseHelper;
import com.quavonor.badmasi.FavActivity;
import com.quavonor.badmasi.Hindi_First_ListAdapter;
import com.quavonor.badmasi.Hindi_First_array;
import com.quavonor.badmasi.Hindi_Second_array;
import com.quavonor.badmasi.R;
import com.quavonor.badmasi.activities.fav_last;
import com.quavonor.badmasi.fav_adapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.IOException;
import java.util.ArrayList;

public class favstatus extends Fragment {

    ListView list;
    SQLiteDatabase myDB;
    Cursor c;
    String strname;
    Hindi_First_ListAdapter apd;
    ListAdapter ListAdapter;
    ArrayList<Hindi_First_array> arr_c = new ArrayList<Hindi_First_array>();
    ArrayList<Hindi_Second_array> arr_t = new ArrayList<Hindi_Second_array>();
    int intposition = 0;
    int intPos = 0;

    private AdView adView;
    private InterstitialAd interstitialAd;

    public favstatus() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_three, container, false);

        
        // The ad load starts before the list is filled, and onAdLoaded shows the ad whenever the
        // load completes.
        int_ad();

        list = (ListView) view.findViewById(R.id.list);
        fill_category();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                Intent mIntent = new Intent(getActivity(), fav_last.class);
                mIntent.putExtra("data2", position);
                // From this screen the extra temp is always 1, sent next to the position.
                mIntent.putExtra("temp", 1);
                startActivity(mIntent);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // The interstitial is released with the view; int_ad builds a new one on the next
        // onCreateView.
        interstitialAd.destroy();
        super.onDestroyView();
    }

    /**
     * Creates and loads an interstitial for this fragment's activity. Of all the listener
     * callbacks, only onAdLoaded acts, and it shows the ad at once.
     */
    public void int_ad() {

        interstitialAd = new InterstitialAd(getActivity(), Constant.INTERSTITIAL_AD_PUB_ID);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                //Show the ad
                interstitialAd.show();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        interstitialAd.loadAd();

    }

    private void fill_category() {

        final DataBaseHelper myDbHelper = new DataBaseHelper(getActivity());

        try {
            myDbHelper.createDataBase();
        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            myDbHelper.close();
        }

        // Defaults to 0 when the activity was started without a pos extra.
        intposition = getActivity().getIntent().getIntExtra("pos", 0);

        // Takes the list most recently published through Hindi_First_array.setArrlist, for example
        // by OneFragment.
        arr_c = Hindi_First_array.getArrlist();

        // Reset before loading so entries left by another screen or an earlier view are not shown
        // here.
        Constant.rowList = new ArrayList<String>();
        arr_t = new ArrayList<Hindi_Second_array>();
        try {
            myDB = myDbHelper.openDataBase();

            // Rows come back in SQLite's order, so position n in the list is the nth row read
            // here.
            c = myDB.rawQuery("select * from fav1", null);


            // An empty table skips the loop, leaving rowList and arr_t empty and the adapter with
            // zero rows.
            if (c.getCount() > 0) {
                /* Record exist */
                c.moveToFirst();
                do {
                    // status is read twice per row, once for the string list and once for the
                    // objects, so both lists keep the same length and order.
                    Constant.rowList.add(c.getString(c.getColumnIndex("status")));
                    strname = c.getString(c.getColumnIndex("status"));
                    Hindi_Second_array category = new Hindi_Second_array();
                    category.setMsgs(strname);
                    arr_t.add(category);
                } while (c.moveToNext());
            }
            c.close();
            myDB.close();

            // A fresh copy, so later changes to rowList do not alter rowListCopy or array_s.
            Constant.rowListCopy = new ArrayList<String>();

            Constant.rowListCopy.addAll(Constant.rowList);
            // toArray fills the presized array; with zero rows array_s is an empty array rather
            // than null.
            Constant.array_s = new String[Constant.rowListCopy.size()];
            Constant.array_s = Constant.rowListCopy.toArray(Constant.array_s);

            // The cast throws ClassCastException if this fragment is hosted by any activity other
            // than FavActivity.
            fav_adapter fav_Adapt = new fav_adapter((FavActivity) getActivity(), Constant.array_s);

            Hindi_Second_array.setArr2list(arr_t);

            list.setAdapter(fav_Adapt);

        } catch (SQLException sqle) {
            // The SQLException is rethrown as is, so a database failure fails view creation.
            throw sqle;
        }
    }
}
