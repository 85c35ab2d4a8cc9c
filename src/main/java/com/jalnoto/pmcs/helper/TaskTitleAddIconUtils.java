/*
 * Builds a task title as rich text: icons for the choose-label flag, each numeric label and the
 * task status are placed before the title, in that order, and each icon can be made clickable.
 * setUpTaskTitle decides which icons appear and counts them in n, so a plain space goes only
 * between icons and one narrow space separates the last icon from the title. addIconToTitle does
 * the drawing for each icon: it scales the drawable to a square of the requested dp width and
 * appends it as an image span. Taps are reported through ClickTitleCallback as a (sort, type)
 * pair.
 */
package com.jalnoto.pmcs.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;
import com.hjq.base.span.NoUnderlineClickSpan;
import com.hjq.base.utils.AppScreenUtils;
import com.hjq.base.utils.TextSpanBuilder;
import com.jalnoto.pmcs.R;

/**
 * 标题增加icon
 */
public class TaskTitleAddIconUtils {
    public static SpannableStringBuilder setUpTaskTitle(Context context, CharSequence title, boolean chooseLabel, String labels, int status, int iconWidthDp, ClickTitleCallback clickTitleCallback) {
        context.getResources();
        TextSpanBuilder spanBuilder = TextSpanBuilder.create("");
        // n counts the icons appended so far; each later icon checks it to decide whether a
        // separating space is needed first.
        int n = 0;
        if (chooseLabel) {
            // With a null callback no click span is created, so the icon is display-only; the same
            // rule applies to every icon below.
            addIconToTitle(context,spanBuilder,R.drawable.stencil_icon_chooselabel, iconWidthDp,clickTitleCallback==null?null: new NoUnderlineClickSpan() {
                @Override
                public void onClick(View widget) {
                    clickTitleCallback.clickTitleItem(0,0);
                }
            });
            n++;
        }
        if (!TextUtils.isEmpty(labels)) {

            // Labels are handled in list order and each entry must parse as an int, or parseInt
            // throws NumberFormatException. Values other than 1 and 2 are skipped without adding
            // an icon or changing n, and a repeated value adds its icon again. Example: "2,1"
            // gives the important icon, a space, then the urgent icon.
            for (String label : labels.split(",")) {
                int type = Integer.parseInt(label);
                switch (type) {
                    case 1:
                        //  emergency
                        if (n > 0) {
                            spanBuilder.append(" ");
                        }
                         addIconToTitle(context,spanBuilder,R.drawable.stencil_label_icon_urgent_large_sel, iconWidthDp,clickTitleCallback==null?null: new NoUnderlineClickSpan() {
                            @Override
                            public void onClick(View widget) {
                                clickTitleCallback.clickTitleItem(0,1);
                            }
                        });
                        n++;
                        break;
                    case 2:
                        //  important
                        if (n > 0) {
                            spanBuilder.append(" ");
                        }
                        addIconToTitle(context,spanBuilder,R.drawable.stencil_label_icon_important_large_sel, iconWidthDp,clickTitleCallback==null?null: new NoUnderlineClickSpan() {
                            @Override
                            public void onClick(View widget) {
                                clickTitleCallback.clickTitleItem(0,2);
                            }
                        });
                        n++;
                        break;
                }
            }
        }
        // Only statuses 1 to 3 have an icon; zero, negative and larger values add nothing.
        if (status > 0) {
            switch (status) {
                case 1: {
                    // ongoing
                    if (n > 0) {
                        spanBuilder.append(" ");
                    }
                    addIconToTitle(context,spanBuilder,R.drawable.stencil_label_icon_ongoing_large_sel, iconWidthDp,clickTitleCallback == null ? null : new NoUnderlineClickSpan() {

                        @Override
                        public void onClick(View widget) {
                            clickTitleCallback.clickTitleItem(1,1);
                        }
                    });
                    n++;
                }
                break;
                case 2: {
                    // suspend
                    if (n > 0) {
                        spanBuilder.append(" ");
                    }
                    addIconToTitle(context,spanBuilder,R.drawable.stencil_label_icon_suspend_large_sel, iconWidthDp,clickTitleCallback == null ? null : new NoUnderlineClickSpan() {

                        @Override
                        public void onClick(View widget) {
                            clickTitleCallback.clickTitleItem(1,2);
                        }
                    });
                    n++;
                }
                break;
                case 3: {
                    // finish
                    if (n > 0) {
                        spanBuilder.append(" ");
                    }
                    addIconToTitle(context,spanBuilder,R.drawable.stencil_label_icon_finish_large_sel, iconWidthDp, clickTitleCallback != null ? new NoUnderlineClickSpan() {
                        @Override
                        public void onClick(View widget) {
                            clickTitleCallback.clickTitleItem(1,3);
                        }
                    } : null);
                    n++;
                }
                break;
            }
        }
        // Example: chooseLabel false, labels "1" and status 3 yield the urgent icon, a space, the
        // finish icon, U+2005 and then the title; with no icons the title is returned with nothing
        // before it.
        if (n > 0) {
            spanBuilder.append("\u2005");
        }
        spanBuilder.append(title);
        return spanBuilder.build();
    }
    /**
     * Decodes the drawable resource, converts iconDpWidth to pixels and scales the bitmap to px by
     * px, so the aspect ratio is not kept. The bounds use the scaled size, so the span reserves
     * exactly that area in the line.
     */
    public static void addIconToTitle(Context context,TextSpanBuilder spanBuilder,int id,int iconDpWidth,ClickableSpan clickableSpan){
        Resources resources = context.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources,id);

        int px = AppScreenUtils.dpToPx(context,iconDpWidth);
        bitmap = ImageUtils.compressByScale(bitmap,px,px);
        BitmapDrawable drawable = new BitmapDrawable(resources,bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight() + 0);
        ImageSpan imageSpan = new ImageSpan(drawable,ImageSpan.ALIGN_CENTER);
        // One space is appended as the character the image draws over; the exclusive-exclusive
        // flag keeps text appended later at its edges, such as the next separator, outside the
        // span.
        spanBuilder.append(" ").flag(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE).imaegSpan(imageSpan,0,1);
        if (clickableSpan!=null){
            spanBuilder.span(clickableSpan);
        }
    }
    public interface ClickTitleCallback{
        /**
         *
         * @param sort 0 tag , 1 status
         * @param type  tag: 0 choose label 1 emergency 2 important; status: 1 ongoing 2 suspend 3 finish
         */
        void clickTitleItem(int sort,int type);
    }
}
