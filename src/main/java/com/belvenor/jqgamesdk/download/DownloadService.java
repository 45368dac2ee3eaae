/*
 * Background service that downloads a file through the system DownloadManager and, once it
 * finishes, opens the package installer on it. onCreate registers a receiver for download-complete
 * broadcasts. onStartCommand reads the URL from the intent on a worker thread and enqueues the
 * request, keeping its id. When a broadcast arrives, onDownloadComplete checks that id's status,
 * rebuilds the saved file's path from the URL and starts the install, then stops the service.
 * onDestroy unregisters the receiver.
 */
package com.belvenor.jqgamesdk.download;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.belvenor.jqgamesdk.utils.AppUtils;

import java.io.File;

/**
 * 下载apk并安装
 *
 */

public class DownloadService extends Service {

    /**
     * Written on the worker thread in onStartCommand and read again on completion to rebuild the
     * file name.
     */
    private String downloadUrl;
    private long downloadId;
    private DownloadManager downloadManager;
    /**
     * The broadcast fires for any app's finished download; onDownloadComplete filters by
     * downloadId.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //下载完成
            onDownloadComplete();
        }
    };

    //开始下载
    private void startDownload() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        // 不允许漫游网络下载
        request.setAllowedOverRoaming(false);
        // 设置下载的文件类型
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The MIME type comes from the URL's extension, e.g. "apk" for the example above, and is
        // null for an unknown extension.
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(downloadUrl));
        request.setMimeType(mimeString);
        // 设置下载时在通知栏显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // 设置下载显示在系统的Downloads界面
        request.setVisibleInDownloadsUi(true);
        // 设置下载之后的文件保存位置
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadUrl.substring(downloadUrl.lastIndexOf("/")));

        // Only after enqueue returns is downloadManager set, which is what onDownloadComplete
        // tests before querying.
        downloadManager = (DownloadManager) AppUtils.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // downloadManager.enqueue(request)返回一个该下载任务的id
        downloadId = downloadManager.enqueue(request);
    }

    /**
     * 安装apk
     *
     * @param file apk文件
     */
    private void installApk(File file) {
        // A missing file is skipped with no install and no error.
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uriForFile;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //需要配置provider
                uriForFile = FileProvider.getUriForFile(AppUtils.getContext(), AppUtils.getContext().getPackageName() + ".fileprovider", file);
                // NEW_TASK is set in both branches because Android requires it when an activity is
                // started from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                uriForFile = Uri.fromFile(file);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");

            AppUtils.getContext().startActivity(intent);
        }
    }

    // 下载完成，安装apk
    private void onDownloadComplete() {
        // A broadcast that arrives before startDownload has enqueued anything is ignored.
        if (downloadManager == null) {
            return;
        }
        DownloadManager.Query query = new DownloadManager.Query();
        //通过下载的id查找
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        // The query filters on downloadId alone, so the cursor holds at most one row.
        if (cursor.moveToFirst()) {
            //下载状态
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // On any other status, such as failed or still running, the service is not stopped and
            // keeps waiting for later broadcasts.
            if (DownloadManager.STATUS_SUCCESSFUL == status) {
                // The path uses the same URL segment as setDestinationInExternalPublicDir, so it
                // points at the enqueued file.
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                        + File.separator + downloadUrl.substring(downloadUrl.lastIndexOf("/"));
                installApk(new File(path));
                //停止服务并关闭广播
                DownloadService.this.stopSelf();
            }
        }
        // The cursor is closed whether or not a row was found.
        cursor.close();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //注册下载广播
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销下载广播
        unregisterReceiver(downloadReceiver);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // The URL and enqueue work run off the main thread; each start command spawns its own
        // thread, and each overwrites downloadUrl and downloadId.
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadUrl = intent.getStringExtra(AppUtils.getString(AppUtils.getResId("key_download_url", "string")));
                startDownload();
            }
        }).start();
        // If the process is killed after this returns, the system restarts the service and
        // delivers the same intent again.
        return START_REDELIVER_INTENT;
    }
}
