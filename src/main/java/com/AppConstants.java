/*
 * Holds the fixed strings used for analytics screen, action, event, label and source names, plus a
 * few app-wide numbers, as constants in nested classes. Nothing here runs. Being static final
 * primitives and strings, the values are inlined into callers at compile time and compared as
 * exact, case-sensitive text. Several values are spelled the same in different groups, so the
 * string alone does not show which constant produced it.
 */
package com;

public class AppConstants {


    /**
     * Screen values for menus and their pages; MENU is the value MenuDrawerListener reports when
     * the drawer opens. Subpages use the "Parent::Child" form, as in "Settings::Feeds".
     */
    public static class MenuNames {
        public static final String FEED = "Feed";
        public static final String FAVORITES = "Favorites";
        public static final String MENU = "Menu";
        public static final String ARTICLE_MENU = "Article";
        public static final String COMMENTS = "Comments";
        public static final String SETTINGS_MENU = "Settings";
        public static final String SEARCH_MENU = "Search";

        public static final String SETTINGS_FEEDS = "Settings::Feeds";
        /**
         * Same text as ScreenNames.SETTINGS_FONT_SIZE, so events reported with either constant
         * cannot be told apart.
         */
        public static final String SETTINGS_FONT_SIZE_MENU = "Settings::FontSize";
        /**
         * Singular "Notification", unlike ScreenNames.SETTINGS_NOTIFICATIONS. The two strings do
         * not match, so they are not interchangeable.
         */
        public static final String SETTINGS_NOTIFICATION = "Settings::Notification";
        public static final String SETTINGS_TERMS = "Settings::Terms";
        public static final String SETTINGS_ABOUT = "Settings::About";

        public static final String ENABLED = "Enabled";
        public static final String DISABLED = "Disabled";

        public static final String IMAGE = "Image";
        public static final String VIDEO = "Video";
    }

    //Заполнение имени экрана.
    public static class ScreenNames {
        public static final String APP_SCREEN = "App";
        public static final String PROMO_BANNER = "PromoBanner";
        public static final String MEDIA_IMAGE = "Media::Image";
        public static final String MEDIA_AUDIO = "Media::Audio";
        public static final String RADIO_LIVE_STREAM = "RadioLiveStream";
        public static final String ARTICLE = "Article";
        public static final String SEARCH = "Search";
        public static final String AD_BANNER_YANDEX = "AdBanner::Yandex";
        public static final String NOTIFICATION_BREAKING = "Notification::Breaking";

        public static final String SETTINGS = "Settings";
        public static final String SETTINGS_FONT_SIZE = "Settings::FontSize";
        public static final String SETTINGS_NIGHT_THEME = "Settings::NightTheme";
        public static final String SETTINGS_CONFIRM_EXIT = "Settings::ConfirmExit";
        public static final String SETTINGS_NOTIFICATIONS = "Settings::Notifications";
        public static final String SETTINGS_FEED = "Settings::Feed";
        public static final String SETTINGS_SATURATION = "Settings::Saturation";
        public static final String SETTINGS_LOAD_IMAGES = "Settings::LoadImages";
        public static final String SETTINGS_AUTO_UPDATE = "Settings::AutoUpdate";
        public static final String QUICK_ACTION = "QuickAction";

        /**
         * Nested inside ScreenNames but holds action words. START is the only lowercase value, and
         * SEARCH_ACTION has the same text as ScreenNames.SEARCH.
         */
        public static class ActionNames {
            public static final String START = "start";
            public static final String DOWNLOAD = "Download";

            public static final String STATE = "State";
            public static final String BECOME_ACTIVE = "BecomeActive";
            public static final String REPORT_ERROR = "ReportError";
            public static final String SHARE = "Share";
            public static final String BECOME_FAVORITE = "BecomeFavorite";
            public static final String CLEAR_IMAGE_CACHE = "ClearImageCache";
            public static final String SOUND = "Sound";
            public static final String VIBRATION = "Vibration";
            public static final String LOAD = "Load";
            public static final String OPEN = "Open";
            public static final String CLOSE = "Close";
            public static final String SHOW = "Show";
            public static final String SILENT_MODE_SINCE = "SilentModeSince";
            public static final String SILENT_MODE_UNTIL = "SilentModeUntil";
            public static final String RESET = "Reset";
            public static final String STOP = "Stop";
            public static final String SEARCH_ACTION = "Search";
        }
    }

    //Заполняем для типа события.
    public static class EventNames {
        /**
         * SCREEN_OPENED is the only value here with a space. ARTICLE_SHARE_EVENT has the same text
         * as EventName.ARTICLE_SHARE.
         */
        public static final String SCREEN_OPENED = "Screen Opened";
        public static final String FEED_OPEN = "FeedOpen";
        public static final String ARTICLE_VIEW = "ArticleView";
        public static final String SETTINGS_OPEN = "SettingsOpen";
        public static final String ARTICLE_PHOTO_OPEN = "ArticlePhotoOpen";
        public static final String ARTICLE_PHOTO_GALLERY_OPEN = "ArticlePhotoGalleryOpen";
        public static final String ARTICLE_VIDEO_PLAY = "ArticleVideoPlay";
        public static final String ARTICLE_SHARE_EVENT = "ArticleShare";
        public static final String ARTICLE_LINK_OPEN = "ArticleLinkOpen";
        public static final String FEED_UPDATE = "FeedUpdate";
        public static final String FEED_LOAD_MORE = "FeedLoadMore";
        public static final String SECTION_OPEN = "SectionOpen";
        public static final String LANGUAGE_CHANGE = "LanguageChange";
        public static final String BANNER_SMALL_SHOW = "BannerSmallShow";
    }

    //Имена лейблов
    public static class Labels {
        /**
         * The duration labels are plain text; the millisecond values with matching names are in
         * Timeouts and are not derived from these.
         */
        public static final String ONE_MIN = "1min";
        public static final String THREE_MIN = "3min";
        public static final String FIVE_MIN = "5min";
        public static final String TEN_MIN = "10min";
        public static final String THIRTY_MIN = "30min";

        public static final String SHOW_FULLSCREEN_BANNER = "ShowFullscreenBanner";
        /**
         * Same text as MenuNames.FAVORITES. SETTINGS_LABEL and SEARCH_LABEL likewise equal
         * ScreenNames.SETTINGS and ScreenNames.SEARCH.
         */
        public static final String FAVORITES_LABEL = "Favorites";
        public static final String SETTINGS_LABEL = "Settings";
        public static final String SEARCH_LABEL = "Search";
        public static final String RADIO_LABEL = "Radio";
    }

    public static class Timeouts {
        /**
         * Milliseconds: 1000 × 60 = 60000. The others multiply it, so THIRTY_MINUTES is 1800000,
         * well inside int range.
         */
        public static final int ONE_MINUTE = 1000 * 60;
        public static final int THREE_MINUTES = ONE_MINUTE * 3;
        public static final int FIVE_MINUTES = ONE_MINUTE * 5;
        public static final int TEN_MINUTES = ONE_MINUTE * 10;
        public static final int THIRTY_MINUTES = ONE_MINUTE * 30;
    }

    public static class ScreenSizes {
        /**
         * Listed from xsmall to xxlarge, but as plain strings they do not sort in that order
         * alphabetically ("large" comes before "small").
         */
        public static final String XSMALL = "xsmall";
        public static final String SMALL = "small";
        public static final String MEDIUM = "medium";
        public static final String LARGE = "large";
        public static final String XLARGE = "xlarge";
        public static final String XXLARGE = "xxlarge";
    }

    //Короткие константы для названия источника событий по параметру source
    public static class Sources {
        public static final String WIDGET = "widget";
        public static final String APP = "app";
    }

    public static class NumericCodes {
        /**
         * Each constant equals the number in its name, from 1 to 6.
         */
        public static final int ONE = 1;
        public static final int TWO = 2;
        public static final int THREE = 3;
        public static final int FOUR = 4;
        public static final int FIVE = 5;
        public static final int SIX = 6;
    }

    public static final int PAGE_LIMIT = 1000;
    /**
     * Bare language code, separate from AnalyticsEvent.DEFAULT_LOCALE "ru-ru"; neither value is
     * derived from the other.
     */
    public static final String LANGUAGE = "ru";
}
