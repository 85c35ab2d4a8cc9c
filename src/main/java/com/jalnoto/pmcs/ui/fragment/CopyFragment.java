/*
 * Inflates copy_fragment and looks up a hint layout and a RecyclerView from it; the hint layout is
 * handed to StatusAction through getHintLayout, and initData loads nothing.
 */
package com.jalnoto.pmcs.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.StatusAction;
import com.jalnoto.pmcs.base.MyFragment;
import com.jalnoto.pmcs.ui.activity.CopyActivity;
import com.jalnoto.pmcs.widget.HintLayout;

public final class CopyFragment extends MyFragment<CopyActivity> implements StatusAction {
    private RecyclerView mRecyclerView;
    private HintLayout mHintLayout;

    public static CopyFragment newInstance() {
        return new CopyFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.copy_fragment;
    }

    @Override
    protected void initView() {
        mHintLayout = findViewById(R.id.hl_status_hint);
        mRecyclerView = findViewById(R.id.rv_status_list);
    }

    @Override
    protected void initData() {

    }



    /**
     * Returns the view found in initView, so it is null until initView has run.
     */
    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

}
