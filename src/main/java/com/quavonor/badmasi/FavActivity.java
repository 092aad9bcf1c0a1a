package com.quavonor.badmasi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Hosts the favstatus fragment, which lists table fav1.
 */
public class FavActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);
    }
}
