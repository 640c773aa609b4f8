// Replacement for the unserved com.coolerfall download library: order in which queued downloads start.
package com.coolerfall.download;

public enum Priority { LOW, NORMAL, HIGH }
