package com;

import androidx.annotation.Size;

//Имена событий аналитики
@Size(min = 1, max = 40)
public @interface EventName {
    /**
     * ScreenView - Переход на любой экран приложения.
     */
    String SCREEN_VIEW = "ScreenView";

    // SearchSearch - Совершение поиска
    String SEARCH_SEARCH = "SearchSearch";

    // TagOpen - Открытие тэга
    String TAG_OPEN = "TagOpen";

    //SearchSpeechInput - Пользователь отправил поиск с помощью голоса
    String SEARCH_SPEECH_INPUT = "SearchSpeechInput";

    //NotificationBreakingOpen - Открытие контейнера с breaking news
    String NOTIFICATION_BREAKING_OPEN = "NotificationBreakingOpen";

    // RadioStart - Запуск радио-стрима
    String RADIO_START = "RadioStart";

    // RadioStop - Остановка радио-стрима
    String RADIO_STOP = "RadioStop";

    // MediaImageDownload - Сохранили изображение на устройство
    String MEDIA_IMAGE_DOWNLOAD = "MediaImageDownload";

    // MediaAudioStart - Прослушивание аудио файла начали
    String MEDIA_AUDIO_START = "MediaAudioStart";

    /**
     * Counterpart of MEDIA_AUDIO_START, as RADIO_STOP is of RADIO_START.
     */
    String MEDIA_AUDIO_STOP = "MediaAudioStop";

    /**
     * The annotation on this type declares max = 40. The longest value here,
     * "NotificationBreakingOpen", is 24 characters.
     */
    String QUICK_ACTION_OPEN = "QuickActionOpen";

    // GetNewApp - Скачивание нового приложения
    String GET_NEW_APP = "GetNewApp";

    String ARTICLE_REPORT_ERROR = "ArticleReportError";

    String GET_LATE_NEW_APP = "GetLateNewApp";

    String APP_BECOME_ACTIVE = "AppBecomeActive";

    /**
     * Value "Feed" is the same text as MenuNames.FEED, though one names an event and the other a
     * screen.
     */
    String FEED_EVENT = "Feed";

    String ARTICLE_SWIPE = "ArticleSwipe";

    /*
    ArticleShare - Кликнули на шаринг
     */
    String ARTICLE_SHARE = "ArticleShare";

    String ARTICLE_LIKE = "ArticleLike";

    /**
     * Most names here join a screen and an action, e.g. Article + BecomeFavorite, matching
     * ActionNames.BECOME_FAVORITE.
     */
    String ARTICLE_BECOME_FAVORITE = "ArticleBecomeFavorite";

    /*
     * FeedReachTheEnd - пользователь долистал до конца ленты
     */
    String FEED_REACH_THE_END = "FeedReachTheEnd";

    //PromoBannerClose Реакция на закрытие пользователем
    String PROMO_BANNER_CLOSE = "PromoBannerClose";
    //PromoBannerOpen  Реакция на открытие пользователем
    String PROMO_BANNER_OPEN = "PromoBannerOpen";
    //PromoBannerShow Событие, когда мы показали пользователю промо-банер
    String PROMO_BANNER_SHOW = "PromoBannerShow";

    /**
     * LoginAttempt - Попытка входа в приложение.
     */
    String LOGIN_ATTEMPT = "LoginAttempt";

    /**
     * LoginSuccessful - Пользователь вошёл в приложение.
     */
    String LOGIN_SUCCESSFUL = "LoginSuccessful";

    /**
     * CommentAdd - Пользователь добавил свой комментарий
     */
    String COMMENT_ADD = "CommentAdd";

    /**
     * WidgetArticleOpen - Пользователь кликнул на заголовок статьи на виджете и она открылась как статья в приложении
     */
    String WIDGET_ARTICLE_OPEN = "WidgetArticleOpen";

    /**
     * WidgetOpen - Пользователь кликнул на виджет.
     */
    String WIDGET_OPEN = "WIDGET_OPEN";
}
