/*
 * Handles a long press in the image browser by offering a one-entry save menu for the pressed
 * picture, then passes the bean list, context, PhotoView, activity and page position on to
 * ImageSaveListener, which does the saving.
 */
package com.jalnoto.pmcs.helper;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.maning.imagebrowserlibrary.listeners.OnLongClickListener;
import com.maning.imagebrowserlibrary.view.photoview.PhotoView;
import com.jalnoto.pmcs.ui.dialog.MenuDialog;

import java.util.ArrayList;

final class ImageLongClickListener implements OnLongClickListener {
    final ArrayList imageBeanList;
    final Context context;

    ImageLongClickListener(ArrayList imageBeanList, Context context) {
        this.imageBeanList = imageBeanList;
        this.context = context;
    }

    @Override
    public void onLongClick(FragmentActivity activity, View view, int position, String url) {
        PhotoView photoView = (PhotoView) view;
        // With no drawable on the view there is nothing to turn into a bitmap, so no menu is
        // shown.
        if (photoView.getDrawable() == null) {
            return;
        }
        final ArrayList<String> menuList = new ArrayList<>();
        menuList.add("保存");

        new MenuDialog.Builder(activity)
                .setList(menuList)
                .setListener(new ImageSaveListener(this, photoView, activity, position))
                .show();
    }
}
