// Stand-in for com.kproduce.roundcorners.RoundButton (library not served): callers use it as a
// plain Button (its shape comes from android:background in the layout).
package com.kproduce.roundcorners;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class RoundButton extends AppCompatButton {

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
