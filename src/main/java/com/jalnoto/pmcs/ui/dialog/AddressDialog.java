package com.jalnoto.pmcs.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseDialog;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.SingleClick;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.AddressPCApi;
import com.jalnoto.pmcs.http.response.AddressBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

/**
 * 地区选择对话框：先选省份，再选城市（省市列表由 AddressPCApi 取得）
 */
public final class AddressDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mProvinceView;
        private final TextView mCityView;
        private final View mCloseView;
        private final AddressAdapter mAdapter;

        private String mProvince;
        private String mProvinceCode;
        private String mCity;
        private String mCityCode;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.address_dialog);
            mTitleView = findViewById(R.id.tv_address_title);
            mProvinceView = findViewById(R.id.tv_address_province);
            mCityView = findViewById(R.id.tv_address_city);
            mCloseView = findViewById(R.id.tv_address_close);
            RecyclerView recyclerView = findViewById(R.id.rv_address_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            mAdapter = new AddressAdapter();
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                AddressBean item = mAdapter.getItem(position);
                if (mAdapter.mCityLevel) {
                    mCity = item.getCity();
                    mCityCode = item.getCoder();
                    dismiss();
                    if (mListener != null) {
                        mListener.onSelected(getDialog(), mProvince, mCity, null, mProvinceCode, mCityCode, null);
                    }
                } else {
                    mProvince = item.getProvince();
                    mProvinceCode = item.getProvinceCoder();
                    mCity = null;
                    mCityCode = null;
                    loadList(mProvinceCode);
                }
            });
            recyclerView.setAdapter(mAdapter);
            setOnClickListener(mCloseView, mProvinceView);
            loadList(null);
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        /**
         * 不选区：AddressPCApi 只有省、市两级，选完城市就结束
         */
        public Builder setIgnoreArea() {
            return this;
        }

        public Builder setProvince(String province) {
            mProvince = province;
            updateTabs();
            return this;
        }

        public Builder setProvinceCode(String provinceCode) {
            mProvinceCode = provinceCode;
            return this;
        }

        public Builder setCity(String city) {
            mCity = city;
            updateTabs();
            return this;
        }

        public Builder setCityCode(String cityCode) {
            mCityCode = cityCode;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * provinceCode 为空时取省份列表，否则取该省的城市列表
         */
        private void loadList(String provinceCode) {
            new AddressPCApi().setProvinceCoder(provinceCode).post((LifecycleOwner) getContext(),
                    new HttpResultCallback<HttpData<CommonContents<AddressBean>>>() {
                        @Override
                        public void onSucceed(HttpData<CommonContents<AddressBean>> result) {
                            mAdapter.mCityLevel = provinceCode != null;
                            mAdapter.setList(result.getContents().getList());
                            updateTabs();
                        }
                    });
        }

        private void updateTabs() {
            mProvinceView.setText(mProvince == null ? getString(R.string.address_hint) : mProvince);
            mCityView.setText(mCity == null ? getString(R.string.address_hint) : mCity);
            mCityView.setVisibility(mAdapter.mCityLevel || mCity != null ? View.VISIBLE : View.GONE);
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            if (view == mCloseView) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            } else if (view == mProvinceView) {
                // 回到省份列表重新选择
                loadList(null);
            }
        }
    }

    private static final class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

        private boolean mCityLevel;

        private AddressAdapter() {
            super(R.layout.address_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, AddressBean item) {
            holder.setText(R.id.tv_address_text, mCityLevel ? item.getCity() : item.getProvince());
        }
    }

    public interface OnListener {

        /**
         * 选择完成（不选区时 area、areaCode 为空）
         */
        void onSelected(BaseDialog dialog, String province, String city, String area, String provinceCode, String cityCode, String areaCode);

        /**
         * 关闭对话框
         */
        void onCancel(BaseDialog dialog);
    }
}
