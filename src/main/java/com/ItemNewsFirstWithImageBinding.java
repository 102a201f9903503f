/*
 * Binds the first-news-with-image item layout to a holder of its six required child views and its
 * FrameLayout root. inflate creates the view tree, optionally adds it to a parent and hands it to
 * bind. bind finds each child by id in a fixed order and throws as soon as one is missing.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ui.view.SquareImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemNewsFirstWithImageBinding implements ViewBinding {
	
	@NonNull
	public final FrameLayout rootView;
	
	@NonNull
	public final ImageView shadowImage;
	
	@NonNull
	public final SquareImageView enclosureImage;
	
	@NonNull
	public final TextView timeText;
	
	@NonNull
	public final ImageView mediaIcon;
	
	@NonNull
	public final ImageView openedArticleImage;
	
	@NonNull
	public final TextView titleText;
	
	public ItemNewsFirstWithImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView shadowImage, @NonNull SquareImageView enclosureImage, @NonNull TextView timeText, @NonNull ImageView mediaIcon, @NonNull ImageView openedArticleImage, @NonNull TextView titleText) {
		this.rootView = rootView;
		this.shadowImage = shadowImage;
		this.enclosureImage = enclosureImage;
		this.timeText = timeText;
		this.mediaIcon = mediaIcon;
		this.openedArticleImage = openedArticleImage;
		this.titleText = titleText;
	}
	
	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}
	
	@NonNull
	public static ItemNewsFirstWithImageBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}
	
	@NonNull
	public static ItemNewsFirstWithImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot is false so the inflated root itself is returned; attaching is done
		// separately below and needs a non-null parent.
		View root = inflater.inflate(R.layout.item_news_first_with_image_adapter, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
	
	@NonNull
	public static ItemNewsFirstWithImageBinding bind(@NonNull View rootView) {
		
		// Holds the id being looked up; after a break it still names the child that was not found.
		int id;
		missingId:
		{
			// Lookups run in this order and stop at the first failure: if the time text view is
			// absent, id is item_first_news_time_text_view and the media icon, opened article and
			// title lookups are skipped.
			id = R.id.imageViewShadow;
			ImageView shadowImage = ViewBindings.findChildViewById(rootView, id);
			if (shadowImage == null) {
				break missingId;
			}
			
			id = R.id.item_first_news_enclosure_image_view;
			SquareImageView enclosureImage = ViewBindings.findChildViewById(rootView, id);
			if (enclosureImage == null) {
				break missingId;
			}
			
			id = R.id.item_first_news_time_text_view;
			TextView timeText = ViewBindings.findChildViewById(rootView, id);
			if (timeText == null) {
				break missingId;
			}
			
			id = R.id.item_first_news_with_image_media_article_icon;
			ImageView mediaIcon = ViewBindings.findChildViewById(rootView, id);
			if (mediaIcon == null) {
				break missingId;
			}
			
			id = R.id.item_news_opened_article_image_view;
			ImageView openedArticleImage = ViewBindings.findChildViewById(rootView, id);
			if (openedArticleImage == null) {
				break missingId;
			}
			
			id = R.id.item_news_title_text_view;
			TextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}
			
			// Reached only when all six children exist; the root must be a FrameLayout or the cast
			// throws ClassCastException.
			return new ItemNewsFirstWithImageBinding((FrameLayout) rootView, shadowImage, enclosureImage, timeText, mediaIcon, openedArticleImage, titleText);
		}
		// getResourceName turns the id into its resource name for the message of the
		// NullPointerException below.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
