// Stand-in for com.hjq.base (not served): a ClickableSpan drawn without the underline.
package com.hjq.base.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class NoUnderlineClickSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
