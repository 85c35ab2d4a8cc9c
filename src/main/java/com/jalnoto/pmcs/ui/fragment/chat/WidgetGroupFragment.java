/*
 * Shows a fixed notice screen whose look is set by an optional type argument: types 1, 2 and 3
 * show the title bar and a white notice background, 2 and 3 also replace the notice text, and any
 * other value leaves the layout as inflated. No data is loaded and no hint layout is provided.
 */
package com.jalnoto.pmcs.ui.fragment.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.StatusAction;
import com.jalnoto.pmcs.base.MyFragment;
import com.jalnoto.pmcs.ui.activity.CopyActivity;
import com.jalnoto.pmcs.widget.HintLayout;

public final class WidgetGroupFragment extends MyFragment<CopyActivity> implements
        StatusAction {
    private int type;
    private TextView app_not_support_tv;
    private FrameLayout title_ll;

    /**
     * Creates the fragment without arguments, so no type is stored in a bundle.
     */
    public static WidgetGroupFragment newInstance() {
        return new WidgetGroupFragment();
    }

    public static WidgetGroupFragment newInstance(int type) {
        WidgetGroupFragment fragment = new WidgetGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_group_fragment;
    }

    @Override
    protected void initView() {
        type = getInt("type");
        title_ll = findViewById(R.id.title_ll);
        app_not_support_tv = findViewById(R.id.app_not_support_tv);
        // Only 1, 2 and 3 change the views; other values keep the layout's defaults.
        switch (type) {
            // Keeps the notice text from the layout and only shows the title bar and sets the
            // background.
            case 1:
                title_ll.setVisibility(View.VISIBLE);
                app_not_support_tv.setBackgroundResource(R.color.white);
                break;
            case 2:
                title_ll.setVisibility(View.VISIBLE);
                app_not_support_tv.setBackgroundResource(R.color.white);
                app_not_support_tv.setText("APP暂不支持浏览记录功能，请前往Web端查看");
                break;
            case 3:
                //教学
                title_ll.setVisibility(View.VISIBLE);
                app_not_support_tv.setBackgroundResource(R.color.white);
                app_not_support_tv.setText("请前往web端制作教学课件");
                break;
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    public HintLayout getHintLayout() {
        return null;
    }
}
