/*
 * Binds the popup_window layout, a RelativeLayout root with a FrameLayout placeholder, a text view
 * and a button, each held in a final field. inflate builds the hierarchy and hands it to bind.
 * bind looks up the three children in order and stops at the first absent one, throwing a
 * NullPointerException whose message carries that view's resource name.
 */
package com.evvatia.amongus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatia.amongus.R;

public final class PopupWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flAdplaceholder;

  @NonNull
  public final TextView mapName;

  @NonNull
  public final Button popupBtn;

  private PopupWindowBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flAdplaceholder,
      @NonNull TextView mapName, @NonNull Button popupBtn) {
    this.rootView = rootView;
    this.flAdplaceholder = flAdplaceholder;
    this.mapName = mapName;
    this.popupBtn = popupBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: without a parent, the root's layout attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation ignores attachToParent; the view is added by hand below, and doing so with a null
    // parent throws.
    View root = inflater.inflate(R.layout.popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The order of the checks decides which id is reported: fl_adplaceholder first, then
      // map_name, then popup_btn.
      id = R.id.fl_adplaceholder;
      FrameLayout flAdplaceholder = ViewBindings.findChildViewById(rootView, id);
      if (flAdplaceholder == null) {
        break missingId;
      }

      id = R.id.map_name;
      TextView mapName = ViewBindings.findChildViewById(rootView, id);
      if (mapName == null) {
        break missingId;
      }

      id = R.id.popup_btn;
      Button popupBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupBtn == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all three lookups succeed, so a wrong root type
      // throws ClassCastException rather than the missing-view error.
      return new PopupWindowBinding((RelativeLayout) rootView, flAdplaceholder, mapName, popupBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
