/*
 * Offers an APK download through a confirm dialog and runs it with a progress notification.
 * updateSoft stores the Activity that every later step uses, so it must be called first. showNew
 * shows the dialog, and its OK callback calls downLoad. downLoad builds the notification and
 * starts an OkGo file request; its callbacks update that notification on progress, open the
 * installer on success, or post a failure notice. The isDownload flag keeps a second download from
 * starting while one runs.
 */
package com.quavorio.yueyubar.update;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.quavorio.yueyubar.App;
import com.quavorio.yueyubar.R;
import com.quavorio.yueyubar.http.UrlContent;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class UpdateSoft {
    /**
     * Held in a field because the anonymous listener in showNew refers to it when its buttons
     * fire.
     */
    private UpdateDialog dialog;
    String id = "my_channel_01";
    String name = "我是渠道名字";
    /**
     * True from the start of downLoad until onSuccess or onError clears it; downLoad returns early
     * while it is set.
     */
    public boolean isDownload = false;

    private RemoteViews views;  //通知栏对象
    private NotificationManager mNotificationManager;
    private Notification notification;
    /**
     * Null until updateSoft is called; downLoad and the download callbacks dereference it.
     */
    private Activity activity;

    public void updateSoft(Activity activity) {
        this.activity = activity;
    }

    public void update() {
        OkGo.get(UrlContent.URL_UPDATE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                    }
                });
    }

    /**
     * 提醒网络更新
     */
    public void showNew(final String url) {
        //处理更新Dialog
        dialog = new UpdateDialog(activity, new OnDialogListener() {
            // Dismisses the dialog first, then starts the download; a second OK while a download
            // is running is ignored by downLoad's isDownload check.
            @Override
            public void onOK() {
                dialog.dismiss();
                downLoad(url);//下载apk
                App.showToast("开始下载");
            }

            @Override
            public void onCancle() {
                // Any exception from dismiss is swallowed, so cancelling cannot throw to the
                // caller.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        });
        dialog.setTitle("提醒").setText("是否下载该apk")
                .setButton("取消", "下载").show();
    }

    private void downLoad(final String url) {
        if (isDownload) {
            return;
        }
        isDownload = true;
        //创建通知栏布局
        views = new RemoteViews(activity.getPackageName(), R.layout.download_layout);
        mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification needs a channel to be shown; the older branch uses the compat
        // builder with setOngoing instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(channel);
            notification = new Notification.Builder(activity).setChannelId(id)
                    .setContentTitle("正在下载...")
                    .setContentText("0%")
                    .setSmallIcon(R.mipmap.ic_logo)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(activity)
                    .setContentTitle("正在下载...")
                    .setContentText("0%")
                    .setSmallIcon(R.mipmap.ic_logo)
                    .setOngoing(true)
                    .build();
        }
        // The custom RemoteViews replaces the standard layout; its views start at the app name,
        // "0%" and a bar with max 100 at 0.
        notification.contentView = views;
        notification.contentView.setTextViewText(R.id.apkname, activity.getString(R.string.app_name));
        notification.contentView.setTextViewText(R.id.progress_tv, "0%");
        notification.contentView.setProgressBar(R.id.progressBar1, 100, 0, false);

        Intent notificationIntent = new Intent();
        PendingIntent contentIntent = PendingIntent.getActivity(activity, 0,
                notificationIntent, 0);
        notification.contentIntent = contentIntent;
        // Id 1537 marks the progress notification: downloadProgress re-posts under it and both end
        // callbacks cancel it, so all of them must use the same value.
        mNotificationManager.notify(1537, notification);
        OkGo.get(url)
                .execute(new FileCallback(UrlContent.CACHE_FILE, url.substring(url.lastIndexOf("/"))) {  //文件下载时，需要指定下载的文件目录
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        isDownload = false;
                        // file 即为文件数据，文件保存在指定目录
                        mNotificationManager.cancel(1537);
                        // Opens the saved file with the APK MIME type, choosing the URI form by
                        // API level.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Uri contentUri = FileProvider
                                    .getUriForFile(activity, "com.quavorio.yueyubar.fileprovider", file);
                            i.setDataAndType(contentUri, "application/vnd.android.package-archive");
                        } else {
                            i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        activity.startActivity(i);
                    }

                    @Override
                    public void downloadProgress(long currentSize, final long totalSize, float progress, long networkSpeed) {
                        // progress is a 0–1 fraction, e.g. 0.457f * 100 = 45.7, which the cast
                        // truncates to 45.
                        int percent = (int) (progress * 100);
                        // 进度不足 2% 时按 0% 显示
                        if (percent < 2) {
                            percent = 0;
                        }
                        notification.contentView.setTextViewText(R.id.progress_tv, percent + "%");
                        notification.contentView.setProgressBar(R.id.progressBar1, 100,
                                percent, false);
                        notification.contentView = views;
                        // Posting again under the same id updates the existing notification in
                        // place instead of adding a new one.
                        mNotificationManager.notify(1537, notification);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Clearing the flag lets a later OK retry; the progress notification is
                        // cancelled and a separate one under id 1538 reports the failure.
                        isDownload = false;
                        mNotificationManager.cancel(1537);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
                            mNotificationManager.createNotificationChannel(channel);
                            notification = new Notification.Builder(activity).setChannelId(id)
                                    .setContentTitle("下载失败")
                                    .setContentText("0%")
                                    .setSmallIcon(R.mipmap.ic_logo)
                                    .build();
                        } else {
                            notification = new NotificationCompat.Builder(activity)
                                    .setContentTitle("下载失败")
                                    .setContentText("0%")
                                    .setSmallIcon(R.mipmap.ic_logo)
                                    .setOngoing(true)
                                    .build();
                        }
                        notification.defaults = Notification.DEFAULT_SOUND;
                        // flags is assigned rather than OR-ed, so FLAG_AUTO_CANCEL replaces the
                        // ongoing flag set on the pre-26 path and the failure notice is not
                        // ongoing.
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        mNotificationManager.notify(1538, notification);
                        App.showToast("下载失败");
                    }
                });
    }
}
