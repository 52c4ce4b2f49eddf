// Stand-in for the FlycoLabelView library, which no registry serves: a plain TextView, which is
// all this app uses it as (the subscription row's "popular" label).
package com.flyco.labelview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LabelView extends AppCompatTextView {

    public LabelView(Context context) {
        super(context);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
