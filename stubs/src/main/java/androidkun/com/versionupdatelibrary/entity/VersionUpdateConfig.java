// Stand-in for the VersionUpdateLibrary (androidkun.com.versionupdatelibrary): written from this app's
// callers; the download goes through Android's DownloadManager.
package androidkun.com.versionupdatelibrary.entity;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/**
 * 版本更新下载配置: 设好地址和通知后 startDownLoad() 交给系统下载
 */
public class VersionUpdateConfig {

    private static volatile VersionUpdateConfig instance;

    private Context context;
    private String downLoadURL;
    private int notificationIconRes;
    private int notificationSmallIconRes;
    private String notificationTitle;

    private VersionUpdateConfig() {
    }

    public static VersionUpdateConfig getInstance() {
        if (instance == null) {
            synchronized (VersionUpdateConfig.class) {
                if (instance == null) {
                    instance = new VersionUpdateConfig();
                }
            }
        }
        return instance;
    }

    public VersionUpdateConfig setContext(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public VersionUpdateConfig setDownLoadURL(String url) {
        this.downLoadURL = url;
        return this;
    }

    /**
     * DownloadManager 的通知图标由系统决定, 这里只记下
     */
    public VersionUpdateConfig setNotificationIconRes(int res) {
        this.notificationIconRes = res;
        return this;
    }

    public VersionUpdateConfig setNotificationSmallIconRes(int res) {
        this.notificationSmallIconRes = res;
        return this;
    }

    public VersionUpdateConfig setNotificationTitle(String title) {
        this.notificationTitle = title;
        return this;
    }

    /**
     * 排入系统下载, 下载中和完成后都显示通知
     */
    public void startDownLoad() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downLoadURL));
        request.setTitle(notificationTitle);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
}
