/*
 * Shows one status per page in a zoom-animated ViewPager and keeps the favourites table fav1 in
 * step with it. onCreate starts an interstitial ad and builds PageChanger over Constant.statuses.
 * It also loads every fav1 status into Constant.fav and Constant.favo, then picks which favourite
 * button to show. The page listener and the button handlers all read and change the shared index
 * current. Adding or removing a favourite writes fav1, then restarts the screen at the same index
 * so onCreate reloads the favourites.
 */
package com.quavonor.badmasi.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavonor.badmasi.Constant;
import com.quavonor.badmasi.DataBaseHelper;
import com.quavonor.badmasi.FavActivity;
import com.quavonor.badmasi.PageChanger;
import com.quavonor.badmasi.R;
import com.quavonor.badmasi.ZoomInTransformer;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Pages through Constant.statuses from the "data2" index. add (button1) adds the entry to
 * favourites and remove (buttonf) removes it. Only one of the two is shown at a time.
 */
public class Hindi_last extends AppCompatActivity implements View.OnClickListener
{
    ViewPager mViewPager;
    PagerAdapter adapter;
    int position=0;
    Button left,right,share,add,remove;
    /**
     * Index into Constant.statuses of the entry on screen. It is changed by swipes and by the
     * previous and next buttons, and read by share, add and remove.
     */
    int current=0;
    TextView txt;
    private ClipData myClip;
    private ClipboardManager myClipboard;
    SQLiteDatabase myDB;
    Cursor c,curser;
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Taken from the "temp" extra. A value of 1 makes remove close the screen instead of
     * restarting it.
     */
    int temp=0;
    String getstatus,strstatus,fav;private Toolbar toolbar;
    int pos=0;


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hindi_last);

        // The ad is requested before the layout is wired up. It shows itself whenever loading
        // finishes.
        int_ad();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // "data2" is the starting index into Constant.statuses and defaults to 0. The same index
        // drives share and the favourite buttons.
        current=getIntent().getIntExtra("data2",0);
        // Defaults to 0 when the extra is absent, which gives the restart behaviour after remove.
        temp=getIntent().getIntExtra("temp",0);

        mViewPager=(ViewPager)findViewById(R.id.viewpager);
        mViewPager.setPageTransformer(false, new ZoomInTransformer());
        // Precondition: Constant.statuses must already hold the array, which
        // Hindi_Second_ListAdapter sets when it is built. Otherwise the adapter has no data to
        // count.
        adapter= new PageChanger(this, Constant.statuses,current);
        mViewPager.setAdapter(adapter);

        // If the start index is past the end, ViewPager clamps it to the last page.
        mViewPager.setCurrentItem(current);

        mViewPager.setOnPageChangeListener(new change());

        left=(Button) findViewById(R.id.button3);
        right=(Button) findViewById(R.id.button4);
        share=(Button) findViewById(R.id.button2);
        add=(Button) findViewById(R.id.button1);
        remove=(Button) findViewById(R.id.buttonf);

        left.setOnClickListener(this);
        share.setOnClickListener(this);
        add.setOnClickListener(this);
        right.setOnClickListener(this);

        remove.setOnClickListener(this);

        RelativeLayout rl = (RelativeLayout) findViewById(R.id.patti);

        rl.setVisibility(View.VISIBLE);

        final Animation ani = AnimationUtils.loadAnimation(this, R.anim.anim);
        // setDuration fixes the run at 1500 ms, whatever the anim resource specifies.
        ani.setDuration(1500);
        rl.setAnimation(ani);
        rl.animate();
        ani.start();

        // Rebuilt from the database on every creation. After add or remove restart the screen, it
        // reflects the change.
        Constant.fav=new ArrayList<String>();
        DataBaseHelper myDbHelper = new DataBaseHelper(this);

        try
        {

            myDbHelper.createDataBase();

        } catch (IOException ioe) {

            // An IOException from createDataBase is only printed, and the code still goes on to
            // open the database.
            ioe.printStackTrace();

        } finally
        {
            myDbHelper.close();
        }

        try {

            myDB = myDbHelper.openDataBase();

            c = myDB.rawQuery("select * from fav1", null);

            // The count check keeps the do-while from reading a row when fav1 is empty. In that
            // case favo becomes an empty array and no match is found below.
            if(c.getCount()>0)
            {
                c.moveToFirst();
                do
                {
                    Constant.fav.add(c.getString(c.getColumnIndex("status")));
                } while (c.moveToNext());
            }
            c.close();
            myDB.close();
            // favo is the array form of fav. The membership checks in onCreate and onPageSelected
            // read it.
            Constant.favo=new String[Constant.fav.size()];
            Constant.favo=Constant.fav.toArray(Constant.favo);

        }
        catch (SQLException sqle)
        {
            throw sqle;
        }

        // Matching uses exact string equality, so text in fav1 must equal the Constant.statuses
        // entry character for character.
        String status=Constant.statuses[current];

        // Scans every entry without a break; any match gives the same result. If none matches,
        // both buttons keep the visibility set by the layout.
        for (int i=0;i<Constant.favo.length;i++)
        {
            if(Constant.favo[i].equals(status))
            {
                remove.setVisibility(View.VISIBLE);
                add.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Creates the interstitial with INTERSTITIAL_AD_PUB_ID and starts loading it. onAdLoaded is
     * the only callback that acts, showing the ad at once. On an error nothing is shown.
     */
    public void int_ad()
    {
        interstitialAd = new InterstitialAd(this, Constant.INTERSTITIAL_AD_PUB_ID);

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
     * Page listener set in onCreate. Only onPageSelected does any work.
     */
    class change implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {

        }

        @Override
        public void onPageSelected(int position)
        {
        // Keeps current in step with swipes so share and the favourite buttons act on the visible
        // entry.
        current=position;
           final String status=Constant.statuses[current];

            // Resets to the add button before scanning, so a remove button left over from the
            // previous page does not stay visible.
            remove.setVisibility(View.INVISIBLE);
            add.setVisibility(View.VISIBLE);

            for (int i=0;i<Constant.favo.length;i++)
            {
                if(Constant.favo[i].equals(status))
                {
                    remove.setVisibility(View.VISIBLE);
                    add.setVisibility(View.INVISIBLE);
                    break;
                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int state)
        {

        }
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_custom_view_icon_text_tabs, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection

        switch (item.getItemId())
        {
            // Opens the store listing through the market scheme. If no app handles that scheme, it
            // falls back to the web listing.
            case R.id.rate:

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
                            getPackageName())));
                } catch (ActivityNotFoundException e)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" +
                            getPackageName())));
                }
                return true;

            // Opens FavActivity on top of this screen.
            case R.id.fav:
                 Intent intent=new Intent(this, FavActivity.class);
                 startActivity(intent);

                return true;

            case R.id.more:

                // Opens the developer's store page in whatever app handles the link.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View view)
    {
        if(view.getId()==R.id.button3)
        {
            try
            {

                // A negative current is pulled back to 0. At 0 the previous button does nothing.
                if (current==-1)
                {
                    current=0;
                }
                // Example: current 3 becomes 2 and the pager moves back one page.
                if(current>0)
                {
                    current--;
                    mViewPager.setCurrentItem(current);
                }
            }
            catch (Exception e)
            {
                if (current==-1)
                {
                    current=0;
                }
            }

        }
        else if(view.getId()==R.id.button4)
        {
            try
            {

                // Example: on the last of 10 entries, current 9 becomes 10. setCurrentItem stays
                // on page 9, and getCurrentItem sets current back to 9.
                if (current>=0)
                {
                    current++;
                    // ViewPager clamps the requested index to its last page, and current follows
                    // it.
                    mViewPager.setCurrentItem(current);
                    current=mViewPager.getCurrentItem();
                }

            }
            catch (Exception e)
            {
                if (current==Constant.start+1)
                {
                    current=Constant.start-1;
                }

            }

        }
        else if(view.getId()==R.id.button1)
        {

            // The add button stores the current entry in fav1.
            DataBaseHelper myDbHelper = new DataBaseHelper(this);

            try
            {

                myDbHelper.createDataBase();

            } catch (IOException ioe) {

                ioe.printStackTrace();

            } finally
            {
                myDbHelper.close();
            }

            myDB= myDbHelper.openDataBase();
            String sql = "INSERT INTO fav1 (status) "
                    + "VALUES(?);";
            // The text is bound as a parameter, so quotes inside a status need no escaping. Adding
            // the same status again inserts a second row.
            myDB.execSQL(sql, new Object[]{Constant.statuses[current]});
            myDB.close();
            Toast.makeText(getApplicationContext(),"Status Added to favourites",Toast.LENGTH_LONG).show();

            remove.setVisibility(View.VISIBLE);
            add.setVisibility(View.INVISIBLE);
            // Reuses this screen's own intent with data2 set to current, so the new instance opens
            // on the same entry and onCreate reloads favourites.
            Intent intent = getIntent();
            intent.putExtra("data2", current);
            finish();
            startActivity(intent);
            // Replaces the default activity transition with the alfaon and alfaoff animations.
            overridePendingTransition(R.anim.alfaon,R.anim.alfaoff);

        }

        else if(view.getId()==R.id.buttonf)
        {

            DataBaseHelper myDbHelper = new DataBaseHelper(this);

            try
            {

                myDbHelper.createDataBase();

            } catch (IOException ioe) {

                ioe.printStackTrace();

            } finally
            {
                myDbHelper.close();
            }


            myDB= myDbHelper.openDataBase();
            // Deletes every fav1 row whose text equals the entry, so duplicate rows are removed
            // together.
            String sql = "DELETE FROM fav1 WHERE status= ?;";
            myDB.execSQL(sql, new Object[]{Constant.statuses[current]});
            myDB.close();
            Toast.makeText(getApplicationContext(),"Status Deleted from favourites",Toast.LENGTH_LONG).show();

            // Opened from the favourites (temp 1), the screen only closes.
            if(temp==1)
            {
                finish();
                return;
            }
            remove.setVisibility(View.INVISIBLE);
            add.setVisibility(View.VISIBLE);

            // Same restart as after add: data2 keeps the entry on screen while onCreate reloads
            // favourites.
            Intent intent = getIntent();
            intent.putExtra("data2",current);
            finish();
            startActivity(intent);
            overridePendingTransition(R.anim.alfaon, R.anim.alfaoff);
            mViewPager.setCurrentItem(current);

        }

        else if(view.getId()==R.id.button2)
        {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");

            // Sends the raw string from Constant.statuses, without the HTML rendering the pages
            // apply.
            share.putExtra(Intent.EXTRA_TEXT, Constant.statuses[current]);

            // The chooser lets the user pick the target app every time, even if a default exists.
            startActivity(Intent.createChooser(share, "Share Via"));
        }
        else if (view.getId()==R.id.rate)

        {
            // Same store-then-web fallback as the rate menu item.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e)
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        // Each ad object is destroyed only if it was created, hence the null checks.
        if (adView != null)
        {

            adView.destroy();

        }
        if (interstitialAd != null)
        {

            interstitialAd.destroy();
        }

        super.onDestroy();
    }
}
