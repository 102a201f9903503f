/*
 * Declares the data-binding class for the search screen layout. It holds final references to that
 * layout's views, including two nested bindings for included layouts, plus a bindable view model.
 * The static bind and inflate overloads all end in ViewDataBinding.bind or inflateInternal with
 * the same layout resource. They use the default binding component unless one is given, and a
 * concrete subclass supplies setViewModel.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import ru.belrolia.inosmi.search.viewmodel.InosmiSearchViewModel;
import ru.belrolia.radioSp21.textview.BoldSputnikTextView;
import ru.belrolia.reader.R;
import ru.belrolia.reader5.ui.view.RoundedImageView;
import ru.belrolia.reader5.ui.view.TagsView;
import ru.belrolia.reader5.ui.view.TryToReloadView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivitySearchBinding extends ViewDataBinding {
	
	@NonNull
	public final AppBarLayout appBar;
	
	@NonNull
	public final RoundedImageView roundedImage;
	
	@NonNull
	public final RelativeLayout headerLayout;
	
	@NonNull
	public final BoldSputnikTextView titleText;
	
	@NonNull
	public final RelativeLayout resultsLayout;
	
	/**
	 * Nested binding for an included layout; like the plain views, it is passed into the
	 * constructor already built.
	 */
	@NonNull
	public final NoHistoryBinding emptyState;
	
	@NonNull
	public final LinearLayout topLayout;
	
	@NonNull
	public final LinearLayout bottomLayout;
	
	@NonNull
	public final SearchNoResultsBinding errorState;
	
	@NonNull
	public final RelativeLayout rootLayout;
	
	@NonNull
	public final RecyclerView resultsList;
	
	@NonNull
	public final TryToReloadView reloadView;
	
	@NonNull
	public final SearchView searchView;
	
	@NonNull
	public final NestedScrollView scrollView;
	
	@NonNull
	public final TagsView tagsView;
	
	@NonNull
	public final Toolbar toolbar;
	
	@Bindable
	public InosmiSearchViewModel viewModel;
	
	/**
	 * The binding component, root view and local field count go to ViewDataBinding; every other
	 * argument is stored unchanged in the matching final field.
	 */
	public ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, RoundedImageView roundedImage, RelativeLayout headerLayout, BoldSputnikTextView titleText, RelativeLayout resultsLayout, NoHistoryBinding emptyState, LinearLayout topLayout, LinearLayout bottomLayout, SearchNoResultsBinding errorState, RelativeLayout rootLayout, RecyclerView resultsList, TryToReloadView reloadView, SearchView searchView, NestedScrollView scrollView, TagsView tagsView, Toolbar toolbar) {
		super(_bindingComponent, _root, _localFieldCount);
		this.appBar = appBar;
		this.roundedImage = roundedImage;
		this.headerLayout = headerLayout;
		this.titleText = titleText;
		this.resultsLayout = resultsLayout;
		this.emptyState = emptyState;
		this.topLayout = topLayout;
		this.bottomLayout = bottomLayout;
		this.errorState = errorState;
		this.rootLayout = rootLayout;
		this.resultsList = resultsList;
		this.reloadView = reloadView;
		this.searchView = searchView;
		this.scrollView = scrollView;
		this.tagsView = tagsView;
		this.toolbar = toolbar;
	}
	
	/**
	 * Binds an already inflated view of the search layout, using the default component from
	 * DataBindingUtil.
	 */
	public static ActivitySearchBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	
	@Deprecated
	public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
		// Looks the binding up by this layout resource; the cast assumes the result is an
		// ActivitySearchBinding subclass.
		return (ActivitySearchBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.sp21_activity_search);
	}
	
	@NonNull
	public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	
	@NonNull
	public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Same as the four-argument version with the default component; when attachToRoot is true,
		// the inflated root is added to root.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	
	@Deprecated
	@NonNull
	public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		return (ActivitySearchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sp21_activity_search, root, attachToRoot, bindingComponent);
	}
	
	@Deprecated
	@NonNull
	public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		// Passes a null parent and false, so the root is inflated detached and gets no layout
		// parameters from a parent.
		return (ActivitySearchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sp21_activity_search, null, false, bindingComponent);
	}
	
	/**
	 * Abstract here; the concrete binding class provides the implementation.
	 */
	public abstract void setViewModel(@Nullable InosmiSearchViewModel viewModel);
	
	@Nullable
	public InosmiSearchViewModel getViewModel() {
		return viewModel;
	}
}
