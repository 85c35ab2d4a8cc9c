// Stand-in for com.maning.imagebrowserlibrary.listeners.OnLongClickListener (MNImageBrowser, not served).
package com.maning.imagebrowserlibrary.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public interface OnLongClickListener {
    /** view is the PhotoView showing the picture. */
    void onLongClick(FragmentActivity activity, View view, int position, String url);
}
