package com.quavonor.badmasi.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.quavonor.badmasi.R;
import com.quavonor.badmasi.fragments.OneFragment;
import com.quavonor.badmasi.fragments.TwoFragment;
import com.quavonor.badmasi.fragments.hindione;

/**
 * The launcher. Its pager shows the statuses (hindione), the same list through OneFragment, and
 * the more-apps list (TwoFragment). hindione comes first, so Constant.statuses is set before any
 * row can be tapped.
 */
public class HindiSecondActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hindi_second);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager())
        {
            @Override
            public Fragment getItem(int position)
            {
                switch (position)
                {
                    case 0:
                        return new hindione();
                    case 1:
                        return new OneFragment();
                    default:
                        return new TwoFragment();
                }
            }

            @Override
            public int getCount()
            {
                return 3;
            }
        });
    }
}
