package com.i.e;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewFactory {
    public static int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;
    public static int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;
    // Marker meaning "leave the default value"
    public static int noValue = Integer.MAX_VALUE-1;

    public static RelativeLayout.LayoutParams createLayoutParams(int width, int height) {
        RelativeLayout.LayoutParams escapeButtonLayout = new RelativeLayout.LayoutParams(width, height);

        return escapeButtonLayout;
    }

    public static TextView createTextView(Context context, int color, float size) {
        TextView escapeTextView = new TextView(context);
        if (color != noValue)
            escapeTextView.setTextColor(color);
        if (size != noValue)
            escapeTextView.setTextSize(size);


        return escapeTextView;
    }

    public static RelativeLayout createRelativeLayout(Context context) {
        RelativeLayout adRelativeLayout = new RelativeLayout(context);

        return adRelativeLayout;
    }
}
