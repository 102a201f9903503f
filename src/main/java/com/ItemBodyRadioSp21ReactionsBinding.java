/*
 * View binding for the reactions item layout: inflate creates the layout, bind looks up the
 * reactions view by ID and wraps it with the root. A missing child view makes bind throw a
 * NullPointerException naming the missing ID.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.belrolia.radioSp21.reactions.RadioSp21ReactionsView;
import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBodyRadioSp21ReactionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RadioSp21ReactionsView reactionsView;

  public ItemBodyRadioSp21ReactionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull RadioSp21ReactionsView reactionsView) {
    this.rootView = rootView;
    // In bind, layout and rootView are the same ConstraintLayout object.
    this.layout = layout;
    this.reactionsView = reactionsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBodyRadioSp21ReactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBodyRadioSp21ReactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned View is the layout's own root, not the parent;
    // attachment happens manually next.
    View root = inflater.inflate(R.layout.item_body_radio_sp21_reactions, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBodyRadioSp21ReactionsBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: break jumps past the return to the error path, with id holding the ID that
    // was not found.
    missingId: {
      // Throws ClassCastException if the given root is not a ConstraintLayout.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.item_comment_reactions_view;
      RadioSp21ReactionsView reactionsView = ViewBindings.findChildViewById(rootView, id);
      if (reactionsView == null) {
        break missingId;
      }

      return new ItemBodyRadioSp21ReactionsBinding((ConstraintLayout) rootView, layout, reactionsView);
    }
    // Turns the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
