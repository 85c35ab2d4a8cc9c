package com.jalnoto.pmcs.umeng;

/**
 * desc   : 分享结果回调
 */
public final class UmengShare {

    public interface OnShareListener {

        void onSucceed(Platform platform);

        void onError(Platform platform, Throwable t);

        void onCancel(Platform platform);
    }
}
