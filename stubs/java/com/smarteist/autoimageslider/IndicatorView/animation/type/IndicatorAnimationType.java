// Replacement for the unserved com.smarteist autoimageslider library: indicator animation styles.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType { WORM }
