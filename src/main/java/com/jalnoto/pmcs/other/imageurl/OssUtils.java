/*
 * Uploads files to OSS one at a time from a first-in-first-out queue of OssModel. upLoadFile
 * appends an entry and starts work only when the queue was empty. Each start fetches credentials
 * (cached in shared preferences until they expire), builds the client once and puts the head
 * entry. The completion callback removes that entry, starts the next one and then reports to the
 * entry's handler with SUCCESS, FAILURE or PROGRESS messages. The static getUrl and parse helpers
 * separately build display links from stored keys.
 */
package com.jalnoto.pmcs.other.imageurl;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.FileUtils;
import com.hjq.base.utils.MySharedPreferences;
import com.hjq.base.utils.Utils;
import com.jalnoto.pmcs.base.MyApplication;
import com.jalnoto.pmcs.config.AppConfig;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.FileUploadAccountApi;
import com.jalnoto.pmcs.http.response.FileUploadAccountInfo;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 多文件上传类，按队列依次上传。
 * OSS的上传逻辑请尽量统一在本类实现。
 */
public class OssUtils {

    /**
     * Handler message codes. SUCCESS and PROGRESS carry the OssModel in obj, with PROGRESS bytes
     * in arg1/arg2; FAILURE is an empty message.
     */
    public static final int FAILURE = -1;
    public static final int PROGRESS = -2;
    /**
     * Upload type codes that uploadFiles maps to buckets; the OssCommon.OSS_TYPE_* numbering used
     * by getUrl is separate.
     */
    public static final int OSSTypeHead = 1;
    public static final int OSSTypeContentPic = 2;
    public static final int OSSTypeVideo = 3;
    public static final int OSSTypeAttach = 4;
    public static final int SUCCESS = 0;

    /**
     * Index 0 is the upload in progress. The list is touched under this object's monitor in
     * upLoadFile, runUpLoadFile, cancelAllTask and the completion callbacks.
     */
    private ArrayList<OssModel> ossModels = new ArrayList<>();
    /**
     * Built on the first successful credential fetch and reused. Newer credentials are swapped
     * into it by creatToken.
     */
    private OSS oss = null;

    /**
     * The handler must be non-null, because every result path sends to it.
     */
    public synchronized void upLoadFile(int type, String filePath, String tag, Handler handle) {
        OssModel ossModel = new OssModel();
        ossModel.setType(type).setHandle(handle).setFilePath(filePath).setTag(tag);
        // The entry is added before the size check, so the check counts it.
        ossModels.add(ossModel);
        runUpLoadFile();
    }

    private synchronized void runUpLoadFile() {
        // A size above one means an earlier upload is still running and will reach this entry when
        // it finishes. For example, with two quick calls, the first sees size 1 and starts, while
        // the second sees size 2 and returns.
        if (ossModels.size() > 1) {
            return;
        } else {
            startUpLoadFile();
        }

    }

    private void startUpLoadFile() {
        if (AppConfig.isDebug()) {
            OSSLog.enableLog();
        }
        // The callback runs after a network round trip when credentials are stale, or immediately
        // from the cache.
        creatToken(new OSSCreatTokenCallback() {
            @Override
            public void callback(FileUploadAccountInfo fileUploadAccountInfo) {
                if (null != fileUploadAccountInfo) {
                    //初始化上传OSS
                    initOSSClient(fileUploadAccountInfo);
                    //进行上传
                    uploadFiles();
                } else {
                    // Without credentials, every queued entry fails, including those waiting
                    // behind the head. Clearing the queue lets the next upLoadFile start fresh.
                    for (int i = 0; i < ossModels.size(); i++) {
                        ossModels.get(i).getHandle().sendEmptyMessage(FAILURE);
                    }
                    ossModels.clear();
                }
            }
        });
    }

    public interface OSSCreatTokenCallback {
        void callback(FileUploadAccountInfo fileUploadAccountInfo);
    }

    //    创建秘钥token
    private void creatToken(OSSCreatTokenCallback callback) {
        MySharedPreferences msp = MySharedPreferences.getInstance(MyApplication.getApplication());
        long expirationTime = msp.getLong("expirationTime");
        // Fresh credentials are fetched once the stored expiration time is at or before
        // System.currentTimeMillis().
        if (System.currentTimeMillis() >= expirationTime) {
            //拉取最新token
            FileUploadAccountApi.postApi(MyApplication.getApplication(), new HttpResultCallback<HttpData<FileUploadAccountInfo>>() {
                @Override
                public void onSucceed(HttpData<FileUploadAccountInfo> data) {
                    // Null contents are not cached and reach the callback as null, which fails the
                    // whole queue.
                    FileUploadAccountInfo info = data.getContents();
                    if (null != info) {
                        //缓存
                        msp.putString("securityToken", info.getSecurityToken());
                        msp.putString("accessKeyId", info.getAccessKeyId());
                        msp.putString("accessKeySecret", info.getAccessKeySecret());
                        msp.putLong("expirationTime", info.getExpirationTime());
                    }
                    // initOSSClient builds the client only once, so an existing client must
                    // receive the new credentials here.
                    if (null != oss && null != info)
                        oss.updateCredentialProvider(new OSSStsTokenCredentialProvider(info.getAccessKeyId(), info.getAccessKeySecret(), info.getSecurityToken()));
                    if (null != callback)
                        callback.callback(info);
                }

                @Override
                public boolean onFailV2(boolean isServiceReturn, HttpData<FileUploadAccountInfo> data, String message, Exception e) {
                    // A failed request also reports null, taking the same fail-all path.
                    if (null != callback)
                        callback.callback(null);
                    return true;
                }
            });
        } else {
            //                    从缓存中拿
            String securityToken = msp.getString("securityToken");
            String accessKeyId = msp.getString("accessKeyId");
            String accessKeySecret = msp.getString("accessKeySecret");
            // Rebuilt from the cached values written by an earlier fetch.
            FileUploadAccountInfo info = new FileUploadAccountInfo();
            info.setSecurityToken(securityToken);
            info.setAccessKeyId(accessKeyId);
            info.setAccessKeySecret(accessKeySecret);
            info.setExpirationTime(expirationTime);
            if (null != callback)
                callback.callback(info);
        }
    }

    //    阿里云OSS 客户端初始化
    private void initOSSClient(FileUploadAccountInfo fileUploadAccountInfo) {
        // Later calls keep the existing client and ignore this argument; creatToken keeps its
        // credentials current instead.
        if (oss == null) {
            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(fileUploadAccountInfo.getAccessKeyId(), fileUploadAccountInfo.getAccessKeySecret(), fileUploadAccountInfo.getSecurityToken());

            oss = new OSSClient(MyApplication.getApplication(), OssCommon.endPoint, credentialProvider);
        }
    }

    //开始上传
    private void uploadFiles() {
        // The queue may have been emptied by cancelAllTask between scheduling and this call.
        if (ossModels.size() == 0)
            return;
        // The head stays in the list until its completion callback removes it, which keeps
        // runUpLoadFile from starting a parallel upload.
        final OssModel ossModel = ossModels.get(0);

        final String filePath = ossModel.getFilePath();
        final String fileExtensionName = FileUtils.getFileExtension(filePath);
        // The key takes the extension of the local file, e.g. "/x/a.jpg" gives "<generated
        // path>.jpg". A file with no extension gets no dot.
        String fileName = createUploadPath();
        if (!TextUtils.isEmpty(fileExtensionName)) {
            fileName = fileName + "." + fileExtensionName;
        }
        // The key is stored so the handler can read it from Message.obj on success.
        ossModel.setReturnData(fileName);

        String bucket;
        // Any type other than the four upload codes gets an empty bucket name.
        switch (ossModel.getType()) {
            case OSSTypeAttach:
                bucket = OssCommon.BucketNameAttach;
                break;
            case OSSTypeHead:
                bucket = OssCommon.BucketNameHead;
                break;
            case OSSTypeContentPic:
                bucket = OssCommon.BucketNameContent;
                break;
            case OSSTypeVideo:
                bucket = OssCommon.BucketNameVideo;
                break;
            default:
                bucket = "";
                break;
        }
        PutObjectRequest put = new PutObjectRequest(bucket, fileName, filePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                //上传进度
                progressCallback(ossModel, currentSize, totalSize);
            }
        });
        // The put runs asynchronously; exactly one of onSuccess or onFailure completes it.
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                //删除上传队列中的数据模型
                boolean hasNext;
                synchronized (OssUtils.this) {
                    // remove returns false if cancelAllTask already cleared the queue, so nothing
                    // further starts. The decision is made under the lock, and the next start
                    // happens outside it.
                    hasNext = ossModels.remove(ossModel) && ossModels.size() > 0;
                }
                // The next upload is started before this one is reported.
                if (hasNext)
                    startUpLoadFile();
                successCallback(ossModel);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                //删除上传队列中的数据模型
                boolean hasNext;
                synchronized (OssUtils.this) {
                    hasNext = ossModels.remove(ossModel) && ossModels.size() > 0;
                }
                if (hasNext)
                    startUpLoadFile();
                // One failed file does not stop the rest: the next entry has already been started
                // above.
                failCallback(ossModel);
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
        // Kept so cancelAllTask can cancel the running request.
        ossModel.setTask(task);
    }

    /**
     * 进度回调
     *
     * @param ossModel    模型
     * @param currentSize 当前已上传的字节
     * @param totalSize   总共该上传的字节
     */
    private void progressCallback(OssModel ossModel, long currentSize, long totalSize) {
        Message message = Message.obtain();
        message.obj = ossModel;
        message.what = PROGRESS;
        // Byte counts are narrowed to int to fit the message's int arguments.
        message.arg1 = (int) currentSize;
        message.arg2 = (int) totalSize;
        ossModel.getHandle().sendMessage(message);
    }

    /**
     * 失败回调
     *
     * @param ossModel 模型
     */
    private void failCallback(OssModel ossModel) {
        // Sent without obj, unlike the success and progress messages.
        ossModel.getHandle().sendEmptyMessage(FAILURE);
    }

    /**
     * 成功回调码
     *
     * @param ossModel 模型
     */
    private void successCallback(OssModel ossModel) {
        Message message = Message.obtain();
        message.obj = ossModel;
        message.what = SUCCESS;
        ossModel.getHandle().sendMessage(message);
    }


    /**
     * 返回拼接的路径
     *
     * @param type     要拼接的路径类型 {@link OssCommon#OSS_TYPE_FOR_CONTENT_VIDEO_IMG}
     * @param original 原链接
     * @param style    样式 如果提供的type是头像则传null即可
     * @return 生成的路径
     */
    public static String getUrl(int type, String original, String style) {
        // Type codes here are the OssCommon.OSS_TYPE_* values. An empty or null style for icons
        // gives the bare link.
        if (type == OssCommon.OSS_TYPE_FOR_ICON) {
            if (TextUtils.isEmpty(style)) {
                return OssCommon.OSS_URL_FOR_ICON + original;
            } else {
                return OssCommon.OSS_URL_FOR_ICON + original + style;
            }

        } else if (OssCommon.OSS_TYPE_FOR_CONTENT == type) {
            // If original wraps a key in an img tag, only the key is used; otherwise original is
            // taken as the key. For example, "<img>100,200,a.jpg</img>" with CONTENT_FLOW gives
            // the content base + "a.jpg@!flow450".
            String parseUrl = getParseUrlForImg(original);
            if (TextUtils.isEmpty(parseUrl)) {
                return OssCommon.OSS_URL_FOR_CONTENT + original + style;
            } else {
                return OssCommon.OSS_URL_FOR_CONTENT + parseUrl + style;
            }

        } else if (OssCommon.OSS_TYPE_FOR_CONTENT_VIDEO_IMG == type) {
            // Both video types use the video bucket, differing in which field of the video tag
            // they extract.
            return OssCommon.OSS_URL_FOR_CONTENT_VIDEO + getParseUrlForVideoImg(original);
        } else if (OssCommon.OSS_TYPE_FOR_CONTENT_VIDEO == type) {
            return OssCommon.OSS_URL_FOR_CONTENT_VIDEO + getParseUrlForVideo(original);
        } else if (OssCommon.OSS_TYPE_FOR_COVER == type) {
            if (TextUtils.isEmpty(style)) {
                return OssCommon.OSS_URL_FOR_CONTENT + original;
            } else {
                return OssCommon.OSS_URL_FOR_CONTENT + original + style;
            }
        } else if (OssCommon.OSS_TYPE_FOR_VIDEO == type) {
            return OssCommon.OSS_URL_FOR_VIDEO + original;
        } else if (OssCommon.OSS_TYPE_FOR_FILE_PATH == type) {
            return OssCommon.OSS_URL_FILE_PATH + original;
        }

        // Unknown type codes yield an empty string.
        return "";
    }

    /**
     * 解析图片用的正则表达式<img>宽,高,url</img>
     */
    public static String getParseUrlForImg(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // Matches two integers and then the url up to the next '<'. find takes the first tag
        // anywhere in the text.
        Pattern pattern = Pattern.compile("<img>\\d+,\\d+,([^<]+)</img>");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * 解析视频图片用的正则表达式 <video>宽,高,img url,video url</video>
     */
    public static String getParseUrlForVideoImg(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // For example, "<video>640,360,a.jpg,b.mp4</video>" yields "a.jpg", the third field.
        Pattern pattern = Pattern.compile("<video>\\d+,\\d+,([^,]+),[^<]+</video>");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * 解析视频用的正则表达式 <video>宽,高,img url,video url</video>
     */
    public static String getParseUrlForVideo(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // The same example yields "b.mp4", everything after the third comma.
        Pattern pattern = Pattern.compile("<video>\\d+,\\d+,[^,]+,([^<]+)</video>");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }


    private String createUploadPath() {
        // One timestamp feeds both the date folder and the file name. The six random characters
        // separate keys created in the same millisecond.
        long mId = System.currentTimeMillis();
        return "pmcs/" + Utils.getDatePath(mId) + "/" + mId + Utils.getRandomChar(6);
    }

    /**
     * 取消所有任务
     */
    public synchronized void cancelAllTask() {
        // Only entries that uploadFiles has reached hold a task. If the cancelled task's callback
        // still fires, it finds its entry gone and starts nothing.
        for (int i = 0; i < ossModels.size(); i++) {
            OSSAsyncTask task = ossModels.get(i).getTask();
            if (null != task)
                task.cancel();
        }
        ossModels.clear();
    }
}
