// Stand-in for com.maning.imagebrowserlibrary.MNImageBrowser (library not served): shows a list of
// pictures full screen in a dialog, one PhotoView per page of a ViewPager, loaded by the ImageEngine,
// with a "n/N" indicator. Tap calls the OnClickListener and closes; long press calls the OnLongClickListener.
package com.maning.imagebrowserlibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.maning.imagebrowserlibrary.listeners.OnClickListener;
import com.maning.imagebrowserlibrary.listeners.OnLongClickListener;
import com.maning.imagebrowserlibrary.listeners.OnPageChangeListener;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;
import com.maning.imagebrowserlibrary.view.photoview.PhotoView;

import java.util.ArrayList;

public final class MNImageBrowser {

    private final Context mContext;
    private ArrayList<String> mImageList = new ArrayList<>();
    private int mCurrentPosition;
    private ImageEngine mImageEngine;
    private int mProgressLayoutId;
    private boolean mIndicatorHide;
    private OnClickListener mOnClickListener;
    private OnLongClickListener mOnLongClickListener;
    private OnPageChangeListener mOnPageChangeListener;

    private MNImageBrowser(Context context) {
        mContext = context;
    }

    public static MNImageBrowser with(Context context) {
        return new MNImageBrowser(context);
    }

    /** Only the number indicator exists here. */
    public MNImageBrowser setIndicatorType(ImageBrowserConfig.IndicatorType type) {
        return this;
    }

    public MNImageBrowser setIndicatorHide(boolean hide) {
        mIndicatorHide = hide;
        return this;
    }

    /** A layout shown over each page while its picture loads. */
    public MNImageBrowser setCustomProgressViewLayoutID(int layoutId) {
        mProgressLayoutId = layoutId;
        return this;
    }

    public MNImageBrowser setCurrentPosition(int position) {
        mCurrentPosition = position;
        return this;
    }

    public MNImageBrowser setImageEngine(ImageEngine engine) {
        mImageEngine = engine;
        return this;
    }

    public MNImageBrowser setImageList(ArrayList<String> imageList) {
        mImageList = imageList;
        return this;
    }

    /** Always portrait here. */
    public MNImageBrowser setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType type) {
        return this;
    }

    public MNImageBrowser setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
        return this;
    }

    public MNImageBrowser setOnLongClickListener(OnLongClickListener listener) {
        mOnLongClickListener = listener;
        return this;
    }

    public MNImageBrowser setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
        return this;
    }

    /** Always full screen here. */
    public MNImageBrowser setFullScreenMode(boolean fullScreen) {
        return this;
    }

    /** No pull-down gesture here. */
    public MNImageBrowser setOpenPullDownGestureEffect(boolean open) {
        return this;
    }

    /** Opens the browser; sourceView is the view the original animates from. */
    public void show(View sourceView) {
        FragmentActivity activity = (FragmentActivity) mContext;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        ViewPager viewPager = new ViewPager(activity);
        TextView indicator = new TextView(activity);
        indicator.setTextColor(Color.WHITE);
        indicator.setVisibility(mIndicatorHide ? View.GONE : View.VISIBLE);

        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return mImageList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                String url = mImageList.get(position);
                FrameLayout page = new FrameLayout(activity);
                PhotoView photoView = new PhotoView(activity);
                photoView.setOnClickListener(v -> {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(activity, v, position, url);
                    }
                    dialog.dismiss();
                });
                photoView.setOnLongClickListener(v -> {
                    if (mOnLongClickListener != null) {
                        mOnLongClickListener.onLongClick(activity, v, position, url);
                    }
                    return true;
                });
                page.addView(photoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                View progressView = null;
                if (mProgressLayoutId != 0) {
                    progressView = LayoutInflater.from(activity).inflate(mProgressLayoutId, page, false);
                    page.addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }
                mImageEngine.loadImage(activity, url, photoView, progressView);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + mImageList.size());
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }
        });
        viewPager.setCurrentItem(mCurrentPosition, false);
        indicator.setText((mCurrentPosition + 1) + "/" + mImageList.size());

        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        dialog.setContentView(root);
        dialog.show();
    }
}
