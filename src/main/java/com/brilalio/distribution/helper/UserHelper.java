/*
 * Two small static UI helpers: one colors the second part of a two-part text, and the other fades
 * a view together with its background.
 */
package com.brilalio.distribution.helper;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

public class UserHelper {

    public static  void changeTextColor(TextView textView,String  startString,String  endString,int color){
        String message = startString+endString;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);
        ForegroundColorSpan yourSpan = new ForegroundColorSpan(color);
        // The span runs from the end of startString to the end of the message, so only endString
        // is colored. For example, "Total: " plus "12" colors indices 7 to 9.
        spannableStringBuilder.setSpan(yourSpan,startString.length(),message.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableStringBuilder);
    }

    public static  void setAlphaView(View view,float alpha){
        if (view==null){
            return;
        }
        if (view.getBackground()!=null){
            // mutate() keeps the alpha change off other views that share this background. Alpha
            // 0..1 maps to 0..255, so 0.5 gives 127.
            view.getBackground().mutate().setAlpha((int) (alpha*255));
        }
        view.setAlpha(alpha);
    }
}
