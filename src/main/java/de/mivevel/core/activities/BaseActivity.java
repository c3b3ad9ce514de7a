/*
 * Base activity that downloads files offered by a WebView through the system DownloadManager and
 * reports how the download is going with toasts. onDownloadStart builds a request that carries the
 * WebView cookies and user agent. It enqueues the request at once if write-storage permission is
 * held, and otherwise after onRequestPermissionsResult grants it. The enqueued id goes into
 * SharedPrefs. A receiver registered in onCreate and unregistered in onDestroy reads that id's
 * status on each download-complete broadcast. On API 24+ the base context is also switched to the
 * selected mandator's locale.
 */
package de.mivevel.core.activities;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import de.mivevel.core.R;
import de.mivevel.core.SessionManager;
import de.mivevel.core.SharedPrefs;
import de.mivevel.core.utils.LocaleUtils;

public class BaseActivity extends AppCompatActivity implements DownloadListener {


    /**
     * Obtained in onCreate, so enqueue and query calls rely on onCreate having run first.
     */
    private DownloadManager downloadManager;
    /**
     * Kept in a field so onRequestPermissionsResult can enqueue the request built before the
     * permission prompt. A second onDownloadStart before that result replaces it.
     */
    private DownloadManager.Request request;

    /**
     * Each enqueue overwrites this id, so only the most recently started download's status is
     * reported.
     */
    private static final String DOWNLOAD_ID_KEY = "PREF_DOWNLOAD_ID";
    private final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 2001;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (downloadManager == null) {
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        }

        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(downloadReceiver, filter);

    }

     @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterByStatus(DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_PENDING |
                DownloadManager.STATUS_FAILED | DownloadManager.STATUS_SUCCESSFUL | DownloadManager.STATUS_RUNNING);

        request = new DownloadManager.Request(Uri.parse(url));

        CookieManager cookieManager = CookieManager.getInstance();
        Uri uri = Uri.parse(url);
        String cookie = cookieManager.getCookie(uri.getScheme() + "://" + uri.getHost());
        if (cookie != null) {
            request.addRequestHeader("Cookie", cookie);
        }

        request.addRequestHeader("User-Agent", userAgent);

        // Without a content disposition, the name is everything after the last '/'.
        // "/files/report.pdf" gives "report.pdf", and a URL with no '/' is used whole because
        // lastIndexOf returns -1.
        String filename = TextUtils.isEmpty(contentDisposition) ? url.substring(url.lastIndexOf('/') + 1) : URLUtil.guessFileName(url, contentDisposition, mimetype);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        request.setDescription("Shop Download");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        }

        // When permission is missing, nothing is enqueued here. The request waits in the field
        // until the permission result arrives.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        } else {
            Toast.makeText(BaseActivity.this, getString(R.string.download_message_running), Toast.LENGTH_SHORT).show();
            long downloadId = downloadManager.enqueue(request);
            // checkDownloadStatus reads this id back.
            SharedPrefs.getInstance().putLong(DOWNLOAD_ID_KEY, downloadId);
        }
    }

    /**
     * Queries DownloadManager for the stored id and shows the message for its status. If the id
     * has no row, no toast is shown. The cursor is closed either way.
     */
    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        long id = SharedPrefs.getInstance().getLong(DOWNLOAD_ID_KEY);
        query.setFilterById(id);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));

            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Toast.makeText(BaseActivity.this, getString(R.string.download_message_paused), Toast.LENGTH_SHORT).show();
                    break;
                case DownloadManager.STATUS_PENDING:
                    Toast.makeText(BaseActivity.this, getString(R.string.download_message_pending), Toast.LENGTH_SHORT).show();
                    break;
                case DownloadManager.STATUS_RUNNING:
                    Toast.makeText(BaseActivity.this, getString(R.string.download_message_running), Toast.LENGTH_SHORT).show();
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    Toast.makeText(BaseActivity.this, getString(R.string.download_message_successful), Toast.LENGTH_SHORT).show();
                    break;
                case DownloadManager.STATUS_FAILED:
                    // Every failure reason leads to the same message.
                    switch (reason) {
                        default:
                            Toast.makeText(BaseActivity.this, getString(R.string.download_message_failed), Toast.LENGTH_SHORT).show();
                            break;
                    }
            }
        }
        c.close();
    }

    /**
     * Reacts to any download-complete broadcast, not only to this app's download, but always
     * checks the stored id.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkDownloadStatus();
        }
    };

    /**
     * Enqueues only when the first result is granted. A denial or an empty result, as from a
     * cancelled prompt, shows nothing and starts no download.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the results of requests made by fragments on to them.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(BaseActivity.this, getString(R.string.download_message_running), Toast.LENGTH_SHORT).show();
                    long downloadId = downloadManager.enqueue(request);
                    SharedPrefs.getInstance().putLong(DOWNLOAD_ID_KEY, downloadId);
                }
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // The locale is changed only on API 24+ and only when a mandator is set. Otherwise the
        // given context is attached unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            super.attachBaseContext(
                    SessionManager.getInstance().getMandator() != null ?
                            LocaleUtils.changeLocale(context, SessionManager.getInstance().getMandator().getLocale())
                            : context);
        else
            super.attachBaseContext(context);
    }
}
