// Stand-in for com.alibaba.sdk.android.oss.OSSClient (Aliyun OSS SDK, not served): stores a file with
// an HTTP PUT of its bytes to <server>/oss/<bucket>/<objectKey>, where <server> is the app's server
// setting (system property pmcs.server) in place of the Aliyun endpoint (the server stand-in serves it), sending the STS token in x-oss-security-token, on OkHttp's background thread; reports
// progress while sending and then calls the completed callback (on that thread, as the SDK does).
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class OSSClient implements OSS {

    private final String mEndpoint;
    private final OkHttpClient mHttpClient = new OkHttpClient();
    private OSSStsTokenCredentialProvider mCredentialProvider;

    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentialProvider) {
        mEndpoint = System.getProperty("pmcs.server", endpoint).replaceAll("/$", "");
        mCredentialProvider = credentialProvider;
    }

    @Override
    public void updateCredentialProvider(OSSStsTokenCredentialProvider credentialProvider) {
        mCredentialProvider = credentialProvider;
    }

    @Override
    public OSSAsyncTask asyncPutObject(final PutObjectRequest request, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        String url = mEndpoint + "/oss/" + request.getBucketName() + "/" + request.getObjectKey();
        OSSLog.logDebug("PUT " + url);
        Request httpRequest = new Request.Builder()
                .url(url)
                .header("x-oss-security-token", String.valueOf(mCredentialProvider.getSecurityToken()))
                .put(new FileBody(request))
                .build();
        Call call = mHttpClient.newCall(httpRequest);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(request, new ClientException(e), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String requestId = response.header("x-oss-request-id");
                String body = response.body().string();
                if (response.isSuccessful()) {
                    callback.onSuccess(request, new PutObjectResult(response.header("ETag"), requestId));
                } else {
                    callback.onFailure(request, null, new ServiceException(String.valueOf(response.code()), requestId,
                            call.request().url().host(), body));
                }
            }
        });
        return new OSSAsyncTask(call);
    }

    /** The file's bytes, reporting progress to the request's progress callback as they are sent. */
    private static final class FileBody extends RequestBody {

        private final PutObjectRequest mRequest;
        private final File mFile;

        FileBody(PutObjectRequest request) {
            mRequest = request;
            mFile = new File(request.getUploadFilePath());
        }

        @Override
        public MediaType contentType() {
            return MediaType.get("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return mFile.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            OSSProgressCallback<PutObjectRequest> progress = mRequest.getProgressCallback();
            long total = contentLength();
            long sent = 0;
            try (Source source = Okio.source(mFile)) {
                long read;
                while ((read = source.read(sink.buffer(), 8192)) != -1) {
                    sink.flush();
                    sent += read;
                    if (progress != null) {
                        progress.onProgress(mRequest, sent, total);
                    }
                }
            }
        }
    }
}
