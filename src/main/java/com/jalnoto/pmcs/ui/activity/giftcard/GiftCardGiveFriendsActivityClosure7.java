package com.jalnoto.pmcs.ui.activity.giftcard;

import android.media.MediaScannerConnection;
import android.net.Uri;

class GiftCardGiveFriendsActivityClosure7
    implements MediaScannerConnection.OnScanCompletedListener {

    GiftCardGiveFriendsActivityClosure7(GiftCardGiveFriendsActivity giveFriendsActivity) {
        super();
        activity = giveFriendsActivity;
    }

    public void onScanCompleted(String path, Uri uri) {
    }

    final GiftCardGiveFriendsActivity activity;
}
