/*
 * Menu callback that writes the chosen sex label into sex_et. Unlike the identity menu, it keeps
 * no position tag, and cancelling changes nothing.
 */
package com.jalnoto.pmcs.ui.activity.userinfo;

import com.hjq.base.BaseDialog;
import com.jalnoto.pmcs.ui.dialog.MenuDialog;

class SexSelectListener implements MenuDialog.OnListener<String> {

        final EditUserinfoActivity activity;

        SexSelectListener(EditUserinfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSelected(BaseDialog dialog, int position, String value) {
            activity.sex_et.setText(value);
        }

        @Override
        public void onCancel(BaseDialog dialog) {

        }
    }
