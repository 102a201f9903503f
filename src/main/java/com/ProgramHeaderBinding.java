/*
 * Gives typed access to program_header: a LinearLayout root and four required children, a header
 * container, the name and description TextViews and a RoundedImageView. bind finds each child by
 * id in that order, and the first one absent ends the search with an exception, so a returned
 * binding holds no null view.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belrolia.reader.R;
import ru.belrolia.reader5.ui.view.RoundedImageView;

/**
 * Binding for program_header.
 */
public final class ProgramHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView programName;

  @NonNull
  public final RoundedImageView headerProgramImageView;

  @NonNull
  public final TextView programDescription;

  public ProgramHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerContainer, @NonNull TextView programName, @NonNull RoundedImageView headerProgramImageView, @NonNull TextView programDescription) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.programName = programName;
    this.headerProgramImageView = headerProgramImageView;
    this.programDescription = programDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout's root; with attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.program_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup; if program_name is missing, the break leaves id at
    // R.id.program_name and the message ends in its resource name, in the form
    // package:id/program_name.
    missingId: {
      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.program_name;
      TextView programName = ViewBindings.findChildViewById(rootView, id);
      if (programName == null) {
        break missingId;
      }

      id = R.id.header_program_image_view;
      RoundedImageView headerProgramImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerProgramImageView == null) {
        break missingId;
      }

      id = R.id.program_description;
      TextView programDescription = ViewBindings.findChildViewById(rootView, id);
      if (programDescription == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ProgramHeaderBinding((LinearLayout) rootView, headerContainer, programName, headerProgramImageView, programDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
