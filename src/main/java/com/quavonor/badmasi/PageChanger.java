/*
 * Supplies ViewPager pages, one per string in the array. Each page is inflated from activity_pager
 * and shows its string's HTML rendered as styled text. instantiateItem adds the page view to the
 * container and returns that same view as the page key. isViewFromObject matches keys by identity,
 * and destroyItem removes the view again.
 */
package com.quavonor.badmasi;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PageChanger extends PagerAdapter
{
    String[] rank;
    Context context;
    LayoutInflater inflater;
    int position1;
    Typeface tf;

    public PageChanger(Context context, String[] rank,int position1)
    {
        this.context = context;
        this.rank = rank;
        this.position1=position1;
        // The typeface is loaded once here and shared by every page.
        tf = Typeface.createFromAsset(context.getAssets(), "font.ttf");
    }
    @Override
    public int getCount()
    {
        return rank.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.activity_pager, container, false);
        TextView texttwo = (TextView) itemView.findViewById(R.id.text123);
        texttwo.setText(Html.fromHtml(rank[position]));
        texttwo.setTypeface(tf);
        // Records the page built most recently, which need not be the visible one, because
        // ViewPager also builds neighbouring pages. Example: with page 5 shown, pages 4 and 6 are
        // built too, so the value can end as 4 or 6.
        Constant.lastPageBuilt=position;
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }
}
