/*
 * Gives typed access to the four views of the fragment_askquestion layout. Both inflate overloads
 * end in bind, which finds each id under the root, throws a NullPointerException naming the first
 * id it cannot find, and otherwise builds the instance. The root must be a ConstraintLayout
 * because bind casts it.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evtavan.R;
import com.evtavan.common.MaterialBoldButton;

public final class FragmentAskquestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialBoldButton btnSubmit;

  @NonNull
  public final TextInputEditText etQuestion;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextInputLayout tilQuestion;

  /**
   * Private, so bind is the only way to build an instance, and each reference it receives has
   * already been checked as non-null.
   */
  private FragmentAskquestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialBoldButton btnSubmit, @NonNull TextInputEditText etQuestion,
      @NonNull Guideline guideline, @NonNull TextInputLayout tilQuestion) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etQuestion = etQuestion;
    this.guideline = guideline;
    this.tilQuestion = tilQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAskquestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAskquestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout root rather than the
    // parent. When attachToParent is true, parent must be non-null, because it is added to below.
    View root = inflater.inflate(R.layout.fragment_askquestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAskquestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Each failed lookup breaks out to the throw after this block, carrying the id of that lookup.
    missingId: {
      id = R.id.btnSubmit;
      MaterialBoldButton btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etQuestion;
      TextInputEditText etQuestion = rootView.findViewById(id);
      if (etQuestion == null) {
        break missingId;
      }

      id = R.id.guideline;
      // A Guideline is still a view in the tree, so it is found and null-checked like the others.
      // A Guideline element missing from the layout fails bind too.
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tilQuestion;
      TextInputLayout tilQuestion = rootView.findViewById(id);
      if (tilQuestion == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a root of the wrong type raises
      // ClassCastException, not the missing-view error.
      return new FragmentAskquestionBinding((ConstraintLayout) rootView, btnSubmit, etQuestion,
          guideline, tilQuestion);
    }
    // For example, if etQuestion is absent, id still holds R.id.etQuestion here, and that resource
    // name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
