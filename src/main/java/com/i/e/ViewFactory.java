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
        return new RelativeLayout.LayoutParams(width, height);
    }

    public static TextView createTextView(Context context, int color, float size) {
        TextView textView = new TextView(context);
        if (color != noValue)
            textView.setTextColor(color);
        if (size != noValue)
            textView.setTextSize(size);


        return textView;
    }

    public static RelativeLayout createRelativeLayout(Context context) {
        return new RelativeLayout(context);
    }
}
