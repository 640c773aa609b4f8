/*
 * Binds the yandex_native_ad_view_bold layout to the same ten fields, ids and lookup order as
 * YandexNativeAdViewBinding; only the layout resource that inflate loads differs. The root must be
 * a Yandex Mobile Ads NativeAdView. inflate always hands the new hierarchy to bind, the only
 * caller of the private constructor. bind fails with a NullPointerException naming the first
 * required child it cannot find.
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

public final class YandexNativeAdViewBoldBinding implements ViewBinding {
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

  @NonNull
  public final AppCompatImageView feedback;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MediaView media;

  @NonNull
  public final TextView sponsored;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView warning;

  private YandexNativeAdViewBoldBinding(@NonNull NativeAdView rootView, @NonNull TextView adMark,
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
  public static YandexNativeAdViewBoldBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent is passed, so the root's layout attributes are not resolved
    // into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YandexNativeAdViewBoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; addView below does it only when requested and throws
    // if parent is null.
    View root = inflater.inflate(R.layout.yandex_native_ad_view_bold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YandexNativeAdViewBoldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each lookup first records its id, so a break leaves id on the missing view. With ad_mark
      // present and body missing, the message names body and the remaining eight ids are never
      // searched.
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

      // The NativeAdView cast runs after all ten lookups, so a root of the wrong class throws
      // ClassCastException rather than the missing-view error.
      return new YandexNativeAdViewBoldBinding((NativeAdView) rootView, adMark, body, callToAction,
          domain, feedback, icon, media, sponsored, title, warning);
    }
    // getResourceName expands the saved id to its package:id/entry name, for example one ending in
    // id/warning when only warning is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
