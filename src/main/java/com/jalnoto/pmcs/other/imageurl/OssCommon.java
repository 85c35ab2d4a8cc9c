/*
 * Shared OSS constants: the endpoint and bucket names OssUtils uploads into, and the type codes
 * and base links OssUtils.getUrl uses to turn a stored object key into a displayable link. Style
 * suffixes are appended after the key to request a processed image.
 */
package com.jalnoto.pmcs.other.imageurl;

import com.jalnoto.pmcs.base.MyApplication;

public class OssCommon {
    public static final String endPoint = "https://oss-cn-beijing.aliyuncs.com";
    public static final String BucketNameHead = "sample-img-icon";
    public static final String BucketNameContent = "sample-img-content";
    public static final String BucketNameVideo = "sample-video-original";
    public static final String BucketNameAttach = "sample-mixture-attach";

    public static final int OSS_TYPE_FOR_ICON = 0;
    /**
     * Each base link is SERVER + "oss/" + bucket + "/". Appending a key such as "a.jpg" gives the
     * full link. The value is fixed when the class loads.
     */
    public static final String OSS_URL_FOR_ICON = MyApplication.SERVER + "oss/" + BucketNameHead + "/";
    /**
     * Suffixes go straight after the key, e.g. "a.jpg" + SMALL_200_200 gives "a.jpg@!small200".
     */
    public static final String SMALL_200_200 = "@!small200";

    public static final int OSS_TYPE_FOR_CONTENT = 1;
    public static final String OSS_URL_FOR_CONTENT = MyApplication.SERVER + "oss/" + BucketNameContent + "/";
    public static final String CONTENT_FLOW = "@!flow450";

    /**
     * These OSS_TYPE codes feed getUrl only. They are not the OssUtils.OSSType* codes used to pick
     * an upload bucket.
     */
    public static final int OSS_TYPE_FOR_CONTENT_VIDEO = 3;
    public static final String OSS_URL_FOR_CONTENT_VIDEO = MyApplication.SERVER + "oss/" + BucketNameVideo + "/";

    public static final int OSS_TYPE_FOR_CONTENT_VIDEO_IMG = 2;
    public static final String OSS_URL_FOR_VIDEO_CONTENT = MyApplication.SERVER + "oss/" + BucketNameVideo + "/";

    /**
     * The cover type has no base link of its own; getUrl builds it from OSS_URL_FOR_CONTENT.
     */
    public static final int OSS_TYPE_FOR_COVER = 4;
    public static final String CONTENT = "@!content";
    public static final String BIG = "@!big";
    public static final String BIG_750 = "@!big750";
    public static final String SMALL = "@!small";

    public static final int OSS_TYPE_FOR_VIDEO = 5;
    public static final String OSS_URL_FOR_VIDEO = MyApplication.SERVER + "oss/" + BucketNameVideo + "/";

    public static final int OSS_TYPE_FOR_FILE_PATH = 6;
    public static final String OSS_URL_FILE_PATH = MyApplication.SERVER + "oss/" + BucketNameAttach + "/";
}
