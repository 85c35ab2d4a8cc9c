package com.jalnoto.pmcs.umeng;

import android.app.Activity;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;
import com.jalnoto.pmcs.payManager.PayConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * desc   : 图片分享到微信好友或朋友圈
 */
public final class UmengClient {

    public static void share(Activity activity, Platform platform, Bitmap image, Bitmap thumb, UmengShare.OnShareListener listener) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, PayConfig.APP_ID_WX_PAY);
        if (!api.isWXAppInstalled()) {
            listener.onError(platform, new IllegalStateException("未安装微信"));
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(image));
        message.thumbData = ImageUtils.bitmap2Bytes(thumb, Bitmap.CompressFormat.JPEG, 80);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = platform == Platform.CIRCLE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.registerApp(PayConfig.APP_ID_WX_PAY);
        if (api.sendReq(req)) {
            listener.onSucceed(platform);
        } else {
            listener.onError(platform, new IllegalStateException("分享请求未发出"));
        }
    }
}
