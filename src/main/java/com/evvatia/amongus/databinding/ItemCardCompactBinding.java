/*
 * Binds the views of the item_card_compact layout to typed, final fields so callers reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, both of which end in bind, or pass an already inflated root straight to bind. bind
 * checks each required child in a fixed order and throws a NullPointerException naming the first
 * one it cannot find. A returned binding therefore has every child field set, and the private
 * constructor is called only from bind.
 */
package com.evvatia.amongus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatia.amongus.R;

public final class ItemCardCompactBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView rating;

  @NonNull
  public final ImageView starImage;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView views;

  private ItemCardCompactBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView imageView, @NonNull TextView rating, @NonNull ImageView starImage,
      @NonNull ImageView thumbnail, @NonNull TextView title, @NonNull LinearLayout titleLayout,
      @NonNull TextView views) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.rating = rating;
    this.starImage = starImage;
    this.thumbnail = thumbnail;
    this.title = title;
    this.titleLayout = titleLayout;
    this.views = views;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardCompactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into LayoutParams, and the view
    // is returned detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies LayoutParams and the
    // view is added in the next step instead; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_card_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardCompactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Throws ClassCastException if the root is not a CardView; no id lookup is done for the
      // root.
      CardView cardView = (CardView) rootView;

      // id is written before each lookup so that, on a break, it still holds the view that was
      // missing. Because the lookups run in this order, with both rating and title absent the
      // error names rating.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.starImage;
      ImageView starImage = ViewBindings.findChildViewById(rootView, id);
      if (starImage == null) {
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

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.views;
      TextView views = ViewBindings.findChildViewById(rootView, id);
      if (views == null) {
        break missingId;
      }

      return new ItemCardCompactBinding((CardView) rootView, cardView, imageView, rating, starImage,
          thumbnail, title, titleLayout, views);
    }
    // getResourceName gives the full package:id/entry form, so a missing rating view yields a
    // message ending in id/rating.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
