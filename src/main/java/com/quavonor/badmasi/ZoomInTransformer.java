/*
 * Zooms pages as they scroll. Scale falls from 1 at position 0 to 0 at positions -1 and 1, for
 * example 0.5 at position 0.5. Pages beyond those bounds get alpha 0.
 */
package com.quavonor.badmasi;

import android.view.View;

public class ZoomInTransformer extends ABaseTransformer {
    @Override
    protected void onTransform(View view, float position) {
        final float scale = position < 0 ? position + 1f : Math.abs(1f - position);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setPivotX(view.getWidth() * .5f);
        view.setPivotY(view.getHeight() * .5f);
        view.setAlpha(position < -1f || position > 1f ? 0f : 1f - (scale - 1f));
    }
}
