/*
 * Shows saved favourite statuses one per page in a ViewPager and lets the user step through them,
 * share them, add them or remove them. onCreate reloads every status row from table fav1 into
 * Constant.fav and Constant.favo, and current starts from the intent extra data2. The pager
 * adapter is built before that reload, from whatever Constant.favo held at the time. The field
 * current acts as the shared cursor: the arrow buttons and the page listener move it, and the add,
 * remove and share actions read Constant.favo at that index. Each database action opens and closes
 * its own connection through DataBaseHelper.
 */
package com.quavonor.badmasi.activities;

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

public class fav_last extends AppCompatActivity implements View.OnClickListener {
    Button share, add, remove, right, left;
    String getstatus;
    SQLiteDatabase myDB;
    Cursor c, curser;
    ViewPager mViewPager;
    PagerAdapter adapter;
    String fav, strstatus;
    int position = 0;
    int pos = 0;
    /**
     * Index into Constant.favo of the page on show, taken from the data2 extra, or 0 when that
     * extra is missing.
     */
    int current = 0;
    /**
     * When the intent extra temp is 1, removing a favourite finishes this screen and starts
     * FavActivity again.
     */
    int temp;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    private Toolbar toolbar;
    TextView txt;
    private AdView adView;
    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hindi_last);
        int_ad();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        current = getIntent().getIntExtra("data2", 0);
        temp = getIntent().getIntExtra("temp", 0);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // The false argument keeps the normal drawing order of pages under the zoom transform.
        mViewPager.setPageTransformer(false, new ZoomInTransformer());

        adapter = new PageChanger(fav_last.this, Constant.favo, current);
        mViewPager.setAdapter(adapter);

        // The jump happens before the listener is attached, so it does not go through
        // onPageSelected; current already holds the same index.
        mViewPager.setCurrentItem(current);
        mViewPager.setOnPageChangeListener(new change());
        left = (Button) findViewById(R.id.button3);
        right = (Button) findViewById(R.id.button4);
        share = (Button) findViewById(R.id.button2);
        add = (Button) findViewById(R.id.button1);
        remove = (Button) findViewById(R.id.buttonf);

        left.setOnClickListener(this);

        share.setOnClickListener(this);
        add.setOnClickListener(this);
        right.setOnClickListener(this);
        remove.setOnClickListener(this);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.patti);
        layout.setVisibility(View.VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(fav_last.this, R.anim.anim);
        // Replaces the duration set in the anim resource with 1.5 seconds.
        animation.setDuration(1500);
        layout.setAnimation(animation);
        layout.animate();
        animation.start();

        // Constant.fav is rebuilt from scratch so that rows from an earlier load are not repeated.
        Constant.fav = new ArrayList<String>();
        DataBaseHelper myDbHelper = new DataBaseHelper(this);
        try {
            // createDataBase runs first so the database exists before it is opened. An IOException
            // is only logged, and the helper is closed in finally before openDataBase opens the
            // database again.
            myDbHelper.createDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            myDbHelper.close();
        }


        try {
            myDB = myDbHelper.openDataBase();

            c = myDB.rawQuery("select * from fav1", null);
            // The count check guards the do-while, which reads a row before it tests moveToNext.
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    Constant.fav.add(c.getString(c.getColumnIndex("status")));
                } while (c.moveToNext());


            }
            c.close();
            myDB.close();
            // toArray fills the presized array in query order. An empty table gives a zero-length
            // array.
            Constant.favo = new String[Constant.fav.size()];
            Constant.favo = Constant.fav.toArray(Constant.favo);

        } catch (SQLException sqle) {
            // The SQLException is rethrown unchanged and ends onCreate.
            throw sqle;
        }
        // Throws ArrayIndexOutOfBoundsException when current is not below the number of rows,
        // for example when the table is empty.
        String str = Constant.favo[current];

        // str comes from the same array, so a non-empty array always matches at index current.
        // The remove button is then shown and the add button hidden.
        for (int i = 0; i < Constant.favo.length; i++) {
            if (Constant.favo[i].equals(str)) {
                remove.setVisibility(View.VISIBLE);
                add.setVisibility(View.INVISIBLE);
            }
        }


    }


    /**
     * Shows the interstitial as soon as it loads. The other callbacks are empty.
     */
    public void int_ad() {
        interstitialAd = new InterstitialAd(fav_last.this, Constant.INTERSTITIAL_AD_PUB_ID);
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


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button3) {
            try {
                // Clamps -1 to 0 and steps back only from above 0, so current never goes below 0
                // here.
                if (current == -1) {
                    current = 0;
                }
                if (current > 0) {
                    current -= 1;
                    mViewPager.setCurrentItem(current);
                }
            } catch (Exception e) {
                if (current == -1) {
                    current = 0;
                }
            }
        } else if (v.getId() == R.id.button4) {

            try {
                // The pager clamps the index to its last page, and current follows the page it
                // shows.
                if (current >= 0) {
                    current += 1;
                    mViewPager.setCurrentItem(current);
                    current = mViewPager.getCurrentItem();
                }
            } catch (Exception e) {
                if (current == Constant.start + 1) {
                    current = Constant.start - 1;
                }
            }

        } else if (v.getId() == R.id.button1) {
            DataBaseHelper myDbHelper = new DataBaseHelper(this);
            try {
                myDbHelper.createDataBase();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            } finally {
                myDbHelper.close();
            }

            // Opens the database the same way onCreate does, after the helper has been closed.
            myDB = myDbHelper.openDataBase();
            String sqlInsert = "INSERT INTO fav1 (status) VALUES(?);";

            // Saves the status at the current page into table fav1, then swaps the buttons to the
            // remove state.
            myDB.execSQL(sqlInsert, new Object[]{Constant.favo[current]});
            // Each press closes its connection at once, so no handle outlives the click.
            myDB.close();
            remove.setVisibility(View.VISIBLE);
            add.setVisibility(View.INVISIBLE);

        } else if (v.getId() == R.id.buttonf) {
            DataBaseHelper myDbHelper = new DataBaseHelper(this);
            try {
                myDbHelper.createDataBase();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            } finally {
                myDbHelper.close();
            }

            myDB = myDbHelper.openDataBase();

            // Deletes every row whose status equals the shown text, not just one. Two rows saved
            // by two adds are both removed.
            String sqldeletefav = "DELETE FROM fav1 WHERE status= ?;";

            // Constant.favo is not reloaded here, so the pager keeps showing this text until the
            // screen is rebuilt.
            myDB.execSQL(sqldeletefav, new Object[]{Constant.favo[current]});
            myDB.close();
            Toast.makeText(getApplicationContext(), "Status Deleted from favourites"
                    , Toast.LENGTH_LONG).show();
            if (temp == 1) {
                // Finishing first and then starting FavActivity makes the list screen load again
                // from the table after the delete.
                finish();
                startActivity(new Intent(fav_last.this, FavActivity.class));
            }
            remove.setVisibility(View.INVISIBLE);
            add.setVisibility(View.VISIBLE);

        } else if (v.getId() == R.id.button2) {
            // Sends the text of the current page as plain text through a chooser.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, Constant.favo[current]);
            startActivity(Intent.createChooser(share, "Share Via"));

        } else if (v.getId() == R.id.rate) {
            try {
                // Tries the store app's market link for this package first and falls back to the
                // web URL.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                        + getPackageName())));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                        + getPackageName())));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The checks cover ads that were never created; adView is not assigned anywhere in this
        // class.
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Only onPageSelected does anything: it copies the selected page index into current.
     */
    class change implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {

            // Keeps current in step with swipes, so the buttons act on the visible page.
            current = arg0;
        }

    }

}
