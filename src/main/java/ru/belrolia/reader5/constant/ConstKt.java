package ru.belrolia.reader5.constant;

import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;

/* @Metadata(
        mv = {1, 7, 1},
        k = 2,
        xi = 48,
        d1 = {"\u0000\u000b\n\u0000\n\u0002\u0010\u000e\n\u0003\b\u008d\u0001\"\u000e\u0010\u0000\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u0003\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u0004\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u0005\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u0006\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u0007\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\b\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\t\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\n\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u000b\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\f\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\r\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u000e\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u000f\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u0010\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u0011\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u0012\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u0013\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u0014\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u0015\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u0016\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u0017\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u0018\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u0019\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u001a\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u001b\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u001c\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u001d\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u001e\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u001f\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010 \u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010!\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\"\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010#\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010$\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010%\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010&\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010'\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010(\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010)\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010*\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010+\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010,\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010-\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010.\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010/\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u00100\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u00101\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u00102\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u00103\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u00104\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u00105\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u00106\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u00107\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u00108\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u00109\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010:\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010;\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010<\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010=\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010>\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010?\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010@\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010A\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010B\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010C\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010D\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010E\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010F\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010G\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010H\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010I\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010J\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010K\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010L\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010M\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010N\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010O\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010P\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010Q\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010R\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010S\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010T\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010U\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010V\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010W\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010X\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010Y\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010Z\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010[\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\\\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010]\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010^\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010_\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010`\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010a\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010b\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010c\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010d\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010e\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010f\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010g\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010h\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010i\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010j\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010k\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010l\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010m\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010n\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010o\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010p\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010q\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010r\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010s\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010t\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010u\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010v\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010w\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010x\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010y\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010z\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010{\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010|\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010}\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010~\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u007f\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000f\u0010\u0080\u0001\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000f\u0010\u0081\u0001\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000f\u0010\u0082\u0001\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000f\u0010\u0083\u0001\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000f\u0010\u0084\u0001\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000f\u0010\u0085\u0001\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000f\u0010\u0086\u0001\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000f\u0010\u0087\u0001\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000f\u0010\u0088\u0001\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000f\u0010\u0089\u0001\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000f\u0010\u008a\u0001\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000f\u0010\u008b\u0001\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000f\u0010\u008c\u0001\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000f\u0010\u008d\u0001\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000¨\u0006\u008e\u0001"},
        d2 = {"AN_EVENT_AD_NOTHING_TO_SHOW", "", "AN_EVENT_APP_BECOME_ACTIVE", "AN_EVENT_ARTICLE_SCREEN", "AN_EVENT_ARTICLE_SWIPED", "AN_EVENT_AUDIO_LISTENED", "AN_EVENT_CATALOG_RADIO_FEED", "AN_EVENT_CATALOG_SCREEN", "AN_EVENT_CHAT_LIST_OPEN", "AN_EVENT_CHAT_OPEN_VIA_LIST", "AN_EVENT_CHAT_PUSH_ANSWERED_OPEN", "AN_EVENT_CHAT_SCREEN", "AN_EVENT_FEED", "AN_EVENT_INFORMER", "AN_EVENT_ON_AIR", "AN_EVENT_PINNED_TAG_ADDED", "AN_EVENT_PINNED_TAG_DELETED", "AN_EVENT_PINNED_TAG_OPENED", "AN_EVENT_POPULAR_SCREEN", "AN_EVENT_PROGRAM", "AN_EVENT_SCREEN_VIEW", "AN_EVENT_SEARCH_SCREEN", "AN_EVENT_SETTINGS_SCREEN", "AN_EVENT_TAG_SCREEN", "AN_KEY_ACTION", "AN_KEY_AREA", "AN_KEY_ARTICLE_ID", "AN_KEY_ARTICLE_OPEN", "AN_KEY_ARTICLE_SCREEN_DEEP_VIEW", "AN_KEY_ARTICLE_SHARED", "AN_KEY_ASK", "AN_KEY_AUTHORIZED_WITH", "AN_KEY_BIG_DRUM_ACTION", "AN_KEY_BIG_DRUM_ARTICLE_VIEW", "AN_KEY_CATALOG_FEED", "AN_KEY_CATALOG_ICON", "AN_KEY_CATALOG_RADIO_BUTTON", "AN_KEY_CATALOG_SECTION", "AN_KEY_CHAT_ICON", "AN_KEY_DEEP_LINK", "AN_KEY_DISCUSSED", "AN_KEY_DISCUSS_BUTTON", "AN_KEY_DISPLAY_TYPE", "AN_KEY_EDITION", "AN_KEY_FEED", "AN_KEY_FEED_MAIN_ACTION", "AN_KEY_FONT_SIZE", "AN_KEY_ICON", "AN_KEY_LAST_BROADCAST", "AN_KEY_LINKED_ARTICLE_OPENED", "AN_KEY_LIVE_BUTTON", "AN_KEY_NAME", "AN_KEY_NIGHT_THEME", "AN_KEY_NOTIFICATION_OPEN", "AN_KEY_POPULAR", "AN_KEY_POPULAR_COMMENT_REACTION_TAP", "AN_KEY_POPULAR_TAG", "AN_KEY_QUERY", "AN_KEY_RADIO", "AN_KEY_REACTION_TAP", "AN_KEY_REGISTRATION", "AN_KEY_RUBRIC", "AN_KEY_SEARCH_ARTICLE", "AN_KEY_SLIDER_PRESSED", "AN_KEY_SMALL_ARTICLE_VIEW", "AN_KEY_SMALL_DRUM_ACTION", "AN_KEY_STOPPED", "AN_KEY_TAG_ARTICLE", "AN_KEY_TAG_OPEN", "AN_KEY_UNIT_BROADCAST", "AN_KEY_UNIT_LIVE", "AN_KEY_USER_STATUS", "AN_VALUE_100", "AN_VALUE_10_MIN", "AN_VALUE_10_MIN_L", "AN_VALUE_120_MIN_M", "AN_VALUE_15", "AN_VALUE_1_MIN_L", "AN_VALUE_2_MIN", "AN_VALUE_2_MIN_L", "AN_VALUE_30", "AN_VALUE_30_MIN", "AN_VALUE_30_MIN_L", "AN_VALUE_3_MIN", "AN_VALUE_3_MIN_L", "AN_VALUE_5_MIN", "AN_VALUE_5_MIN_L", "AN_VALUE_60", "AN_VALUE_60_MIN", "AN_VALUE_ARTICLE_OPEN", "AN_VALUE_AUDIO_OPEN", "AN_VALUE_AUDIO_SHOW", "AN_VALUE_AUTHORIZED", "AN_VALUE_AUTH_APPLE", "AN_VALUE_AUTH_EMAIL", "AN_VALUE_AUTH_FB", "AN_VALUE_AUTH_GOOGLE", "AN_VALUE_AUTH_OK", "AN_VALUE_AUTH_VK", "AN_VALUE_BREAKING_ARTICLE_OPEN", "AN_VALUE_BREAKING_OPEN", "AN_VALUE_BREAKING_SHOW", "AN_VALUE_CATALOG_ICON", "AN_VALUE_CATALOG_RADIO_BUTTON", "AN_VALUE_COMPLAINT_SENT", "AN_VALUE_DISABLED", "AN_VALUE_EMO_ANGRY", "AN_VALUE_EMO_DISLIKE", "AN_VALUE_EMO_HAHA", "AN_VALUE_EMO_LIKE", "AN_VALUE_EMO_SAD", "AN_VALUE_EMO_WOW", "AN_VALUE_ENABLED", "AN_VALUE_FEED_REACH_THE_END", "AN_VALUE_ICON", "AN_VALUE_MESSAGE_SENT", "AN_VALUE_M_0", "AN_VALUE_M_10", "AN_VALUE_M_20", "AN_VALUE_M_30_MIN_M", "AN_VALUE_M_40", "AN_VALUE_M_5", "AN_VALUE_ONLINE_ARTICLE_OPEN", "AN_VALUE_ONLINE_OPEN", "AN_VALUE_ONLINE_SHOW", "AN_VALUE_OPEN", "AN_VALUE_PLAY", "AN_VALUE_PRESSED", "AN_VALUE_REACTION_TAP", "AN_VALUE_SENT", "AN_VALUE_SORT_EDITOR", "AN_VALUE_SORT_RECENT", "AN_VALUE_SUCCESS", "AN_VALUE_TYPE_CARD", "AN_VALUE_TYPE_LIST", "AN_VALUE_UNAUTHORIZED", "BLOCK_DISPLAY_TYPE_TOP_STORIES", "HEADER_NAME_CONTENT_LENGTH", "HEADER_NAME_CONTENT_TYPE", "HEADER_NAME_LAST_MODIFIED", "HEADER_NAME_USER_AGENT", "IS_REBOOTING", "reader_radioRelease"}
) */
public final class ConstKt {
   @NotNull
   public static final String AN_EVENT_ON_AIR = "OnAir";
   @NotNull
   public static final String AN_EVENT_FEED = "Feed";
   @NotNull
   public static final String AN_EVENT_ARTICLE_SCREEN = "ArticleScreen";
   @NotNull
   public static final String AN_EVENT_INFORMER = "Informer";
   @NotNull
   public static final String AN_EVENT_CATALOG_RADIO_FEED = "RadioFeed";
   @NotNull
   public static final String AN_EVENT_PROGRAM = "Program";
   @NotNull
   public static final String AN_EVENT_TAG_SCREEN = "TagScreen";
   @NotNull
   public static final String AN_EVENT_SEARCH_SCREEN = "SearchScreen";
   @NotNull
   public static final String AN_EVENT_CHAT_SCREEN = "ChatScreen";
   @NotNull
   public static final String AN_EVENT_ARTICLE_SWIPED = "ArticleSwiped";
   @NotNull
   public static final String AN_EVENT_AUDIO_LISTENED = "AudioListened";
   @NotNull
   public static final String AN_EVENT_CHAT_OPEN_VIA_LIST = "ChatOpenViaList";
   @NotNull
   public static final String AN_EVENT_CHAT_PUSH_ANSWERED_OPEN = "PushMessageAnsweredOpen";
   @NotNull
   public static final String AN_EVENT_CHAT_LIST_OPEN = "ChatListOpen";
   @NotNull
   public static final String AN_EVENT_AD_NOTHING_TO_SHOW = "AdNothingToShow";
   @NotNull
   public static final String AN_EVENT_APP_BECOME_ACTIVE = "AppBecomeActive";
   @NotNull
   public static final String AN_KEY_DEEP_LINK = "DeepLink";
   @NotNull
   public static final String AN_KEY_UNIT_LIVE = "UnitLive";
   @NotNull
   public static final String AN_KEY_UNIT_BROADCAST = "UnitBroadcast";
   @NotNull
   public static final String AN_KEY_CATALOG_ICON = "CatalogIcon";
   @NotNull
   public static final String AN_KEY_POPULAR_TAG = "PopularTag";
   @NotNull
   public static final String AN_KEY_LIVE_BUTTON = "LiveButton";
   @NotNull
   public static final String AN_KEY_CATALOG_FEED = "Feed";
   @NotNull
   public static final String AN_KEY_FEED = "Feed";
   @NotNull
   public static final String AN_KEY_LAST_BROADCAST = "LastBroadcast";
   @NotNull
   public static final String AN_KEY_RADIO = "Radio";
   @NotNull
   public static final String AN_KEY_FEED_MAIN_ACTION = "FeedMainAction";
   @NotNull
   public static final String AN_KEY_SMALL_DRUM_ACTION = "SmallDrumAction";
   @NotNull
   public static final String AN_KEY_BIG_DRUM_ACTION = "BigDrumAction";
   @NotNull
   public static final String AN_KEY_BIG_DRUM_ARTICLE_VIEW = "BigDrumArticleView";
   @NotNull
   public static final String AN_KEY_SMALL_ARTICLE_VIEW = "SmallDrumArticleView";
   @NotNull
   public static final String AN_KEY_ARTICLE_ID = "ArticleID";
   @NotNull
   public static final String AN_KEY_TAG_ARTICLE = "TagArticle";
   @NotNull
   public static final String AN_KEY_ASK = "Ask";
   @NotNull
   public static final String AN_KEY_LINKED_ARTICLE_OPENED = "ArticleInjectOpened";
   @NotNull
   public static final String AN_KEY_SEARCH_ARTICLE = "SearchArticle";
   @NotNull
   public static final String AN_KEY_ARTICLE_SCREEN_DEEP_VIEW = "ArticleScreenDeepView";
   @NotNull
   public static final String AN_KEY_ARTICLE_SHARED = "ArticleShared";
   @NotNull
   public static final String AN_KEY_AUTHORIZED_WITH = "AuthorizedWith";
   @NotNull
   public static final String AN_KEY_SLIDER_PRESSED = "sliderPressed";
   @NotNull
   public static final String AN_KEY_USER_STATUS = "UserStatus";
   @NotNull
   public static final String AN_KEY_ACTION = "Action";
   @NotNull
   public static final String AN_KEY_RUBRIC = "Rubric";
   @NotNull
   public static final String AN_KEY_AREA = "Area";
   @NotNull
   public static final String AN_KEY_FONT_SIZE = "FontSize";
   @NotNull
   public static final String AN_KEY_NIGHT_THEME = "NightTheme";
   @NotNull
   public static final String AN_KEY_DISPLAY_TYPE = "HomeScreenDispalyType";
   @NotNull
   public static final String AN_KEY_QUERY = "Query";
   @NotNull
   public static final String AN_KEY_REACTION_TAP = "ReactionTap";
   @NotNull
   public static final String AN_KEY_POPULAR_COMMENT_REACTION_TAP = "PopularCommentReactionTap";
   @NotNull
   public static final String AN_KEY_REGISTRATION = "Registration";
   @NotNull
   public static final String AN_KEY_CATALOG_SECTION = "Section";
   @NotNull
   public static final String AN_KEY_POPULAR = "Popular";
   @NotNull
   public static final String AN_KEY_EDITION = "Edition";
   @NotNull
   public static final String AN_KEY_TAG_OPEN = "TagOpen";
   @NotNull
   public static final String AN_KEY_DISCUSS_BUTTON = "DiscussButton";
   @NotNull
   public static final String AN_KEY_CATALOG_RADIO_BUTTON = "CatalogIcon";
   @NotNull
   public static final String AN_KEY_CHAT_ICON = "ChatIcon";
   @NotNull
   public static final String AN_KEY_DISCUSSED = "Discussed";
   @NotNull
   public static final String AN_KEY_ICON = "Icon";
   @NotNull
   public static final String AN_KEY_NAME = "Name";
   @NotNull
   public static final String AN_KEY_ARTICLE_OPEN = "ArticleOpen";
   @NotNull
   public static final String AN_KEY_NOTIFICATION_OPEN = "NotificationOpen";
   @NotNull
   public static final String AN_KEY_STOPPED = "Stopped";
   @NotNull
   public static final String AN_EVENT_SCREEN_VIEW = "ScreenView";
   @NotNull
   public static final String AN_EVENT_CATALOG_SCREEN = "Catalog";
   @NotNull
   public static final String AN_EVENT_SETTINGS_SCREEN = "SettingsScreen";
   @NotNull
   public static final String AN_EVENT_POPULAR_SCREEN = "Popular";
   @NotNull
   public static final String AN_EVENT_PINNED_TAG_ADDED = "FavouriteTagAdded";
   @NotNull
   public static final String AN_EVENT_PINNED_TAG_OPENED = "FavouriteTagOpened";
   @NotNull
   public static final String AN_EVENT_PINNED_TAG_DELETED = "FavouriteTagDeleted";
   @NotNull
   public static final String AN_VALUE_ICON = "Press";
   @NotNull
   public static final String AN_VALUE_BREAKING_SHOW = "BreakingShow";
   @NotNull
   public static final String AN_VALUE_BREAKING_OPEN = "BreakingOpen";
   @NotNull
   public static final String AN_VALUE_BREAKING_ARTICLE_OPEN = "BreakingArticleOpen";
   @NotNull
   public static final String AN_VALUE_ARTICLE_OPEN = "ArticleOpen";
   @NotNull
   public static final String AN_VALUE_ONLINE_SHOW = "OnlineShow";
   @NotNull
   public static final String AN_VALUE_ONLINE_OPEN = "OnlineOpen";
   @NotNull
   public static final String AN_VALUE_ONLINE_ARTICLE_OPEN = "OnlineArticleOpen";
   @NotNull
   public static final String AN_VALUE_AUDIO_SHOW = "AudioShow";
   @NotNull
   public static final String AN_VALUE_AUDIO_OPEN = "AudioOpen";
   @NotNull
   public static final String AN_VALUE_TYPE_CARD = "Card";
   @NotNull
   public static final String AN_VALUE_TYPE_LIST = "List";
   @NotNull
   public static final String AN_VALUE_SORT_RECENT = "Most_recent";
   @NotNull
   public static final String AN_VALUE_SORT_EDITOR = "Editor";
   @NotNull
   public static final String AN_VALUE_ENABLED = "Enabled";
   @NotNull
   public static final String AN_VALUE_PLAY = "Play";
   @NotNull
   public static final String AN_VALUE_30_MIN = "30min";
   @NotNull
   public static final String AN_VALUE_60_MIN = "60min";
   @NotNull
   public static final String AN_VALUE_10_MIN = "10min";
   @NotNull
   public static final String AN_VALUE_5_MIN = "5min";
   @NotNull
   public static final String AN_VALUE_3_MIN = "3min";
   @NotNull
   public static final String AN_VALUE_2_MIN = "2min";
   @NotNull
   public static final String AN_VALUE_100 = "100";
   @NotNull
   public static final String AN_VALUE_60 = "60";
   @NotNull
   public static final String AN_VALUE_30 = "30";
   @NotNull
   public static final String AN_VALUE_15 = "15";
   @NotNull
   public static final String AN_VALUE_5_MIN_L = "l5min";
   @NotNull
   public static final String AN_VALUE_3_MIN_L = "l3min";
   @NotNull
   public static final String AN_VALUE_2_MIN_L = "l2min";
   @NotNull
   public static final String AN_VALUE_1_MIN_L = "l1min";
   @NotNull
   public static final String AN_VALUE_10_MIN_L = "l10min";
   @NotNull
   public static final String AN_VALUE_30_MIN_L = "l30min";
   @NotNull
   public static final String AN_VALUE_M_30_MIN_M = "m30min";
   @NotNull
   public static final String AN_VALUE_120_MIN_M = "m120min";
   @NotNull
   public static final String AN_VALUE_M_40 = "m40";
   @NotNull
   public static final String AN_VALUE_M_20 = "m20";
   @NotNull
   public static final String AN_VALUE_M_10 = "m10";
   @NotNull
   public static final String AN_VALUE_M_5 = "m5";
   @NotNull
   public static final String AN_VALUE_M_0 = "m0";
   @NotNull
   public static final String AN_VALUE_AUTH_FB = "AuthFB";
   @NotNull
   public static final String AN_VALUE_AUTH_VK = "AuthVK";
   @NotNull
   public static final String AN_VALUE_AUTH_GOOGLE = "AuthGoogle";
   @NotNull
   public static final String AN_VALUE_AUTH_APPLE = "AuthApple";
   @NotNull
   public static final String AN_VALUE_AUTH_OK = "AuthOK";
   @NotNull
   public static final String AN_VALUE_AUTH_EMAIL = "AuthEmail";
   @NotNull
   public static final String AN_VALUE_UNAUTHORIZED = "unauthorized";
   @NotNull
   public static final String AN_VALUE_AUTHORIZED = "authorized";
   @NotNull
   public static final String AN_VALUE_PRESSED = "Pressed";
   @NotNull
   public static final String AN_VALUE_EMO_LIKE = "like";
   @NotNull
   public static final String AN_VALUE_EMO_HAHA = "haha";
   @NotNull
   public static final String AN_VALUE_EMO_WOW = "wow";
   @NotNull
   public static final String AN_VALUE_EMO_SAD = "sad";
   @NotNull
   public static final String AN_VALUE_EMO_ANGRY = "angry";
   @NotNull
   public static final String AN_VALUE_EMO_DISLIKE = "dislike";
   @NotNull
   public static final String AN_VALUE_OPEN = "Open";
   @NotNull
   public static final String AN_VALUE_SUCCESS = "Success";
   @NotNull
   public static final String AN_VALUE_COMPLAINT_SENT = "ComplaintSent";
   @NotNull
   public static final String AN_VALUE_MESSAGE_SENT = "MessageSent";
   @NotNull
   public static final String AN_VALUE_SENT = "Sent";
   @NotNull
   public static final String AN_VALUE_REACTION_TAP = "ReactionTap";
   @NotNull
   public static final String AN_VALUE_CATALOG_RADIO_BUTTON = "PressButton";
   @NotNull
   public static final String AN_VALUE_CATALOG_ICON = "Press";
   @NotNull
   public static final String AN_VALUE_FEED_REACH_THE_END = "FeedReachTheEnd";
   @NotNull
   public static final String AN_VALUE_DISABLED = "Disabled";
   @NotNull
   public static final String BLOCK_DISPLAY_TYPE_TOP_STORIES = "top-stories";
   @NotNull
   public static final String HEADER_NAME_CONTENT_LENGTH = "Content-Length";
   @NotNull
   public static final String HEADER_NAME_CONTENT_TYPE = "Content-Type";
   @NotNull
   public static final String HEADER_NAME_LAST_MODIFIED = "Last-Modified";
   @NotNull
   public static final String HEADER_NAME_USER_AGENT = "User-Agent";
   @NotNull
   public static final String IS_REBOOTING = "isRebooting";
}
