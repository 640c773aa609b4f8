/*
 * Gives typed access to the views of the item_card layout. inflate inflates the layout and
 * optionally attaches it, then hands the root to bind. bind looks up each required child by id in
 * a fixed order and builds the binding. If a child is missing, it throws a NullPointerException
 * naming the first missing id, and the root must be a CardView.
 */
package com.evvatia.amongus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatia.amongus.R;

/**
 * Holds the views of the item_card layout, the big card of the first category's horizontal list.
 */
public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView rating;

  @NonNull
  public final TextView size;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView views;

  /**
   * Private, so instances come only from bind, which has already checked that every view exists.
   */
  private ItemCardBinding(@NonNull CardView rootView, @NonNull TextView rating,
      @NonNull TextView size, @NonNull ImageView thumbnail, @NonNull TextView title,
      @NonNull TextView type, @NonNull TextView views) {
    this.rootView = rootView;
    this.rating = rating;
    this.size = size;
    this.thumbnail = thumbnail;
    this.title = title;
    this.type = type;
    this.views = views;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, because inflating with attach true would return
    // the parent, and bind would then search the wrong root.
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup stores its id before searching, so a break leaves id at the first view not
    // found. If thumbnail is missing, for example, rating and size were found and id is
    // R.id.thumbnail.
    missingId: {
      id = R.id.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.views;
      TextView views = ViewBindings.findChildViewById(rootView, id);
      if (views == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a CardView.
      return new ItemCardBinding((CardView) rootView, rating, size, thumbnail, title, type, views);
    }
    // getResourceName gives the full "package:type/entry" name, which makes the message identify
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
