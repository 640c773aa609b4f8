// Replacement for the unserved com.smarteist autoimageslider library: page change animations.
package com.smarteist.autoimageslider;

public enum SliderAnimations { SIMPLETRANSFORMATION }
