// Stand-in for com.hjq.base (not served): ViewPager adapter over a list of fragments with titles. The pager shows
// the fragments it currently holds: a page no longer in the list goes, a new one is made.
package com.hjq.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final List<F> mFragmentSet = new ArrayList<>();
    private final List<CharSequence> mFragmentTitle = new ArrayList<>();
    /** Each fragment's item id, which FragmentPagerAdapter finds its page by: a new fragment, a new id. */
    private final List<Long> mFragmentId = new ArrayList<>();
    private long mNextId;

    public BaseFragmentAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    public BaseFragmentAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    public BaseFragmentAdapter(FragmentManager manager) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(F fragment, CharSequence title) {
        mFragmentSet.add(fragment);
        mFragmentTitle.add(title);
        mFragmentId.add(mNextId++);
        notifyDataSetChanged();
    }

    public List<F> getFragmentSet() {
        return mFragmentSet;
    }

    public void clearData() {
        mFragmentSet.clear();
        mFragmentTitle.clear();
        mFragmentId.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public F getItem(int position) {
        return mFragmentSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mFragmentId.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int position = mFragmentSet.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }

    @Override
    public int getCount() {
        return mFragmentSet.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitle.get(position);
    }
}
