/*
 * Shows an otherwise empty page whose title-bar text and back icon are set from fragment
 * arguments. newInstance packs the title, a hidden-back flag and a type of 0 into the arguments
 * bundle, and initView reads them back by the same keys before setting the title bar.
 */
package com.jalnoto.pmcs.ui.fragment;

import android.os.Bundle;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.StatusAction;
import com.jalnoto.pmcs.base.MyFragment;
import com.jalnoto.pmcs.ui.activity.CopyActivity;
import com.jalnoto.pmcs.widget.HintLayout;

/**
 * 描述： 占位
 */
public final class PlaceHolderFragment extends MyFragment<CopyActivity> implements StatusAction {
    private int type;
    private String title;
    private boolean isHiddenBack;

    public static PlaceHolderFragment newInstance(String title, boolean isHiddenBack) {
        PlaceHolderFragment fragment = new PlaceHolderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putString("title", title);
        bundle.putBoolean("HIDDEN_BACK", isHiddenBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.place_holder_fragment;
    }

    @Override
    protected void initView() {
        // With no bundle the fields keep their defaults, so the title is set to null and the back
        // icon stays.
        Bundle extras = getBundle();
        if (extras != null) {
            type = extras.getInt("type");
            title = extras.getString("title");
            isHiddenBack = extras.getBoolean("HIDDEN_BACK");
        }
        getTitleBar().setTitle(title);
        if (isHiddenBack) {
            // Clearing the left icon removes the back arrow when the caller asked for it.
            getTitleBar().setLeftIcon(null);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public HintLayout getHintLayout() {
        return null;
    }
}
