package com.jalnoto.pmcs.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.UriUtils;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.helper.FileTypeIconUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述 附件查看对话框：显示文件名和大小，下载到本地后用手机上的应用打开
 */
public final class DownloadFileDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mNameView;
        private final TextView mSizeView;
        private final ProgressBar mProgressView;
        private final TextView mDownloadView;
        private final TextView mCloseView;

        private String mUrl;
        private String mFileType;
        private File mFile;
        private boolean mDownloading;

        /**
         * 查看附件：已下载过的直接打开，否则弹出下载对话框
         */
        public static void startViewFileOrDownLoad(Context context, String url, String fileName, String fileSize, String fileType) {
            Builder builder = new Builder(context, url, fileName, fileSize, fileType);
            if (builder.mFile.exists()) {
                openFile(context, fileType, builder.mFile);
            } else {
                builder.show();
            }
        }

        /**
         * 用能打开这种类型文件的应用打开本地文件
         */
        public static void openFile(Context context, String fileType, File file) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(UriUtils.file2Uri(file), MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType.toLowerCase()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.show("没有可以打开此文件的应用");
            }
        }

        private Builder(Context context, String url, String fileName, String fileSize, String fileType) {
            super(context);
            setContentView(R.layout.download_file_dialog);
            ImageView iconView = findViewById(R.id.iv_download_icon);
            mNameView = findViewById(R.id.tv_download_name);
            mSizeView = findViewById(R.id.tv_download_size);
            mProgressView = findViewById(R.id.pb_download_progress);
            mDownloadView = findViewById(R.id.tv_download_download);
            mCloseView = findViewById(R.id.tv_download_close);
            setOnClickListener(mDownloadView, mCloseView);

            mUrl = url;
            mFileType = fileType;
            mFile = new File(PathUtils.join(PathUtils.getInternalAppFilesPath(), "download"), new File(Uri.parse(url).getLastPathSegment()).getName());
            iconView.setImageResource(FileTypeIconUtils.getIcon(fileType));
            mNameView.setText(fileName);
            mSizeView.setText(fileSize);
        }

        @Override
        public void onClick(View v) {
            if (v == mCloseView) {
                dismiss();
            } else if (v == mDownloadView && !mDownloading) {
                download();
            }
        }

        private void download() {
            mDownloading = true;
            mDownloadView.setText("下载中…");
            mProgressView.setVisibility(View.VISIBLE);
            mProgressView.setProgress(0);
            Request request = new Request.Builder().url(mUrl).build();
            EasyConfig.getInstance().getClient().newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    post(() -> onDownloadEnd(false));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        response.close();
                        post(() -> onDownloadEnd(false));
                        return;
                    }
                    long total = response.body().contentLength();
                    File part = new File(mFile.getPath() + ".part");
                    part.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int length;
                        while ((length = in.read(buffer)) != -1) {
                            out.write(buffer, 0, length);
                            done += length;
                            if (total > 0) {
                                int progress = (int) (done * 100 / total);
                                post(() -> mProgressView.setProgress(progress));
                            }
                        }
                    } catch (IOException e) {
                        post(() -> onDownloadEnd(false));
                        return;
                    }
                    boolean ok = part.renameTo(mFile);
                    post(() -> onDownloadEnd(ok));
                }
            });
        }

        private void onDownloadEnd(boolean success) {
            mDownloading = false;
            if (success) {
                mProgressView.setProgress(100);
                dismiss();
                openFile(getContext(), mFileType, mFile);
            } else {
                mProgressView.setVisibility(View.GONE);
                mDownloadView.setText("重新下载");
                ToastUtils.show("下载失败");
            }
        }
    }
}
