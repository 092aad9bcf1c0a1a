/*
 * Shows each string of an array as a list row in the font.ttf asset typeface. Each string's HTML
 * is rendered to plain text and trimmed before display. The raw strings stay in the array and in
 * Constant.statuses.
 */
package com.quavonor.badmasi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavonor.badmasi.activities.HindiSecondActivity;

/**
 * Lists plain strings. Building it also publishes the array to Constant.statuses, which Hindi_last
 * pages through by the same index.
 */
public class Hindi_Second_ListAdapter extends BaseAdapter
{
    Activity act;
    String[] arrlist;
    LayoutInflater myinflater1;
    ImageView face;
    /**
     * Scratch holder for the cleaned text of the row being built. It is overwritten on each
     * getView call.
     */
    String temp;
    public Hindi_Second_ListAdapter(HindiSecondActivity act, String[] list)
    {
        this.act=act;
        this.arrlist=list;
        myinflater1=(LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Whichever adapter was constructed last decides what Hindi_last pages through, because
        // this overwrites any array an earlier one set.
        Constant.statuses=list;
    }

    @Override
    public int getCount()
    {
        return arrlist.length;
    }

    @Override
    public Object getItem(int i)
    {
        // Returns the position, not the string. Callers must read arrlist or Constant.statuses
        // themselves.
        return i;
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        view=myinflater1.inflate(R.layout.one_rawitem, null);
        final TextView textView=(TextView)view.findViewById(R.id.txt);
        Typeface face= Typeface.createFromAsset(act.getAssets(),"font.ttf");
        textView.setTypeface(face);
        // Example: "<b>Hi</b> " shows as "Hi". fromHtml drops the tags and trim removes the outer
        // spaces. Only the displayed text changes.
        temp=Html.fromHtml(arrlist[i]).toString();
        temp=temp.trim();
        textView.setText(temp);
        return view;
    }

    private Object getAssets()
    {
        return null;
    }
}
