/*
 * Wraps the item_category layout in a binding with one final field per required view: a button, a
 * title block, its text view and a nested RecyclerView. Both inflate overloads end in bind, which
 * searches below the root for the four views and throws a NullPointerException naming the first
 * that is absent. The root must be a ConstraintLayout, or the cast fails when the binding is
 * built.
 */
package com.evvatia.amongus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatia.amongus.R;

public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button categoryButton;

  @NonNull
  public final LinearLayout categoryTitleBlock;

  @NonNull
  public final TextView categoryTitleTextView;

  @NonNull
  public final RecyclerView gamesRecyclerView;

  private ItemCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull Button categoryButton,
      @NonNull LinearLayout categoryTitleBlock, @NonNull TextView categoryTitleTextView,
      @NonNull RecyclerView gamesRecyclerView) {
    this.rootView = rootView;
    this.categoryButton = categoryButton;
    this.categoryTitleBlock = categoryTitleBlock;
    this.categoryTitleTextView = categoryTitleTextView;
    this.gamesRecyclerView = gamesRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no LayoutParams are built from the root's layout attributes, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the view is added by hand, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The lookups search the root's descendants in this order, and setting id first keeps it
      // pointing at the view whose lookup just failed.
      id = R.id.category_button;
      Button categoryButton = ViewBindings.findChildViewById(rootView, id);
      if (categoryButton == null) {
        break missingId;
      }

      id = R.id.categoryTitleBlock;
      LinearLayout categoryTitleBlock = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitleBlock == null) {
        break missingId;
      }

      id = R.id.categoryTitleTextView;
      TextView categoryTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitleTextView == null) {
        break missingId;
      }

      id = R.id.gamesRecyclerView;
      RecyclerView gamesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (gamesRecyclerView == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all four views are found, so a wrong root
      // type shows up as ClassCastException rather than as the missing-view error.
      return new ItemCategoryBinding((ConstraintLayout) rootView, categoryButton,
          categoryTitleBlock, categoryTitleTextView, gamesRecyclerView);
    }
    // Turns the numeric id into its package:id/entry name for the message; for example, a missing
    // gamesRecyclerView ends the message with id/gamesRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
