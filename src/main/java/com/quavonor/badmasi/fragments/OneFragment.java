/*
 * Lists every row of the hindienglish table from the bundled database and opens Hindi_last for the
 * tapped row. onCreateView finds the list and calls fill_category. That method prepares the
 * database, reads status_id and status from each row into Hindi_First_array objects, publishes
 * them through the static setArrlist and binds an adapter. A click sends only the row's position,
 * so the next screen must rely on shared state that was built in the same row order.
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
import android.widget.ListView;

import com.quavonor.badmasi.R;
import com.quavonor.badmasi.activities.Hindi_last;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

public class OneFragment extends Fragment {

    ListView list;
    SQLiteDatabase myDB;
    Cursor curser;
    String strname;
    com.quavonor.badmasi.Hindi_First_ListAdapter apd;
    android.widget.ListAdapter ListAdapter;
    private InterstitialAd interstitial;

    public OneFragment() {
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
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        // The list must be found before fill_category runs, because that method sets its adapter.
        list = (ListView) view.findViewById(R.id.list);
        fill_category();
       
        list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

                Intent intent = new Intent(getActivity(), Hindi_last.class);
                // Only the zero-based list position goes under "data2", not status_id; position 0
                // is the first row the query returned.
                intent.putExtra("data2", position);
                startActivity(intent);
            }
        });

        return view;
    }




    private void fill_category() {

        // createDataBase runs and the helper is closed before openDataBase. An IOException there
        // is only printed, and the open below is still tried.
        com.quavonor.badmasi.DataBaseHelper myDbHelper = new com.quavonor.badmasi.DataBaseHelper(getActivity());
        try {

            myDbHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            //close the database
            myDbHelper.close();
        }
        try {
            myDB = myDbHelper.openDataBase();
            ArrayList<com.quavonor.badmasi.Hindi_First_array> arrayhistory = new ArrayList<com.quavonor.badmasi.Hindi_First_array>();
            // The query has no ORDER BY, so row order is whatever SQLite returns, and that order
            // decides the positions sent on click.
            Cursor cursor = myDB.rawQuery("select * from hindienglish", null);
            // An empty table skips the loop and binds an empty list. moveToFirst is only called
            // once getCount is above zero.
            if (cursor.getCount() > 0) {
                /* Record exist */
                cursor.moveToFirst();
                do {

                    int iCategory_id = cursor.getInt(cursor.getColumnIndex("status_id"));
                    // strname is a field, so after the loop it still holds the last row's status.
                    strname = cursor.getString(cursor.getColumnIndex("status"));
                    com.quavonor.badmasi.Hindi_First_array category = new com.quavonor.badmasi.Hindi_First_array();
                    category.setCat_id(iCategory_id);
                    category.setCat_name(strname);
                    arrayhistory.add(category);
                }

                while (cursor.moveToNext());

            }
            cursor.close();
            myDB.close();
            com.quavonor.badmasi.Hindi_First_ListAdapter adp = new com.quavonor.badmasi.Hindi_First_ListAdapter(getActivity(), arrayhistory);
            // The same list object is stored statically, so other screens see rows in the order
            // shown here.
            com.quavonor.badmasi.Hindi_First_array.setArrlist(arrayhistory);
            list.setAdapter(adp);
        } catch (SQLException sqle) {

            // The SQLException is rethrown unchanged, so a failed open or query fails view
            // creation.
            throw sqle;
        }
    }

}
