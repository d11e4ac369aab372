package com.sytatra.duoyou.utils.video_render.cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 视频预加载:后台把视频下载到缓存目录,下载完成后用本地文件播放
 */
public class PreloadManager {

    private static PreloadManager instance;

    private final File cacheDir;
    /**
     * A single thread, so downloads run one at a time in submit order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Maps URL to its pending download. Guarded by this, including the removal on the executor
     * thread.
     */
    private final Map<String, Future<?>> tasks = new HashMap<>();

    private PreloadManager(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
        cacheDir.mkdirs();
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (instance == null) {
            // Holds the application context, so the singleton never keeps an Activity.
            instance = new PreloadManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void addPreloadTask(String url, int position) {
        // Skips blank URLs, URLs already queued and URLs already cached.
        if (TextUtils.isEmpty(url) || tasks.containsKey(url) || cacheFile(url).exists()) {
            return;
        }
        tasks.put(url, executor.submit(() -> download(url)));
    }

    public synchronized void removeAllPreloadTask() {
        for (Future<?> task : tasks.values()) {
            // cancel(true) interrupts the download thread. The read loop checks the interrupt
            // between reads, and an interrupted download is not renamed into the cache.
            task.cancel(true);
        }
        tasks.clear();
    }

    /**
     * 已缓存时返回本地文件,否则原地址
     */
    public String getPlayUrl(String url) {
        File file = cacheFile(url);
        return file.exists() ? Uri.fromFile(file).toString() : url;
    }

    private File cacheFile(String url) {
        // The file name is the hex of url.hashCode(); for example, a hash of -1 gives "ffffffff".
        return new File(cacheDir, Integer.toHexString(url.hashCode()));
    }

    private void download(String url) {
        // Written to a .part file first, so exists() checks in getPlayUrl and addPreloadTask never
        // see a half-written video.
        File part = new File(cacheDir, cacheFile(url).getName() + ".part");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0 && !Thread.currentThread().isInterrupted()) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            part.delete();
            return;
        }
        // An interrupted download may be incomplete, so it does not get the cache name.
        if (!Thread.currentThread().isInterrupted()) {
            part.renameTo(cacheFile(url));
        }
        synchronized (this) {
            tasks.remove(url);
        }
    }
}
