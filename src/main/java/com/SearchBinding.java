/*
 * Data-binding class for the search screen. It maps the inflated layout into 18 slots and hands
 * them to the ActivitySearchBinding superclass as typed views. A bit mask in mDirtyFlags records
 * pending work: setViewModel sets bit 0x1 and invalidateAll sets 0x2, and each then requests a
 * rebind. executeBindings takes and clears the mask under a lock. When either bit is set, it
 * installs or clears the back click listener on the rounded image from the current view model.
 */
package com;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.belrolia.inosmi.search.viewmodel.InosmiSearchViewModel;
import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SearchBinding extends ActivitySearchBinding  {

    /**
     * The static block maps each view id to its slot in the bindings array; slots 0 to 4 have no
     * entry in this table.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    public final CoordinatorLayout mCoordinator;
    @Nullable
    public final  ContentIncludeBinding mIncludedBinding;
    public long mDirtyFlags;
    public OnBackClickListener mOldListener;

    static {
        sViewsWithIds = new SparseIntArray();
        sIncludes = null;
        sViewsWithIds.put(R.id.resultEmpty, 5);
        sViewsWithIds.put(R.id.noHistory, 6);
        sViewsWithIds.put(R.id.appBarLayout, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.searchView, 9);
        sViewsWithIds.put(R.id.searchNewsList, 10);
        sViewsWithIds.put(R.id.tagsAndSuggestionsContainer, 11);
        sViewsWithIds.put(R.id.queryHistoryContainer, 12);
        sViewsWithIds.put(R.id.historyHeader, 13);
        sViewsWithIds.put(R.id.tagsView, 14);
        sViewsWithIds.put(R.id.queryHistoryList, 15);
        sViewsWithIds.put(R.id.contentContainer, 16);
        sViewsWithIds.put(R.id.searchRepeat, 17);
    }

    public SearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 18 is the size of the bindings array, one more than 17, the highest slot index in the id
        // table.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 18, sIncludes, sViewsWithIds));
    }
    public SearchBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The included layouts at slots 6 and 5 are bound only when found, so those two arguments
        // may be null.
        super(bindingComponent, view, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[7]
                , (ru.belrolia.reader5.ui.view.RoundedImageView) bindings[2]
                , (RelativeLayout) bindings[16]
                , (ru.belrolia.radioSp21.textview.BoldSputnikTextView) bindings[13]
                , (RelativeLayout) bindings[3]
                , (bindings[6] != null) ? NoHistoryBinding.bind((View) bindings[6]) : null
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[15]
                , (bindings[5] != null) ? SearchNoResultsBinding.bind((View) bindings[5]) : null
                , (RelativeLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]
                , (ru.belrolia.reader5.ui.view.TryToReloadView) bindings[17]
                , (androidx.appcompat.widget.SearchView) bindings[9]
                , (androidx.core.widget.NestedScrollView) bindings[11]
                , (ru.belrolia.reader5.ui.view.TagsView) bindings[14]
                , (androidx.appcompat.widget.Toolbar) bindings[8]
        );

        // The initial all-ones value is replaced when invalidateAll runs at the end of the
        // constructor.
        this.mDirtyFlags = -1;

        this.roundedImage.setTag(null);
        this.resultsLayout.setTag(null);
        this.mCoordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1];
        this.mCoordinator.setTag(null);
        this.mIncludedBinding = (bindings[4] != null) ? ContentIncludeBinding.bind((View) bindings[4]) : null;
        this.rootLayout.setTag(null);

        setRootTag(view);
        // The constructor ends with only bit 0x2 set and a rebind requested, so the first
        // executeBindings pass wires the listener.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen together under the lock. A setViewModel call arriving
        // during the pass sets its bit afresh and triggers another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener viewModelOnBackClickComRianReader5ViewControllerSearchSearchInosmiViewModelAndroidViewViewOnClickListener = null;
        InosmiSearchViewModel viewModel = this.viewModel;

        // Mask 0x3 covers both the view-model bit and the invalidate bit. With a null view model
        // the listener stays null, so the click handler is removed.
        if (( dirtyFlags & 0x3L) != 0) {
            // One OnBackClickListener is created lazily and reused across passes; setValue only
            // swaps the view model it forwards to.
            if (viewModel != null) {
                // read viewModel::onBackClick
                viewModelOnBackClickComRianReader5ViewControllerSearchSearchInosmiViewModelAndroidViewViewOnClickListener = (((mOldListener == null) ? (mOldListener = new OnBackClickListener()) : mOldListener).setValue(viewModel));
            }}

        if ((dirtyFlags & 0x3L) != 0) {
            this.roundedImage.setOnClickListener(viewModelOnBackClickComRianReader5ViewControllerSearchSearchInosmiViewModelAndroidViewViewOnClickListener);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from either setViewModel or invalidateAll, counts as pending until
            // executeBindings clears the mask.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so a pending 0x1 bit is dropped. The rebind still
            // happens, because the 0x3 mask in executeBindings treats both bits alike.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 3 is the only one handled, and setViewModel passes the same id to
            // notifyPropertyChanged. Any other id returns false, and a value of the wrong type
            // with id 3 fails the cast.
            case 3 :
                setViewModel((InosmiSearchViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }
    @Override
    public void setViewModel(@Nullable InosmiSearchViewModel viewModel) {
        // The field is written before the dirty bit is set, so the pass triggered by requestRebind
        // reads the new view model.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Because this returns false, no observed field change ever marks the binding dirty.
        return false;
    }

public static class OnBackClickListener implements View.OnClickListener{
    public InosmiSearchViewModel value;
    public OnBackClickListener setValue(InosmiSearchViewModel value) {
        this.value = value;
        // setValue returns null for a null view model and otherwise returns the reused listener
        // itself.
        return value == null ? null : this; }

    @Override
    public void onClick(View view) {
        // Each click is forwarded to the view model given by the latest setValue call.
        this.value.onBackClick(view); }
}
}
