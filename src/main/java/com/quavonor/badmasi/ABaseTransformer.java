package com.quavonor.badmasi;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base page transformer: the pager's callback hands each page and its offset to onTransform.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer
{
    @Override
    public void transformPage(View page, float position)
    {
        onTransform(page, position);
    }

    protected abstract void onTransform(View view, float position);
}
