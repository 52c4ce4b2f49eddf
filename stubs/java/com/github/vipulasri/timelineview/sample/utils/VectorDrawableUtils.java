// Stand-in for the TimelineView sample app's VectorDrawableUtils (never published in any
// artifact): loads a drawable resource, vector or not.
package com.github.vipulasri.timelineview.sample.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class VectorDrawableUtils {

    private VectorDrawableUtils() {
    }

    public static Drawable getDrawable(Context context, int drawableResId) {
        return ContextCompat.getDrawable(context, drawableResId);
    }
}
