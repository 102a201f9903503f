/*
 * Binds the activity_on_air_ask_question layout: a RelativeLayout root with a text input, a send
 * button, a counter text view, the layout around them, and a toolbar bound through
 * SimpleToolbarBinding. inflate creates the view tree and delegates to bind, which resolves the
 * five children in a fixed order and fails fast on the first one that is absent. Callers read the
 * views through the final fields; the binding adds no behaviour of its own.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputEditText;

import ru.belrolia.radioSp21.textview.RegularSputnikTextView;
import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityOnAirAskQuestionBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextInputEditText messageEditText;

    @NonNull
    public final AppCompatButton sendMessageButton;

    @NonNull
    public final RegularSputnikTextView sendMessageCounter;

    @NonNull
    public final RelativeLayout sendMessageLayout;

    @NonNull
    public final SimpleToolbarBinding toolbarSimpleLayout;

    public ActivityOnAirAskQuestionBinding(@NonNull RelativeLayout rootView,
            @NonNull TextInputEditText messageEditText,
            @NonNull AppCompatButton sendMessageButton, @NonNull RegularSputnikTextView sendMessageCounter,
            @NonNull RelativeLayout sendMessageLayout, @NonNull SimpleToolbarBinding toolbarSimpleLayout) {
        this.rootView = rootView;
        this.messageEditText = messageEditText;
        this.sendMessageButton = sendMessageButton;
        this.sendMessageCounter = sendMessageCounter;
        this.sendMessageLayout = sendMessageLayout;
        this.toolbarSimpleLayout = toolbarSimpleLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOnAirAskQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOnAirAskQuestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the inflater returns the layout root, which is what bind
        // expects; the parent only provides layout params.
        View root = inflater.inflate(R.layout.activity_on_air_ask_question, parent, false);
        if (attachToParent) {
            // Callers passing true must also pass a non-null parent, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOnAirAskQuestionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Each lookup sets id before searching, so a break leaves the id of that exact view. With
        // a missing send_message_counter, for example, the message names send_message_counter even
        // though the edit text and button were found.
        missingId: {
            id = R.id.message_edit_text;
            TextInputEditText messageEditText = ViewBindings.findChildViewById(rootView, id);
            if (messageEditText == null) {
                break missingId;
            }

            id = R.id.send_message_button;
            AppCompatButton sendMessageButton = ViewBindings.findChildViewById(rootView, id);
            if (sendMessageButton == null) {
                break missingId;
            }

            id = R.id.send_message_counter;
            RegularSputnikTextView sendMessageCounter = ViewBindings.findChildViewById(rootView, id);
            if (sendMessageCounter == null) {
                break missingId;
            }

            id = R.id.send_message_layout;
            RelativeLayout sendMessageLayout = ViewBindings.findChildViewById(rootView, id);
            if (sendMessageLayout == null) {
                break missingId;
            }

            id = R.id.toolbarSimpleLayout;
            // Fetched as a plain View; SimpleToolbarBinding.bind then binds its contents and may
            // throw on its own.
            View viewToolbarSimpleLayout = ViewBindings.findChildViewById(rootView, id);
            if (viewToolbarSimpleLayout == null) {
                break missingId;
            }
            SimpleToolbarBinding toolbarSimpleLayout = SimpleToolbarBinding.bind(viewToolbarSimpleLayout);

            return new ActivityOnAirAskQuestionBinding((RelativeLayout) rootView,
                    messageEditText, sendMessageButton, sendMessageCounter, sendMessageLayout,
                    toolbarSimpleLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the numeric id into its package:type/name form, so the error names
        // the view rather than showing a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
