// Stand-in for com.maning.imagebrowserlibrary.listeners.OnPageChangeListener (MNImageBrowser, not served).
package com.maning.imagebrowserlibrary.listeners;

public interface OnPageChangeListener {
    void onPageSelected(int position);
}
