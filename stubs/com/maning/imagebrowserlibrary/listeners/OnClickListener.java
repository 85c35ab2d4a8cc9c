// Stand-in for com.maning.imagebrowserlibrary.listeners.OnClickListener (MNImageBrowser, not served).
package com.maning.imagebrowserlibrary.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public interface OnClickListener {
    void onClick(FragmentActivity activity, View view, int position, String url);
}
