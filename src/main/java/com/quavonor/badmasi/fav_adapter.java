/*
 * Lists favourite statuses as rows. Each row renders its string's HTML to trimmed plain text in
 * the font.ttf asset typeface. Building the adapter publishes the array to Constant.favo, the
 * field Hindi_last checks favourites against.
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
import android.widget.TextView;

public class fav_adapter extends BaseAdapter {
    Activity act;
    LayoutInflater myinflater1;
    String temp;
    String[] arrlist;

    public fav_adapter(FavActivity act, String[] fav) {
        this.act = act;
        this.arrlist = fav;
        myinflater1 = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Replaces whatever favourites array was published before. Hindi_last rebuilds it from
        // fav1 in its onCreate.
        Constant.favo=fav;
    }

    @Override
    public int getCount() {
        return arrlist.length;
    }

    @Override
    public Object getItem(int i)
    {
        // Returns the position, not the string. Callers must read the favourites array themselves.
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
        // Example: "<i>Ok</i> " shows as "Ok". The array keeps the raw markup.
        temp= Html.fromHtml(arrlist[i]).toString();
        temp=temp.trim();
        textView.setText(temp);
        return view;
    }

    private Object getAssets()
    {
        return null;
    }
}
