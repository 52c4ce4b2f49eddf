/*
 * Binds the fragment_country layout, whose root must be a ConstraintLayout, to a single
 * RecyclerView reference. Both inflate methods end in bind, which looks up rvCountryList, then
 * casts the root and builds the binding. If the list is absent, bind throws a NullPointerException
 * naming its id.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;

public final class FragmentCountryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvCountryList;

    private FragmentCountryBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvCountryList) {
        this.rootView = rootView;
        this.rvCountryList = rvCountryList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCountryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCountryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout's own root, which bind
        // casts. Attaching, when asked, is done separately below and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCountryBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        missingId: {
            id = R.id.rvCountryList;
            RecyclerView rvCountryList = rootView.findViewById(R.id.rvCountryList);
            if (rvCountryList == null) {
                break missingId;
            }

            // Only one lookup precedes the cast. A root of the wrong type therefore passes the id
            // check and then fails here with ClassCastException.
            return new FragmentCountryBinding((ConstraintLayout) rootView, rvCountryList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
