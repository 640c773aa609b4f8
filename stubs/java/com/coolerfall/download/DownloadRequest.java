// Replacement for the unserved com.coolerfall download library: what to download, where, and how.
package com.coolerfall.download;

import java.util.concurrent.TimeUnit;

public final class DownloadRequest {
    String url, path;
    DownloadCallback callback = new DownloadCallback() {
    };
    int retryTime;
    long retryMs = 1000, progressMs = 100;
    Priority priority = Priority.NORMAL;

    public static class Builder {
        private final DownloadRequest r = new DownloadRequest();

        public Builder url(String url) {
            r.url = url;
            return this;
        }

        public Builder downloadCallback(DownloadCallback callback) {
            r.callback = callback;
            return this;
        }

        public Builder retryTime(int times) {
            r.retryTime = times;
            return this;
        }

        public Builder retryInterval(long interval, TimeUnit unit) {
            r.retryMs = unit.toMillis(interval);
            return this;
        }

        public Builder progressInterval(long interval, TimeUnit unit) {
            r.progressMs = unit.toMillis(interval);
            return this;
        }

        public Builder priority(Priority priority) {
            r.priority = priority;
            return this;
        }

        // Every network is allowed here.
        public Builder allowedNetworkTypes(int types) {
            return this;
        }

        public Builder destinationFilePath(String path) {
            r.path = path;
            return this;
        }

        public DownloadRequest build() {
            return r;
        }
    }
}
