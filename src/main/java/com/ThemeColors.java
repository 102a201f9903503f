/*
 * Maps a theme number to one of two color resources for each UI element and resolves it through a
 * class-wide cache, plus a few helpers that set drawables, the status bar color and a tinted back
 * arrow. Almost every getter compares the theme with DEFAULT_THEME (0) and passes one of two
 * R.color ids to getCachedColor. getCachedColor resolves an id once through ContextCompat and
 * keeps the int in colorCache, so later calls for that id skip the resource lookup. Any theme
 * other than 0, negative ones included, takes the second branch. reactionsBgColor and
 * quizTitleBgColor return drawable ids instead, and the apply methods write straight to the given
 * view, image view or window.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.belrolia.reader.R;
import ru.belrolia.reader5.activity.MenuActivity;
import androidx.core.content.ContextCompat;

/**
 * All members are static. Every static synchronized method locks the ThemeColors class object, so
 * two threads calling getters take turns. getCachedColor, reactionsBgColor, quizTitleBgColor and
 * getBackIconDrawable take no lock.
 */
public class ThemeColors {
    /**
     * Keyed by color resource id alone, with the resolved ARGB int as the value; the Context is
     * not part of the key. Nothing in this class removes or overwrites an entry. So the context of
     * the first call for an id fixes that id's color for as long as the class stays loaded, and
     * later calls with another context or configuration get the same int. SparseIntArray holds
     * primitive ints, so lookups do not box.
     */
    public final static SparseIntArray colorCache = new SparseIntArray();
    /**
     * The value 0 selects the first (_w_) resource in each getter. Example: a caller passing 0
     * gets menu_bg_w_theme from menuBgColor, and one passing 1, 2 or -1 gets menu_bg_b_theme. Any
     * new getter has to keep the same comparison with this constant, or themes will disagree
     * between screens.
     */
    @ColorInt
    public final static int DEFAULT_THEME = 0;

    /**
     * Both branches go through getCachedColor. The first call for a theme resolves the resource,
     * and every later call for that theme is a single sparse-array lookup under the class lock.
     */
    public synchronized static int menuBgColor(final Context context, final int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.menu_bg_w_theme)
                : getCachedColor(context, R.color.menu_bg_b_theme);
    }

    @ColorInt
    public synchronized static int menuItemHeaderTextColor(final Context context, final int theme) {
        return theme == DEFAULT_THEME ?
                getCachedColor(context, R.color.menu_item_header_text_w_theme) :
                getCachedColor(context, R.color.menu_item_header_text_b_theme);
    }

    @ColorInt
    public synchronized static int menuItemHeaderBgColor(final Context context, final int theme) {
        return theme == DEFAULT_THEME ?
                getCachedColor(context, R.color.menu_item_header_bg_w_theme) :
                getCachedColor(context, R.color.menu_item_header_bg_b_theme);
    }

    @ColorInt
    public synchronized static int menuItemHeaderBottomLineColor(final Context context, final int theme) {
        return theme == DEFAULT_THEME ?
                getCachedColor(context, R.color.menu_item_header_bottom_line) :
                getCachedColor(context, R.color.menu_item_header_bottom_line);
    }

    @ColorInt
    public synchronized static int menuItemSubitemFirstLetterColor(final Context context, final int theme) {
        return theme == DEFAULT_THEME ?
                getCachedColor(context, R.color.menu_item_subitem_first_letter_w_theme) :
                getCachedColor(context, R.color.menu_item_subitem_first_letter_b_theme);
    }

    /**
     * The selected and unselected subitem getters use four distinct ids, so switching a row
     * between selected and unselected never shares a cache entry.
     */
    @ColorInt
    public synchronized static int menuItemSubitemSelectedTextColor(final Context context, final int theme) {
        return theme == DEFAULT_THEME ?
                getCachedColor(context, R.color.menu_item_subitem_selected_text_w_theme) :
                getCachedColor(context, R.color.menu_item_subitem_selected_text_b_theme);
    }

    @ColorInt
    public synchronized static int menuItemSubitemUnselectedTextColor(final Context context, final int theme) {
        return theme == DEFAULT_THEME ?
                getCachedColor(context, R.color.menu_item_subitem_unselected_text_w_theme) :
                getCachedColor(context, R.color.menu_item_subitem_unselected_tetx_b_theme);
    }

    @ColorInt
    public synchronized static int menuItemSubitemSelectedBgColor(final Context context, final int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.menu_item_subitem_selected_bg_w_theme)
                : getCachedColor(context, R.color.menu_item_subitem_selected_bg_b_theme);
    }

    @ColorInt
    public synchronized static int menuItemSubitemUnselectedBgColor(final Context context, final int theme) {
        return theme == DEFAULT_THEME ?
                getCachedColor(context, R.color.menu_item_subitem_unselected_bg_w_theme) :
                getCachedColor(context, R.color.menu_item_subitem_unselected_bg_b_theme);
    }

    public synchronized static int datePublishedColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.date_published_white_sheme)
                : getCachedColor(context, R.color.date_published_black_sheme);
    }

    public synchronized static int articleTitleBlockBottomLineBgColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.article_title_block_bottom_line_bg_w_theme)
                : getCachedColor(context, R.color.article_title_block_bottom_line_bg_b_theme);
    }

    /**
     * Its two resources are the same pair that articleTextSwappedColor uses in reverse order, so
     * the two methods together fill only two cache slots.
     */
    public synchronized static int articleTextColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.article_text_w_theme)
                : getCachedColor(context, R.color.article_text_b_theme);
    }

    /**
     * Inverts articleTextColor: theme 0 returns article_text_b_theme and any other theme returns
     * article_text_w_theme. This gives text drawn on a background of the opposite theme.
     */
    public synchronized static int articleTextSwappedColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.article_text_b_theme)
                : getCachedColor(context, R.color.article_text_w_theme);
    }

    public synchronized static int articleTitleWithoutImageColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.article_title_without_image_w_theme)
                : getCachedColor(context, R.color.article_title_without_image_b_theme);
    }

    public synchronized static int articleTitleBgNoImageColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.article_title_bg_without_image_w_theme)
                : getCachedColor(context, R.color.article_title_bg_without_image_b_theme);
    }

    /**
     * Shares its theme-0 resource with articleTitleBgNoImageColor but takes bar_bg_b_theme
     * otherwise. The two methods return the same color when theme is 0 and can differ only for
     * other themes.
     */
    public synchronized static int articleTitleBgNoImageThemeColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.article_title_bg_without_image_w_theme)
                : getCachedColor(context, R.color.bar_bg_b_theme);
    }

    public synchronized static int articleLinkColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.article_link_w_theme)
                : getCachedColor(context, R.color.article_link_b_theme);
    }

    public synchronized static int articleQuoteBgColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.article_quote_bg_w_theme)
                : getCachedColor(context, R.color.article_quote_bg_b_theme);
    }

    /**
     * For theme 0 the resolved color may be fully transparent, so its int can be 0. getCachedColor
     * still stores and returns it as a cached entry and does not resolve it again.
     */
    public synchronized static int transparentBlackColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.transparent)
                : getCachedColor(context, R.color.black);
    }

    /**
     * The non-zero branch reuses image_placeholder_b_theme, the same id as imagePlaceholderColor's
     * dark branch, so both methods return one cached int there.
     */
    public synchronized static int bgAudioHolderColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.bg_audio_holder)
                : getCachedColor(context, R.color.image_placeholder_b_theme);
    }

    public synchronized static int imagePlaceholderColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.image_placeholder_w_theme)
                : getCachedColor(context, R.color.image_placeholder_b_theme);
    }

    /**
     * Reads exactly the same two resources as mediaDescriptionBackgroundColor, so both return
     * identical values for every theme.
     */
    public synchronized static int mediaDescriptionBgColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.media_description_background_w_theme)
                : getCachedColor(context, R.color.media_description_background_b_theme);
    }

    public synchronized static int searchListBgColor(final Context context, final int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.search_list_bg_color)
                : getCachedColor(context, R.color.search_list_bg_color_dark);
    }

    public synchronized static int favouritesListBgColor(final Context context, final int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.favourites_list_bg_color)
                : getCachedColor(context, R.color.favourites_list_bg_color_dark);
    }

    /**
     * Shares R.color.white with whiteBarBgColor for theme 0, so both read one cache entry there.
     * For other themes they split into black_gray and bar_bg_b_theme.
     */
    public synchronized static int whiteBlackGrayColor(final Context context, final int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.white)
                : getCachedColor(context, R.color.black_gray);
    }

    @ColorInt
    public synchronized static int whiteBarBgColor(final Context context, final int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.white)
                : getCachedColor(context, R.color.bar_bg_b_theme);
    }

    public synchronized static int accentColor(final Context context, final int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.accent_color_w_theme)
                : getCachedColor(context, R.color.accent_color_b_theme);
    }

    public synchronized static int dateSchemeColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.date_white_sheme)
                : getCachedColor(context, R.color.date_black_sheme);
    }

    public synchronized static int newsBgColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.news_bg_w_theme)
                : getCachedColor(context, R.color.news_bg_b_theme);
    }

    /**
     * The non-zero branch reuses the selected-subitem background of the menu, so the loading
     * background and a selected menu row have the same color there.
     */
    public synchronized static int loadingBgColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.loading_bg_w_theme)
                : getCachedColor(context, R.color.menu_item_subitem_selected_bg_b_theme);
    }

    /**
     * Mixes two families: for theme 0 it returns the media description background, otherwise the
     * article title block's bottom line color.
     */
    public synchronized static int mediaDescriptionOrBottomLineColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.media_description_background_w_theme)
                : getCachedColor(context, R.color.article_title_block_bottom_line_bg_b_theme);
    }

    public synchronized static int mediaDescriptionBackgroundColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.media_description_background_w_theme)
                : getCachedColor(context, R.color.media_description_background_b_theme);
    }

    public synchronized static int articleLinkedTextColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.article_linked_text_w_theme)
                : getCachedColor(context, R.color.article_linked_text_b_theme);
    }

    public synchronized static int articleLinkedBgColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.article_linked_bg_w_theme)
                : getCachedColor(context, R.color.article_linked_bg_b_theme);
    }

    public synchronized static int quoteColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.quote)
                : getCachedColor(context, R.color.quote_black_scheme);
    }

    /**
     * Picks black for theme 0 and white otherwise, the reverse order of most getters here. This
     * suits foreground content drawn on the themed backgrounds.
     */
    @ColorInt
    public synchronized static int blackWhiteColor(final Context context, final int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.black)
                : getCachedColor(context, R.color.white);
    }

    // Personal Office
    public synchronized static int personalOfficeAvatarBorderColor(final Context context, final int theme) {
        // The eight personal office getters follow the usual two-resource pattern with distinct
        // names, so they add at most sixteen cache entries, each resolved on its first use.
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.personal_office_avatar_border_w_theme)
                : getCachedColor(context, R.color.personal_office_avatar_border_b_theme);
    }

    public synchronized static int personalOfficeNameTextColor(final Context context, final int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.personal_office_name_text_w_theme)
                : getCachedColor(context, R.color.personal_office_name_text_b_theme);
    }

    public synchronized static int personalOfficeLoginTextColor(final Context context, final int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.personal_office_login_text_w_theme)
                : getCachedColor(context, R.color.personal_office_login_text_b_theme);
    }

    public synchronized static int personalOfficeLoginLinkColor(final Context context, final int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.personal_office_login_link_w_theme)
                : getCachedColor(context, R.color.personal_office_login_link_b_theme);
    }

    public synchronized static int personalOfficeErrorBgColor(final Context context, final int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.personal_office_error_bg_w_theme)
                : getCachedColor(context, R.color.personal_office_error_bg_b_theme);
    }

    public synchronized static int personalOfficeErrorTextColor(final Context context, final int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.personal_office_error_text_w_theme)
                : getCachedColor(context, R.color.personal_office_error_text_b_theme);
    }

    public synchronized static int personalOfficeEditTextColor(final Context context, final int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.personal_office_edit_text_w_theme)
                : getCachedColor(context, R.color.personal_office_edit_text_b_theme);
    }

    public synchronized static int personalOfficeChangeDataTextColor(final Context context, final int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.personal_office_change_data_text_w_theme)
                : getCachedColor(context, R.color.personal_office_change_data_text_b_theme);

    }

    // Comments
    public static int reactionsBgColor(Context context, int theme) {
        // Returns a drawable resource id, not a resolved color int. It must go to a call that
        // takes a resource id, such as setBackgroundResource, and not to setBackgroundColor. No
        // cache lookup or class lock is involved.
        return theme == DEFAULT_THEME
                ? R.drawable.reactions_bg_w_theme
                : R.drawable.reactions_bg_b_theme;
    }

    /**
     * Same contract as reactionsBgColor: the result is an R.drawable id chosen by theme, and
     * nothing is resolved or cached here.
     */
    public static int quizTitleBgColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? R.drawable.quiz_title_w_bg
                : R.drawable.quiz_title_b_bg;
    }

    /**
     * The non-zero branch returns bar_bg_b_theme, the same color as whiteBarBgColor's dark branch.
     */
    public synchronized static int whiteDelimiterSettingsColor(final Context context, final int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.white_delimiter_settings)
                : getCachedColor(context, R.color.bar_bg_b_theme);
    }

    public static synchronized int tabletFirstBlockDelimiterColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.tablet_first_block_delimiter_w_theme)
                : getCachedColor(context, R.color.tablet_first_block_delimiter_b_theme);
    }

    /**
     * The comment-related getters below all use the same 0 or other split. Only the resource pair
     * changes, so adding one means two new R.color ids and no other change.
     */
    public synchronized static int oneCommentDialogBgColor(final Context context, final int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.one_comment_dialog_bg_w_theme)
                : getCachedColor(context, R.color.one_comment_dialog_bg_b_theme);
    }

    @ColorInt
    public synchronized static int authorNameColor(final Context context, final int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.author_name_color_white_theme)
                : getCachedColor(context, R.color.author_name_color_dark_theme);
    }

    @ColorInt
    public synchronized static int articleCommentDateColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.article_comment_date_w_theme)
                : getCachedColor(context, R.color.article_comment_date_b_theme);
    }

    @ColorInt
    public synchronized static int articleCommentBodyColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.article_comment_body_w_theme)
                : getCachedColor(context, R.color.article_comment_body_b_theme);
    }

    @ColorInt
    public synchronized static int articleCommentSeparatorColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.article_comment_separator_color_w_theme)
                : getCachedColor(context, R.color.article_comment_separator_color_b_theme);
    }

    @ColorInt
    public synchronized static int articleCommentUserNameColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.article_comment_user_name_w_theme)
                : getCachedColor(context, R.color.article_comment_user_name_b_theme);
    }
    /**
     * commentDateColor and commentDateOwnColor read different resources. The "own" variants below
     * give the caller's own comments separate colors, and the caller chooses which method to call.
     */
    @ColorInt
    public synchronized static int commentDateColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.comment_date_w_theme)
                : getCachedColor(context, R.color.comment_date_b_theme);
    }

    @ColorInt
    public synchronized static int commentDateOwnColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.comment_date_own_w_theme)
                : getCachedColor(context, R.color.comment_date_own_b_theme);
    }

    @ColorInt
    public synchronized static int commentUserNameColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.comment_user_name_w_theme)
                : getCachedColor(context, R.color.comment_user_name_b_theme);
    }

    @ColorInt
    public synchronized static int commentReplyUserNameTextColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.comment_reply_user_name_text_w_theme)
                : getCachedColor(context, R.color.comment_reply_user_name_text_b_theme);
    }

    /**
     * The parent-comment getters (user name, body, and their own variants) each read a distinct
     * pair, six ids across these four methods and commentParentBgColor.
     */
    @ColorInt
    public synchronized static int commentParentUserNameColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.comment_parent_user_name_w_theme)
                : getCachedColor(context, R.color.comment_parent_user_name_b_theme);
    }

    @ColorInt
    public synchronized static int commentParentBodyColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.comment_parent_body_w_theme)
                : getCachedColor(context, R.color.comment_parent_body_b_theme);
    }

    @ColorInt
    public synchronized static int commentParentUserNameOwnColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.comment_parent_user_name_own_w_theme)
                : getCachedColor(context, R.color.comment_parent_user_name_own_b_theme);
    }

    @ColorInt
    public synchronized static int commentParentBodyOwnColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.comment_parent_body_own_w_theme)
                : getCachedColor(context, R.color.comment_parent_body_own_b_theme);
    }

    /**
     * The selected-body background is a separate resource from commentBodyBgColor, so highlighting
     * a comment swaps between two cached ints without new resource lookups.
     */
    @ColorInt
    public synchronized static int commentBodySelBgColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.comment_body_sel_bg_w_theme)
                : getCachedColor(context, R.color.comment_body_sel_bg_b_theme);
    }

    @ColorInt
    public synchronized static int commentBodyOwnColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.comment_body_own_w_theme)
                : getCachedColor(context, R.color.comment_body_own_b_theme);

    }

    /**
     * The settings text getters, this one and valueTextSettingsColor, follow the same pattern; the
     * description and value texts have their own ids in each theme.
     */
    @ColorInt
    public synchronized static int descriptionTextSettingsColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.description_text_settings_w_theme)
                : getCachedColor(context, R.color.description_text_settings_b_theme);
    }

    @ColorInt
    public synchronized static int commentBgColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.comment_bg_w_theme)
                : getCachedColor(context, R.color.comment_bg_b_theme);
    }

    @ColorInt
    public synchronized static int commentBodyBgColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.comment_body_bg_w_theme)
                : getCachedColor(context, R.color.comment_body_bg_b_theme);
    }

    @ColorInt
    public synchronized static int commentBottomSheetTextColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.comment_bottom_sheet_text_w_theme)
                : getCachedColor(context, R.color.comment_bottom_sheet_text_b_theme);
    }

    @ColorInt
    public synchronized static int commentBottomSheetBgColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.comment_bottom_sheet_bg_w_theme)
                : getCachedColor(context, R.color.comment_bottom_sheet_bg_b_theme);
    }

    @ColorInt
    public synchronized static int commentParentBgColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.comment_parent_bg_w_theme)
                : getCachedColor(context, R.color.comment_parent_bg_b_theme);
    }

    @ColorInt
    public synchronized static int commentBodyColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.comment_body_w_theme)
                : getCachedColor(context, R.color.comment_body_b_theme);
    }

    @ColorInt
    public synchronized static int commentSendMessageLayoutBgColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.comment_send_message_layout_bg_w_theme)
                : getCachedColor(context, R.color.comment_send_message_layout_bg_b_theme);
    }

    @ColorInt
    public static synchronized int commentSendMessageTextColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.comment_send_message_text_w_theme)
                : getCachedColor(context, R.color.comment_send_message_text_b_theme);
    }

    @ColorInt
    public synchronized static int valueTextSettingsColor(Context context, int theme) {
        return theme == DEFAULT_THEME
                ? getCachedColor(context, R.color.value_text_settings_w_theme)
                : getCachedColor(context, R.color.value_text_settings_b_theme);
    }

    /**
     * A new drawable is fetched through the view's own context on every call, and it replaces the
     * whole current background. Unlike the color getters, nothing is cached, so repeated calls
     * reload the resource each time.
     */
    public static synchronized void applyButtonBackground(@NonNull View v, int theme) {
        int id = theme == DEFAULT_THEME
                ? R.drawable.button_bg_white
                : R.drawable.button_bg_black;
        // ContextCompat.getDrawable throws Resources.NotFoundException if the id cannot be found,
        // so this never silently clears the background for a bad id.
        v.setBackground(ContextCompat.getDrawable(v.getContext(), id));
    }

    /**
     * Sets the separator as the image content, not the background, so any background already on
     * the ImageView is kept.
     */
    public static synchronized void applyBlockSeparator(@NonNull ImageView imageView, int theme) {
        int id = theme == DEFAULT_THEME
                ? R.drawable.block_separator
                : R.drawable.block_separator_black;
        imageView.setImageResource(id);
    }

    /**
     * The status bar color depends only on whether the activity is a MenuActivity. Both candidate
     * colors go through getCachedColor with the activity as context.
     */
    public synchronized static void applyStatusBarColor(final Activity activity, final int theme) {
        // A null activity makes the call a no-op, so callers can pass an activity that may already
        // be gone without checking first.
        if (activity == null) {
            return;
        }

        // An activity with no window leaves nothing to color, so the method returns before
        // resolving any color.
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        // The color is resolved before any window flag is changed. Clearing
        // FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are needed because
        // the window paints the setStatusBarColor value only when it draws the system bar
        // backgrounds itself and the status bar is not translucent.
        int color;
        // instanceof also matches subclasses of MenuActivity, so they get the primary color as
        // well.
        if (activity instanceof MenuActivity) {
            color = getCachedColor(activity, R.color.primary);
        } else {
            color = getCachedColor(activity, R.color.nobble_gray);
        }

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(color);
    }

    /**
     * Presence is tested with indexOfKey instead of comparing get() with 0, because a resolved
     * color can itself be 0 (fully transparent black, 0x00000000). A value check would resolve
     * such a color again on every call. Because the key was just stored, the default 0 passed to
     * get is never what comes back. If ContextCompat.getColor throws, put is not reached and
     * nothing is cached for that id.
     */
    @ColorInt
    public static int getCachedColor(final Context context, @ColorRes final int colorRes) {
        // SparseIntArray keeps its keys sorted, so this check is a binary search, O(log n) in the
        // number of ids cached so far. Inserting a new id shifts the later entries. When reached
        // through a synchronized getter this runs under the class lock; a direct call does not.
        if (colorCache.indexOfKey(colorRes) < 0) {
            colorCache.put(colorRes, ContextCompat.getColor(context, colorRes));
        }

        return colorCache.get(colorRes, 0);
    }

    /**
     * Returns null when no back-arrow drawable can be found by name, or when loading it yields
     * null. Callers must handle null before setting it on a toolbar or view.
     */
    @Nullable
    public static Drawable getBackIconDrawable(Context context, int color) {
        // Имя ресурса иконки выбирается по версии SDK
        String backIconResName = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ?
                "abc_ic_ab_back_material" : "abc_ic_ab_back_mtrl_am_alpha";

        // getIdentifier searches the application's own package for a drawable with this name and
        // returns 0 when there is none. Lookup by name is slower than a compiled R id, but it lets
        // either resource name be tried at run time.
        int backIconId = context.getResources().getIdentifier(
                backIconResName, "drawable", context.getPackageName());
        // Если ресурс не найден, пробуем имя "abc_ic_ab_back_material"
        if (backIconId == 0) {
            // The fallback name differs from the first lookup only below M. On M and later both
            // lookups use the same name, so a second 0 leads to the null return that follows.
            backIconId = context.getResources().getIdentifier(
                    "abc_ic_ab_back_material", "drawable", context.getPackageName());
        }
        // An id of 0 is never a valid resource, so passing it on to getDrawable would throw.
        // Returning null here turns that case into a value the caller can check.
        if (backIconId == 0)
            return null;

        Drawable backIconInitial = ContextCompat.getDrawable(context, backIconId);
        if (backIconInitial == null)
            return null;
        // SRC_ATOP keeps the arrow's alpha mask and replaces its color channels with the given
        // color. Example: with color 0xFFFFFFFF, opaque arrow pixels become white,
        // semi-transparent edges become semi-transparent white, and transparent pixels stay
        // transparent.
        backIconInitial.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        return backIconInitial;
    }
}
