// Replacement for the unserved com.coolerfall download library: downloads requests into their files on
// a thread pool (higher priority first), retrying on IO errors, with callbacks on the main thread until
// release().
package com.coolerfall.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AtomicInteger ids = new AtomicInteger();
    private final OkHttpDownloader downloader;
    private final Logger logger;
    private final ThreadPoolExecutor pool;
    private volatile boolean released;

    private DownloadManager(Builder b) {
        downloader = b.downloader;
        logger = b.logger;
        pool = new ThreadPoolExecutor(b.threads, b.threads, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<>());
        pool.allowCoreThreadTimeOut(true);
    }

    public int add(DownloadRequest r) {
        Task t = new Task(ids.incrementAndGet(), r);
        logger.log("queued " + t.id + ": " + r.url);
        pool.execute(t);
        return t.id;
    }

    /** Stops the workers and drops queued and running downloads; no callback follows. */
    public void release() {
        released = true;
        pool.shutdownNow();
    }

    private void post(Runnable callback) {
        main.post(() -> {
            if (!released) callback.run();
        });
    }

    private final class Task implements Runnable, Comparable<Task> {
        final int id;
        final DownloadRequest r;

        Task(int id, DownloadRequest r) {
            this.id = id;
            this.r = r;
        }

        @Override
        public int compareTo(Task o) {
            int c = o.r.priority.compareTo(r.priority);
            return c != 0 ? c : Integer.compare(id, o.id);
        }

        @Override
        public void run() {
            File f = new File(r.path);
            for (int attempt = 0; ; attempt++) {
                try {
                    int status = fetch(f);
                    if (status == 0) {
                        logger.log("done " + id + ": " + r.path);
                        post(() -> r.callback.onSuccess(id, r.path));
                    } else {
                        fail(status, "HTTP " + status);
                    }
                    return;
                } catch (IOException e) {
                    f.delete();
                    if (attempt >= r.retryTime || released) {
                        fail(-1, String.valueOf(e));
                        return;
                    }
                    logger.log("retry " + id + " after " + e);
                    post(() -> r.callback.onRetry(id));
                    try {
                        Thread.sleep(r.retryMs);
                    } catch (InterruptedException ie) {
                        fail(-1, "interrupted");
                        return;
                    }
                }
            }
        }

        private void fail(int status, String msg) {
            logger.log("failed " + id + ": " + msg);
            post(() -> r.callback.onFailure(id, status, msg));
        }

        /** Writes the body to f; 0 when done, else the HTTP status of a refused request. */
        private int fetch(File f) throws IOException {
            try (Response res = downloader.client.newCall(new Request.Builder().url(r.url).build()).execute()) {
                if (!res.isSuccessful()) return res.code();
                ResponseBody body = res.body();
                long total = body.contentLength(), done = 0, last = System.currentTimeMillis();
                post(() -> r.callback.onStart(id, total));
                File dir = f.getParentFile();
                if (dir != null) dir.mkdirs();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(f)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        if (System.currentTimeMillis() - last >= r.progressMs) {
                            last = System.currentTimeMillis();
                            long d = done;
                            post(() -> r.callback.onProgress(id, d, total));
                        }
                    }
                }
                return 0;
            }
        }
    }

    public static class Builder {
        private OkHttpDownloader downloader;
        private Logger logger = message -> { };
        private int threads = 3;

        // The manager needs no context here.
        public Builder context(Context context) {
            return this;
        }

        public Builder downloader(OkHttpDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder threadPoolSize(int size) {
            threads = size;
            return this;
        }

        public Builder logger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
