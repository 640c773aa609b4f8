// Replacement for the unserved com.coolerfall download library: receives the manager's messages.
package com.coolerfall.download;

public interface Logger {
    void log(String message);
}
