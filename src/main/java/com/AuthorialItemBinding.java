/*
 * Holds typed references to the views of one list item layout, so callers avoid repeated id
 * searches. Callers either inflate the layout, optionally adding it to a parent, or bind a view
 * that is already inflated. Both paths end in bind, which finds six children by id and builds the
 * binding only when every one is present; otherwise it fails with the name of the first missing
 * id.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import ru.belrolia.radioSp21.textview.RegularSputnikTextView;
import ru.belrolia.reader.R;
import ru.belrolia.reader5.ui.view.RoundedImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AuthorialItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RegularSputnikTextView authorTextView;

    @NonNull
    public final CircleImageView avatarImageView;

    @NonNull
    public final RoundedImageView imageView;

    @NonNull
    public final RelativeLayout itemLayout;

    @NonNull
    public final FrameLayout textLayout;

    @NonNull
    public final RegularSputnikTextView titleTextView;

    public AuthorialItemBinding(@NonNull RelativeLayout rootView,
            @NonNull RegularSputnikTextView authorTextView, @NonNull CircleImageView avatarImageView,
            @NonNull RoundedImageView imageView, @NonNull RelativeLayout itemLayout,
            @NonNull FrameLayout textLayout, @NonNull RegularSputnikTextView titleTextView) {
        this.rootView = rootView;
        this.authorTextView = authorTextView;
        this.avatarImageView = avatarImageView;
        this.imageView = imageView;
        this.itemLayout = itemLayout;
        this.textLayout = textLayout;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root is not attached and gets no parent-derived layout
     * parameters.
     */
    @NonNull
    public static AuthorialItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuthorialItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached, with parent used only for layout parameters, and
        // attaching is a separate addView so one path serves both cases. When attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.item_list_of_articles_authorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the six children in a fixed order and records each id before its lookup, so the
     * error below can name the first one that is absent.
     */
    @NonNull
    public static AuthorialItemBinding bind(@NonNull View rootView) {
        int id;
        // Each missing view breaks out of this labelled block; only a complete set reaches the
        // return inside it.
        missingId: {
            id = R.id.authorial_item_author_view;
            RegularSputnikTextView authorTextView = (RegularSputnikTextView) ViewBindings.findChildViewById(rootView, id);
            if (authorTextView == null) {
                break missingId;
            }

            id = R.id.authorial_item_avatar_image_view;
            CircleImageView avatarImageView = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImageView == null) {
                break missingId;
            }

            id = R.id.authorial_item_image_view;
            RoundedImageView imageView = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.authorial_item_layout;
            RelativeLayout itemLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (itemLayout == null) {
                break missingId;
            }

            id = R.id.authorial_item_text_layout;
            FrameLayout textLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (textLayout == null) {
                break missingId;
            }

            id = R.id.authorial_item_title_view;
            RegularSputnikTextView titleTextView = (RegularSputnikTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so binding a view of another type fails with
            // ClassCastException.
            return new AuthorialItemBinding((RelativeLayout) rootView, authorTextView, avatarImageView,
                    imageView, itemLayout, textLayout, titleTextView);
        }
        // Turns the numeric id that failed into its resource name so the exception message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
