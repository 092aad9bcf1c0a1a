/*
 * Turns a list of Hindi_First_array items into list rows, each showing the item's getCat_name()
 * text in the typeface loaded from the font.ttf asset. Every getView call inflates a new
 * one_rawitem1 row and loads the typeface again, so no row state carries over between calls.
 */
package com.quavonor.badmasi;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class Hindi_First_ListAdapter extends BaseAdapter
{
    Context ctx;
    ArrayList<Hindi_First_array> ar_list;
    LayoutInflater myinInflater;
    ImageView face;

    public Hindi_First_ListAdapter(Context ctx, ArrayList<Hindi_First_array> ar_list)
    {
        this.ctx = ctx;
        this.ar_list = ar_list;
        myinInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        // The row count is the list's current size, so the list must not be null.
        return ar_list.size();
    }

    @Override
    public Object getItem(int i)
    {
        // Returns the item object itself. Hindi_Second_ListAdapter and fav_adapter return the
        // position here instead.
        return ar_list.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        view=myinInflater.inflate(R.layout.one_rawitem1, null);
        TextView textView=(TextView) view.findViewById(R.id.txt);
        Typeface face= Typeface.createFromAsset(ctx.getAssets(),"font.ttf");
        textView.setTypeface(face);
        textView.setText(ar_list.get(i).getCat_name());
        return view;
    }
}
