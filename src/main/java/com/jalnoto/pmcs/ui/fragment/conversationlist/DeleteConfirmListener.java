/*
 * Answers the delete-confirmation dialog: confirming asks the owning fragment to delete the
 * captured conversation, and cancelling leaves it untouched.
 */
package com.jalnoto.pmcs.ui.fragment.conversationlist;

import com.hjq.base.BaseDialog;
import com.jalnoto.pmcs.http.response.MessageBoxBean;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;

class DeleteConfirmListener implements MessageDialog.OnListener {
    final ItemLongClickListener outer;
    final MessageBoxBean box;

    DeleteConfirmListener(ItemLongClickListener o, MessageBoxBean bean) {
        super();
        outer = o;
        box = bean;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        // Deletes the bean captured when the menu opened, so the pressed conversation is the one
        // removed.
        outer.fragment.requestDeleteBox(box, null);
    }

    @Override
    public void onCancel(BaseDialog dialog) {

    }
}
