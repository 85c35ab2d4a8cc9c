// Stand-in for com.hjq.base (not served): the fragment template of the app. The view comes from
// getLayoutId() (findViewById works from onCreateView on); initFragment() (initView() then initData()) runs once the view is created.
package com.hjq.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public abstract class BaseFragment<A extends BaseActivity> extends Fragment implements View.OnClickListener {

    private A mActivity;
    private View mRootView;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (A) requireActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFragment();
    }

    protected void initFragment() {
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public A getAttachActivity() {
        return mActivity;
    }

    public <V extends View> V findViewById(@IdRes int id) {
        return mRootView.findViewById(id);
    }

    @Override
    public void onClick(View view) {}

    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    public void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public boolean post(Runnable r) {
        return getView().post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return getView().postDelayed(r, delayMillis);
    }

    public Bundle getBundle() {
        return getArguments();
    }

    public int getInt(String name) {
        return getArguments() == null ? 0 : getArguments().getInt(name);
    }

    public String getString(String name) {
        return getArguments() == null ? null : getArguments().getString(name);
    }

    public boolean getBoolean(String name) {
        return getArguments() != null && getArguments().getBoolean(name);
    }

    public <P extends Parcelable> P getParcelable(String name) {
        return getArguments() == null ? null : getArguments().getParcelable(name);
    }

    public <P extends Parcelable> ArrayList<P> getParcelableArrayList(String name) {
        return getArguments() == null ? null : getArguments().getParcelableArrayList(name);
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    public void finish() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }
}
