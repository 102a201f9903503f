/*
 * Data binding for a layout that shows a BottomTitleArticleViewModel's title and country in two
 * text views, with a background image and a bottom-title container handed to the base class.
 * mDirtyFlags records pending work: setModel sets bit 0x1 and invalidateAll sets 0x2.
 * executeBindings clears the flags under the lock, then copies the model's title and country into
 * the views when either bit was set. Changes inside the model are not observed, since
 * onFieldChange always returns false.
 */
package com;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ru.belrolia.inosmi.article.bottomTitle.BottomTitleArticleViewModel;
import ru.belrolia.radioSp21.textview.ItalicTextView;
import ru.belrolia.radioSp21.textview.SemiBoldItalicTextView;
import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BottomTitleArticleBinding extends BottomTitleArticleBindingBase {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Views that are found only by id are listed with their slot in the bindings array. Slot 3 is
    // bg and slot 4 is bottomTitle, and the constructor passes both to the superclass.
    sViewsWithIds.put(R.id.bg, 3);
    sViewsWithIds.put(R.id.bottomTitle, 4);
  }
  // flags of the bindings that still have to be executed
  public long mDirtyFlags = -1L;
  // views
  @NonNull
  public final ItalicTextView country;
  @NonNull
  public final RelativeLayout root;
  @NonNull
  public final SemiBoldItalicTextView title;

  public BottomTitleArticleBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings gathers 5 views into an array indexed by slot: the root is slot 0, title slot 1
    // and country slot 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public BottomTitleArticleBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (LinearLayout) bindings[4]
        );
    this.country = (ItalicTextView) bindings[2];
    this.country.setTag(null);
    this.root = (RelativeLayout) bindings[0];
    this.root.setTag(null);
    this.title = (SemiBoldItalicTextView) bindings[1];
    this.title.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass fills the views from the model.
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so a pending 0x1 is replaced. Both bits lead to the same update
        // in executeBindings.
        mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    String lastText = null;
    String allText = null;

    synchronized(this) {
      // Reads and clears the flags under the lock. A setModel that races with this call then sets
      // fresh bits, which schedule another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    BottomTitleArticleViewModel viewModel = this.viewModel;
    if ((dirtyFlags & 0x3) != 0) {
        // With a null model both texts stay null, which clears the two views.
        if (viewModel != null) {
          lastText = viewModel.getTitle();
          allText = viewModel.getCountry();
        }
    }
    if ((dirtyFlags & 0x3) != 0) {
      TextViewBindingAdapter.setText(this.country, allText);
      TextViewBindingAdapter.setText(this.title, lastText);
    }
  }
  /**
   * Sets the view model and schedules a rebind.
   * @param viewModel The variable value to be set.
   */
  @Override
  public void setModel(@Nullable BottomTitleArticleViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    switch(variableId) {
      // 4 is the id of the model variable
      case 4 :
        setModel((BottomTitleArticleViewModel) variable);
        return true;
    }
    // Any other variable id returns false, telling the caller that this layout has no such
    // variable.
    return false;
  }
}
