/*
 * Binds the rate_popup_window layout, a RelativeLayout root holding a Button and a RatingBar, so
 * callers reach both through final fields. Both inflate overloads end in bind. bind searches below
 * the root for the button, then for the rating bar, and throws a NullPointerException naming the
 * first one absent.
 */
package com.evvatia.amongus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatia.amongus.R;

public final class RatePopupWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button ratePopupBtn;

  @NonNull
  public final RatingBar ratingBar;

  private RatePopupWindowBinding(@NonNull RelativeLayout rootView, @NonNull Button ratePopupBtn,
      @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.ratePopupBtn = ratePopupBtn;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatePopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view is returned detached, and its root layout attributes produce no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatePopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below runs only when asked and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.rate_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatePopupWindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // If both views are missing, only rate_popup_btn is named, because the block is left at the
      // first failure.
      id = R.id.rate_popup_btn;
      Button ratePopupBtn = ViewBindings.findChildViewById(rootView, id);
      if (ratePopupBtn == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      return new RatePopupWindowBinding((RelativeLayout) rootView, ratePopupBtn, ratingBar);
    }
    // getResourceName turns the id saved before the failed lookup into its package:id/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
