/*
 * Address picker callback. It stores the chosen names and codes on the activity and shows the
 * region as one hyphen-joined string. Cancelling changes nothing.
 */
package com.jalnoto.pmcs.ui.activity.userinfo;

import android.text.TextUtils;

import com.hjq.base.BaseDialog;
import com.jalnoto.pmcs.ui.dialog.AddressDialog;

class RegionSelectListener implements AddressDialog.OnListener {
        final EditUserinfoActivity activity;

        RegionSelectListener(EditUserinfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSelected(BaseDialog dialog, String province, String city, String area, String mProvinceCode, String mCityCode, String mAreaCode) {
            // Names and codes are stored as given, even when city or area is empty.
            activity.province = province;
            activity.city = city;
            activity.area = area;
            activity.mProvinceCode = mProvinceCode;
            activity.mCityCode = mCityCode;
            activity.mAreaCode = mAreaCode;

            // Province always comes first; city and area are appended only when non-empty. For
            // example, province P, city C and an empty area give "P-C".
            StringBuilder regionsb = new StringBuilder(province);
            if(!TextUtils.isEmpty(city)) {
                regionsb.append("-"+city);
            }
            if(!TextUtils.isEmpty(area)) {
                regionsb.append("-"+area);
            }
            activity.region_et.setText(regionsb);
        }

        @Override
        public void onCancel(BaseDialog dialog) {

        }
    }
