/*
 * Binds the wrapped web-view item layout. inflate builds the view tree and bind looks up its one
 * required child by id. The result is a holder with the FrameLayout root and the web view, and
 * bind throws when the child is absent.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ui.view.WrappedWebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBodyWrappedWebViewBinding implements ViewBinding {
	
	@NonNull
	public final FrameLayout rootView;
	
	@NonNull
	public final WrappedWebView webView;
	
	public ItemBodyWrappedWebViewBinding(@NonNull FrameLayout rootView, @NonNull WrappedWebView webView) {
		this.rootView = rootView;
		this.webView = webView;
	}
	
	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}
	
	@NonNull
	public static ItemBodyWrappedWebViewBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}
	
	@NonNull
	public static ItemBodyWrappedWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflation never attaches here, so any attaching is done only by the explicit addView
		// below; attachToParent true needs a non-null parent.
		View root = inflater.inflate(R.layout.item_body_wrapped_web_view, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
	
	@NonNull
	public static ItemBodyWrappedWebViewBinding bind(@NonNull View rootView) {
		
		int id;
		missingId:
		{
			id = R.id.item_body_external_wrapped_web_view;
			WrappedWebView webView = ViewBindings.findChildViewById(rootView, id);
			if (webView == null) {
				break missingId;
			}
			
			// The root is cast to FrameLayout, so binding a view of another type fails with
			// ClassCastException.
			return new ItemBodyWrappedWebViewBinding((FrameLayout) rootView, webView);
		}
		// Reached only through the break; the message names the missing view's resource.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
