package com.jalnoto.pmcs.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BasePopupWindow;
import com.hjq.base.utils.AppScreenUtils;
import com.jalnoto.pmcs.R;

import java.util.Arrays;
import java.util.List;

/**
 * 列表弹窗：一列选项，背景是带（或不带）箭头的圆角色块
 */
public final class ListPopup {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final class Builder extends BasePopupWindow.Builder<Builder> {

        private final View mArrowView;
        private final RecyclerView mRecyclerView;
        private final ListAdapter mAdapter;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.list_popup);
            mArrowView = findViewById(R.id.v_list_popup_arrow);
            mRecyclerView = findViewById(R.id.rv_list_popup);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mAdapter = new ListAdapter();
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                dismiss();
                if (mListener != null) {
                    mListener.onSelected(getPopupWindow(), position, mAdapter.getItem(position));
                }
            });
            mRecyclerView.setAdapter(mAdapter);
            setBackground(Color.WHITE);
        }

        public Builder setList(Object... data) {
            return setList(Arrays.asList(data));
        }

        public Builder setList(List data) {
            mAdapter.setList(data);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * 背景色，箭头居中
         */
        public Builder setBackground(int color) {
            return setBackground(color, Gravity.CENTER_HORIZONTAL, 0);
        }

        /**
         * 背景色，箭头的水平位置和偏移
         */
        public Builder setBackground(int color, int arrowGravity, int arrowOffset) {
            int radius = AppScreenUtils.dpToPx(getContext(), 4);
            GradientDrawable background = new GradientDrawable();
            background.setColor(color);
            background.setCornerRadius(radius);
            mRecyclerView.setBackground(background);

            int width = AppScreenUtils.dpToPx(getContext(), 12);
            int height = AppScreenUtils.dpToPx(getContext(), 6);
            Path path = new Path();
            path.moveTo(0, height);
            path.lineTo(width / 2f, 0);
            path.lineTo(width, height);
            path.close();
            ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, width, height));
            arrow.getPaint().setColor(color);
            mArrowView.setBackground(arrow);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mArrowView.getLayoutParams();
            params.gravity = arrowGravity;
            params.leftMargin = arrowOffset;
            mArrowView.setLayoutParams(params);

            // 深色背景用白字
            mAdapter.mTextColor = ColorUtils.calculateLuminance(color) < 0.5 ? Color.WHITE : 0xFF333333;
            mAdapter.notifyDataSetChanged();
            return this;
        }

        /**
         * 不显示箭头
         */
        public Builder setBackgroundNoArrow() {
            mArrowView.setVisibility(View.GONE);
            return this;
        }
    }

    private static final class ListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        private int mTextColor;

        private ListAdapter() {
            super(R.layout.list_popup_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, Object item) {
            holder.setText(R.id.tv_list_popup_text, String.valueOf(item));
            holder.setTextColor(R.id.tv_list_popup_text, mTextColor);
        }
    }

    public interface OnListener<T> {

        /**
         * 选择了一项
         */
        void onSelected(BasePopupWindow popupWindow, int position, T data);
    }
}
