/*
 * A bottom menu bar that inflates three toggle buttons for search, favorites and settings and
 * gives each its on and off icons and its click listener. All of this is done in initViews, which
 * every constructor calls, so the buttons are ready once construction ends. setTheme only changes
 * the panel's background color and does not touch the buttons.
 */
package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.FavoriteClickListener;
import androidx.annotation.RequiresApi;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import com.SearchClickListener;
import androidx.annotation.Nullable;
import com.SettingsClickListener;
import androidx.annotation.AttrRes;

import ru.belrolia.reader.R;

public class BottomMenuPanelView extends LinearLayout {

    public static final String logTag = BottomMenuPanelView.class.getSimpleName();

    public SwitchedButton searchButton;
    public SwitchedButton favoriteButton;
    public SwitchedButton settingsButton;

    /**
     * Last value passed to setTheme; zero until it is called.
     */
    public int theme;

    public BottomMenuPanelView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public BottomMenuPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BottomMenuPanelView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BottomMenuPanelView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Must run before the buttons are used, since they are looked up from the inflated layout
     * here.
     */
    public final void initViews() {
        // Passing this as the root attaches the layout's children directly to the panel.
        inflate(getContext(), R.layout.view_bottom_menu_panel, this);
        searchButton = findViewById(R.id.switch_search_button);
        favoriteButton = findViewById(R.id.switch_favorite_button);
        settingsButton = findViewById(R.id.switch_settings_button);

        // setIcons only stores the icons and listener and shows nothing, which is why the deselect
        // calls below are needed.
        searchButton.setIcons(R.drawable.menu_icon_search_on, R.drawable.menu_icon_search, new SearchClickListener());
        favoriteButton.setIcons(R.drawable.menu_icon_fav_on, R.drawable.menu_icon_fav, new FavoriteClickListener());
        settingsButton.setIcons(R.drawable.menu_icon_settings_on, R.drawable.menu_icon_settings, new SettingsClickListener());

        // Puts each button in the unselected state so its inactive icon is drawn from the start.
        searchButton.deselect();
        favoriteButton.deselect();
        settingsButton.deselect();
    }

    public void setTheme(int theme) {
        this.theme = theme;
        // Theme 1 picks the b_theme color. Theme 0 and any other value pick the w_theme color, so
        // for example theme 5 looks the same as theme 0.
        if (theme == 1) {
            setBackgroundColor(getResources().getColor(R.color.menu_bottom_panel_background_b_theme));
        } else if (theme == 0) {
            setBackgroundColor(getResources().getColor(R.color.menu_bottom_panel_background_w_theme));
        } else {
            setBackgroundColor(getResources().getColor(R.color.menu_bottom_panel_background_w_theme));
        }
    }
}
