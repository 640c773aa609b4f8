/*
 * Gives typed access to the image view and title view of the item_game layout. inflate creates the
 * hierarchy and passes it to bind, which finds the two children, checks each for null in turn and
 * builds the binding. getRoot returns the ConstraintLayout root.
 */
package com.evvatia.amongus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatia.amongus.R;

public final class ItemGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView gameImageView;

  @NonNull
  public final TextView gameTitleTextView;

  private ItemGameBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView gameImageView,
      @NonNull TextView gameTitleTextView) {
    this.rootView = rootView;
    this.gameImageView = gameImageView;
    this.gameTitleTextView = gameTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the view comes back detached and its root layout
    // params are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation rather than in the inflater; attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.item_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // If gameImageView is missing, the title view is never searched and the error names
      // gameImageView.
      id = R.id.gameImageView;
      ImageView gameImageView = ViewBindings.findChildViewById(rootView, id);
      if (gameImageView == null) {
        break missingId;
      }

      id = R.id.gameTitleTextView;
      TextView gameTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (gameTitleTextView == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout passes both id checks
      // and then fails with ClassCastException.
      return new ItemGameBinding((ConstraintLayout) rootView, gameImageView, gameTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
