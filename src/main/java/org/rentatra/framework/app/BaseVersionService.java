/*
 * Backs an app-update flow for bound clients: subclasses supply the check metadata and turn a
 * successful result into INotificationData, which carries the texts, icon, download URI, file
 * name, version and MIME type. Private helpers present the update as a system-level dialog or a
 * notification. Confirming the dialog queues the file with DownloadManager over Wi-Fi only and
 * stores the download id in the default shared preferences. Posting the notification, cancelling
 * and queueing each end in stopSelf, and clients reach the instance through VersionBinder.
 */
package org.rentatra.framework.app;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.WindowManager;

import org.rentatra.framework.network.IMetadata;
import org.rentatra.framework.network.IResult;

/**
 * 开启版本更新通知服务
 */
public abstract class BaseVersionService<T extends IResult> extends Service {
    private static final String TAG = BaseVersionService.class.getSimpleName();

    /**
     * Key in the default shared preferences for the last queued download id; each new download
     * overwrites it.
     */
    private static final String PREF_DOWNLOAD_ID = "download_id";

    private DownloadManager downloadManager;

    /**
     * One binder per service instance; its getService hands clients the service object itself,
     * which works for clients in the same process.
     */
    private IBinder bind = new VersionBinder();

    private INotificationData notificationData;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fetched once here; doDownloadAction queues requests on it.
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: if the process is killed, the system does not restart the service
        // unless start intents are pending.
        return START_NOT_STICKY;
    }

    private void showNotification(int notifyId, int iconRes,
                                  String versionTitle, String versionStyle,
                                  String desc, Uri downloadUri) {
        // Negative ids are clamped to 0, so -3 becomes 0; an icon of 0 falls back to the system
        // download icon.
        if (notifyId < 0) {
            notifyId = 0;
        }

        if (iconRes == 0) {
            iconRes = android.R.drawable.stat_sys_download;
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Expanded, the notification shows versionTitle, the versionStyle summary and desc;
        // collapsed, only versionTitle and versionStyle.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle()
                .setBigContentTitle(versionTitle) //大标题
                .setSummaryText(versionStyle) //小标题
                .bigText(desc); //新特性
        // Tapping opens downloadUri with ACTION_VIEW; request code 0 with FLAG_UPDATE_CURRENT
        // makes later notifications reuse one PendingIntent and update its intent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setAutoCancel(true)
                .setSmallIcon(iconRes)
                .setTicker(versionStyle)
                .setWhen(System.currentTimeMillis())
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setContentTitle(versionTitle)
                .setContentText(versionStyle)
                .setStyle(style)
                .setContentIntent(PendingIntent.getActivity(BaseVersionService.this, 0,
                        new Intent(Intent.ACTION_VIEW, downloadUri),
                        PendingIntent.FLAG_UPDATE_CURRENT));
        notificationManager.notify(notifyId, builder.build());
        // The posted notification outlives the service, so the service stops right after posting.
        stopSelf();
    }

    private void showUpdateDialog(String title, String message) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doDownloadAction();
                    }
                })
                .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopSelf();
                    }
                })
                .create();
        // A service has no activity window, so the dialog needs the system alert window type,
        // which requires the SYSTEM_ALERT_WINDOW permission.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }

    private void doDownloadAction() {
        // Every download detail comes from notificationData, so it must be set before this runs.
        DownloadManager.Request request = new DownloadManager.Request(notificationData.getDownloadUri());
        // Wi-Fi only: on mobile data the download waits until Wi-Fi is available.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        // Title and file name are the same string; file name "app" and version "1.2" give
        // "app_1.2", with no extension added, while the type is given separately by setMimeType.
        request.setTitle(notificationData.getDownloadFileName() + "_" + notificationData.getDownloadVersionName());
        request.setDescription("下载完后请点击打开");
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, notificationData.getDownloadFileName() + "_" + notificationData.getDownloadVersionName());
        request.setMimeType(notificationData.getDownloadMimeType());
        long id = downloadManager.enqueue(request);
        // commit writes synchronously, so the id is saved before the service stops;
        // DownloadManager keeps downloading after stopSelf.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putLong(PREF_DOWNLOAD_ID, id).commit();
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "版本检测服务关闭");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return bind;
    }

    public class VersionBinder extends Binder {
        /**
         * Returns the raw type, so callers lose the result type parameter.
         */
        public BaseVersionService getService() {
            return BaseVersionService.this;
        }
    }

    public abstract IMetadata<T> getMetadata();

    /**
     * Subclasses map a successful check result into the data used for the prompt and the download.
     */
    public abstract INotificationData onCheckSuccess(T result);

    public interface INotificationData {
        /**
         * MODEL chooses between no prompt, a dialog and a notification.
         */
        MODEL getNotificationModel();

        int getNotificationId();

        int getNotificationIcon();

        String getNotificationTitle();

        String getNotificationMessage();

        String getNotificationDetail();

        Uri getDownloadUri();

        String getDownloadFileName();

        int getDownloadVersionCode();

        String getDownloadVersionName();

        String getDownloadMimeType();
    }

    public enum MODEL {
        NONE, DIALOG, NOTIFICATION
    }
}
