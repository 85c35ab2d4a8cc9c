/*
 * Menu callback that writes the chosen identity label into identity_et. Cancelling changes
 * nothing.
 */
package com.jalnoto.pmcs.ui.activity.userinfo;

import com.hjq.base.BaseDialog;
import com.jalnoto.pmcs.ui.dialog.MenuDialog;

class IdentitySelectListener implements MenuDialog.OnListener<String> {
        final EditUserinfoActivity activity;

        IdentitySelectListener(EditUserinfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSelected(BaseDialog dialog, int position, String value) {
            activity.identity_et.setText(value);
            // The menu position is kept as the view's tag, so the numeric choice is stored next to
            // the displayed text.
            activity.identity_et.setTag(position);
        }

        @Override
        public void onCancel(BaseDialog dialog) {

        }
    }
