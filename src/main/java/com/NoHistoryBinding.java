/*
 * Binds the views of the no-history layout into typed fields and fails at once if the layout lacks
 * one. inflate always inflates the layout detached and then adds the root to the parent itself
 * when asked, so bind gets the layout root either way. bind looks up each child by id in turn and
 * builds the binding only once both are found.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ru.belrolia.radioSp21.textview.RegularTextView;
import ru.belrolia.radioSp21.textview.SemiBoldTextView;
import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the sp21_search_no_history layout: the search screen's empty state, a title and
 * a message under a LinearLayout root.
 */
public final class NoHistoryBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SemiBoldTextView titleView;

    @NonNull
    public final RegularTextView messageView;

    public NoHistoryBinding(@NonNull LinearLayout rootView,
                            @NonNull SemiBoldTextView titleView,
                            @NonNull RegularTextView messageView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.messageView = messageView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false, so the inflater returns the layout root rather than the
        // parent; the root is added by hand below.
        View root = inflater.inflate(R.layout.sp21_search_no_history, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true, or this throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoHistoryBinding bind(@NonNull View rootView) {
        int id;
        // id holds the view being looked for, so after a break it names the first one missing; a
        // layout without noHistoryMessage fails with that id's name.
        missingId:
        {
            id = R.id.noHistoryTitle;
            SemiBoldTextView titleView = (SemiBoldTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.noHistoryMessage;
            RegularTextView messageView = (RegularTextView) ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout.
            return new NoHistoryBinding((LinearLayout) rootView, titleView, messageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
