/*
 * Receives MediaScannerConnection scan-complete callbacks for a give-friends screen and does
 * nothing with them; the stored activity reference is not read here.
 */
package com.jalnoto.pmcs.ui.activity.giftcard;

import android.media.MediaScannerConnection;
import android.net.Uri;

class GiftCardPictureScanListener
    implements MediaScannerConnection.OnScanCompletedListener {

    GiftCardPictureScanListener(GiftCardGiveFriendsActivity giveFriendsActivity) {
        super();
        activity = giveFriendsActivity;
    }

    public void onScanCompleted(String path, Uri uri) {
    }

    final GiftCardGiveFriendsActivity activity;
}
