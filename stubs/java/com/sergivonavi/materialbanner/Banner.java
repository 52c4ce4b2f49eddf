// Stand-in for the MaterialBanner library, which no registry serves: a plain view with the
// members this app calls. It holds a message and two buttons, starts hidden, and show()/dismiss()
// switch its visibility. The texts can be given in the layout through the app attributes
// bannerMessage, bannerLeftButtonText and bannerRightButtonText, when res/values declares them.
package com.sergivonavi.materialbanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Banner extends LinearLayout implements BannerInterface {

    private final TextView messageView;
    private final Button leftButton;
    private final Button rightButton;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        messageView = new TextView(context);
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        buttons.setGravity(Gravity.END);
        leftButton = new Button(context);
        rightButton = new Button(context);
        buttons.addView(leftButton);
        buttons.addView(rightButton);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        messageView.setText(textAttribute(context, attrs, "bannerMessage"));
        leftButton.setText(textAttribute(context, attrs, "bannerLeftButtonText"));
        rightButton.setText(textAttribute(context, attrs, "bannerRightButtonText"));

        setVisibility(GONE);
    }

    public void setLeftButtonListener(final BannerInterface.OnClickListener listener) {
        leftButton.setOnClickListener(listener == null ? null : v -> listener.onClick(this));
    }

    public void setRightButtonListener(final BannerInterface.OnClickListener listener) {
        rightButton.setOnClickListener(listener == null ? null : v -> listener.onClick(this));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void dismiss() {
        setVisibility(GONE);
    }

    /** Reads an optional text attribute of the app's own package; null when absent or undeclared. */
    private static CharSequence textAttribute(Context context, AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) {
            return null;
        }
        TypedArray values = context.obtainStyledAttributes(attrs, new int[] {id});
        try {
            return values.getText(0);
        } finally {
            values.recycle();
        }
    }
}
