/*
 * Holds typed references to the root and the two text views of a no-results layout. inflate
 * creates the view, and bind finds both children by id. If one is missing, bind throws a
 * NullPointerException naming the first id it could not find.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ru.belrolia.radioSp21.textview.RegularTextView;
import ru.belrolia.radioSp21.textview.SemiBoldTextView;
import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchNoResultsBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final SemiBoldTextView header;

    @NonNull
    public final RegularTextView subtitle;

    public SearchNoResultsBinding(@NonNull RelativeLayout rootView,
                                  @NonNull SemiBoldTextView header,
                                  @NonNull RegularTextView subtitle) {
        this.rootView = rootView;
        this.header = header;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchNoResultsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchNoResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added by hand, so bind receives the layout's own root.
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.sp21_search_no_results, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchNoResultsBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets either failed lookup jump to the error below. id always holds the
        // id being looked up, so the message names the missing view.
        missingId:
        {
            id = R.id.noResultHeader;
            SemiBoldTextView header = (SemiBoldTextView) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.noResultSubtitle;
            RegularTextView subtitle = (RegularTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            return new SearchNoResultsBinding((RelativeLayout) rootView, header, subtitle);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
