/*
 * Shows the user's favorite articles inside the settings layout, themed from the stored
 * settings_theme value. onCreate registers on EventBus, styles the toolbar and status bar, and
 * hides the progress view. onResume then posts a delayed ShowListFavoritesFragment event, and its
 * handler adds a ListOfArticlesFragment in favorites mode if no fragment with that tag exists yet.
 * The toolbar's navigation click posts CloseFavorites, which finishes the activity, and the back
 * key finishes it directly. onPause commits ApiEngineHelper's duty values before pausing.
 */
package ru.belrolia.reader.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import de.greenrobot.event.EventBus;
import com.EventClickListener;
import androidx.annotation.Nullable;
import com.ThemeColors;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.event.favorite.CloseFavorites;
import ru.belrolia.reader4.event.favorite.ShowListFavoritesFragment;
import ru.belrolia.reader5.activity.NavigationBaseActivity;
import ru.belrolia.reader5.ui.fragment.ListOfArticlesFragment;

/**
 * Предназначена для отображения фрагмента с избранными статьями
 *
 */

public class FavoritesActivity extends NavigationBaseActivity {
    //layout///////////////////////////////////
    public Toolbar toolbar;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Guarded so the same instance is never registered on EventBus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        findViewById(R.id.root_settings_activity).setBackgroundColor(ThemeColors.whiteBlackGrayColor(this, ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)));

        toolbar = findViewById(R.id.toolbar);
        // The settings title set here is replaced by the favorites title through setToolbarTitle a
        // few lines below.
        toolbar.setTitle(R.string.settings_title);
        setSupportActionBar(toolbar);

        final ActionBar mSupportActionBar = getSupportActionBar();
        if (mSupportActionBar != null) {
            mSupportActionBar.setDisplayHomeAsUpEnabled(true);
            mSupportActionBar.setDisplayShowHomeEnabled(true);
        }

        // A navigation click posts CloseFavorites, which the event handler below turns into
        // finish().
        toolbar.setNavigationOnClickListener(new EventClickListener<>(CloseFavorites.class));

        setToolbarTitle(getResources().getString(R.string.favorites_title));

        updateBarBg();

        // Null-checked so a layout without a progress view does not crash onCreate.
        final View view = findViewById(R.id.activity_progress_view);
        if (view != null) {
            view.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        final String message = "onDestroy():" + this;

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    public void onEventMainThread(final CloseFavorites closeMagazine) {
        finish();
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        // Stored values are committed before the superclass pause runs.
        ApiEngineHelper.getInstance().commitDutyValues();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!isFavoritesFragmentShown()) {
            // The event arrives about 100 ms later. showFavoritesFragment checks isResumedState
            // when it runs, so if the activity has left the resumed state by then, no fragment is
            // added.
            new ShowListFavoritesFragment().postDelayed(100L);
        }
    }

    public final void updateBarBg() {
        if (toolbar == null) {
            return;
        }
        // The theme is read fresh on each call, so a changed setting takes effect the next time
        // this runs.
        int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        toolbar.setBackgroundColor(ThemeColors.whiteBarBgColor(getApplicationContext(), theme));
        ThemeColors.applyStatusBarColor(this, theme);
    }

    /**
     * A null title becomes an empty string. toolbar must already be assigned, because it is not
     * null-checked here.
     */
    public final void setToolbarTitle(@Nullable final String title) {
        if (title == null) {
            toolbar.setTitle("");
        } else {
            toolbar.setTitle(title);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public final void showFavoritesFragment() {
        // A transaction is committed only while resumed, which keeps a commit from happening after
        // state has been saved.
        if (isResumedState()) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The favorites list is ListOfArticlesFragment with IS_FAVORITES (its articles open
            // through this activity, an IArticlesActivityRunner).
            final Fragment fragment = new ListOfArticlesFragment();
            final Bundle arguments = new Bundle();
            arguments.putBoolean(ListOfArticlesFragment.IS_FAVORITES, true);
            arguments.putBoolean(ListOfArticlesFragment.HAS_BACK_BUTTON, true);
            fragment.setArguments(arguments);
            // The tag must match the lookup in isFavoritesFragmentShown, or every resume would add
            // the list again.
            transaction.replace(R.id.container_settings, fragment, ListOfArticlesFragment.class.getName());
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commit();
        }
    }

    public final boolean isFavoritesFragmentShown() {
        return getSupportFragmentManager().findFragmentByTag(ListOfArticlesFragment.class.getName()) != null;
    }

    public void onEventMainThread(final ShowListFavoritesFragment event) {
        showFavoritesFragment();
    }
}
