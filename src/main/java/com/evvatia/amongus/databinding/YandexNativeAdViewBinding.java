/*
 * Binds the yandex_native_ad_view layout, whose root is a Yandex Mobile Ads NativeAdView, to ten
 * final fields for the ad's text, image, media and button views. inflate builds the hierarchy and
 * always ends in bind, which is the only caller of the private constructor. bind looks the ten
 * children up in a fixed order and stops at the first one absent, throwing a NullPointerException
 * named after it, so a returned binding has every child found. The NativeAdView root, returned by
 * getRoot, is cast only after all lookups succeed.
 */
package com.evvatia.amongus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import com.evvatia.amongus.R;

public final class YandexNativeAdViewBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView adMark;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button callToAction;

  @NonNull
  public final TextView domain;

  /**
   * Declared as AppCompatImageView, narrower than the ImageView used for icon, so the view with id
   * feedback must be of that class or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView feedback;

  @NonNull
  public final ImageView icon;

  /**
   * Typed as the ads library's MediaView; a view of another class under the id media would fail
   * the cast in bind.
   */
  @NonNull
  public final MediaView media;

  @NonNull
  public final TextView sponsored;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView warning;

  private YandexNativeAdViewBinding(@NonNull NativeAdView rootView, @NonNull TextView adMark,
      @NonNull TextView body, @NonNull Button callToAction, @NonNull TextView domain,
      @NonNull AppCompatImageView feedback, @NonNull ImageView icon, @NonNull MediaView media,
      @NonNull TextView sponsored, @NonNull TextView title, @NonNull TextView warning) {
    this.rootView = rootView;
    this.adMark = adMark;
    this.body = body;
    this.callToAction = callToAction;
    this.domain = domain;
    this.feedback = feedback;
    this.icon = icon;
    this.media = media;
    this.sponsored = sponsored;
    this.title = title;
    this.warning = warning;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static YandexNativeAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the view comes back detached, without LayoutParams built from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YandexNativeAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; attachToParent is honoured below by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.yandex_native_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YandexNativeAdViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // id is set before each of the ten lookups so that the break leaves it on the failing one.
      // For example, with domain absent, ad_mark, body and call_to_action are found, the error
      // names domain, and the later six are never searched.
      id = R.id.ad_mark;
      TextView adMark = ViewBindings.findChildViewById(rootView, id);
      if (adMark == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.call_to_action;
      Button callToAction = ViewBindings.findChildViewById(rootView, id);
      if (callToAction == null) {
        break missingId;
      }

      id = R.id.domain;
      TextView domain = ViewBindings.findChildViewById(rootView, id);
      if (domain == null) {
        break missingId;
      }

      id = R.id.feedback;
      AppCompatImageView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.media;
      MediaView media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
        break missingId;
      }

      id = R.id.sponsored;
      TextView sponsored = ViewBindings.findChildViewById(rootView, id);
      if (sponsored == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // The cast to NativeAdView happens last; a root of another type throws ClassCastException
      // after all ten children have been found.
      return new YandexNativeAdViewBinding((NativeAdView) rootView, adMark, body, callToAction,
          domain, feedback, icon, media, sponsored, title, warning);
    }
    // Full package:id/entry name of the missing view, appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
