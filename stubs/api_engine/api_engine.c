/*
 * Stand-in for the native library "api_engine" (not in the tree), behind the native methods of
 * ru/belrolia/reader4/ApiEngineHelper.java.
 *
 * Every native is a thin JNI forwarder: it finds the static Java method of the same name in
 * stubs.apiengine.ApiEngine (stubs/java) and calls it with the same arguments, leaving out the
 * receiver. In the Java signature looked up, java.* and android.* types stay as the native
 * declares them; the app's own types (ArticleBundle, MenuInfoBundle, FavoriteBundle, ...) are
 * passed and returned as java.lang.Object, so the Java side compiles whatever state the app's
 * classes are in. A native whose Java method is not written yet throws
 * UnsupportedOperationException.
 *
 * Built by the Maven build (exec-maven-plugin, gcc -shared -fPIC against the JDK's headers) into
 * target/native/libapi_engine.so, loaded through java.library.path as "api_engine".
 */
#include <jni.h>
#include <stddef.h>

#define ENGINE_CLASS "stubs/apiengine/ApiEngine"

/* Finds ENGINE_CLASS through the class loader of the calling native's class, and the static
 * method name+sig in it. On failure a Java exception is pending and NULL is returned. */
static jmethodID engine_method(JNIEnv *env, jclass *cls, const char *name, const char *sig) {
    jmethodID mid;
    *cls = (*env)->FindClass(env, ENGINE_CLASS);
    if (*cls == NULL) {
        return NULL;
    }
    mid = (*env)->GetStaticMethodID(env, *cls, name, sig);
    if (mid == NULL) {
        jclass unsupported;
        (*env)->ExceptionClear(env);
        unsupported = (*env)->FindClass(env, "java/lang/UnsupportedOperationException");
        if (unsupported != NULL) {
            (*env)->ThrowNew(env, unsupported, name);
        }
        return NULL;
    }
    return mid;
}

#define FORWARD_VOID(name, sig, ...) \
    jclass cls; jmethodID mid = engine_method(env, &cls, name, sig); \
    (void) self; \
    if (mid == NULL) return; \
    (*env)->CallStaticVoidMethod(env, cls, mid, __VA_ARGS__)

#define FORWARD_VOID0(name, sig) \
    jclass cls; jmethodID mid = engine_method(env, &cls, name, sig); \
    (void) self; \
    if (mid == NULL) return; \
    (*env)->CallStaticVoidMethod(env, cls, mid)

#define FORWARD_BOOLEAN(name, sig, ...) \
    jclass cls; jmethodID mid = engine_method(env, &cls, name, sig); \
    (void) self; \
    if (mid == NULL) return JNI_FALSE; \
    return (*env)->CallStaticBooleanMethod(env, cls, mid, __VA_ARGS__)

#define FORWARD_INT(name, sig, ...) \
    jclass cls; jmethodID mid = engine_method(env, &cls, name, sig); \
    (void) self; \
    if (mid == NULL) return 0; \
    return (*env)->CallStaticIntMethod(env, cls, mid, __VA_ARGS__)

#define FORWARD_INT0(name, sig) \
    jclass cls; jmethodID mid = engine_method(env, &cls, name, sig); \
    (void) self; \
    if (mid == NULL) return 0; \
    return (*env)->CallStaticIntMethod(env, cls, mid)

#define FORWARD_LONG(name, sig, ...) \
    jclass cls; jmethodID mid = engine_method(env, &cls, name, sig); \
    (void) self; \
    if (mid == NULL) return 0; \
    return (*env)->CallStaticLongMethod(env, cls, mid, __VA_ARGS__)

#define FORWARD_OBJECT(type, name, sig, ...) \
    jclass cls; jmethodID mid = engine_method(env, &cls, name, sig); \
    (void) self; \
    if (mid == NULL) return NULL; \
    return (type) (*env)->CallStaticObjectMethod(env, cls, mid, __VA_ARGS__)

#define FORWARD_OBJECT0(type, name, sig) \
    jclass cls; jmethodID mid = engine_method(env, &cls, name, sig); \
    (void) self; \
    if (mid == NULL) return NULL; \
    return (type) (*env)->CallStaticObjectMethod(env, cls, mid)

/* private boolean addFavorite(Context, Object, String, String) */
JNIEXPORT jboolean JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_addFavorite(JNIEnv *env, jobject self, jobject context, jobject token, jstring externalId, jstring itemType) {
    FORWARD_BOOLEAN("addFavorite", "(Landroid/content/Context;Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;)Z", context, token, externalId, itemType);
}

/* private void deleteArticlesCache(Context, Object) */
JNIEXPORT void JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_deleteArticlesCache(JNIEnv *env, jobject self, jobject context, jobject token) {
    FORWARD_VOID("deleteArticlesCache", "(Landroid/content/Context;Ljava/lang/Object;)V", context, token);
}

/* private boolean deleteFavorite(Context, Object, String, String) */
JNIEXPORT jboolean JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_deleteFavorite(JNIEnv *env, jobject self, jobject context, jobject token, jstring externalId, jstring itemType) {
    FORWARD_BOOLEAN("deleteFavorite", "(Landroid/content/Context;Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;)Z", context, token, externalId, itemType);
}

/* private ArrayList<Feed> getAllFeeds(Context, Object) */
JNIEXPORT jobject JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_getAllFeeds(JNIEnv *env, jobject self, jobject context, jobject token) {
    FORWARD_OBJECT(jobject, "getAllFeeds", "(Landroid/content/Context;Ljava/lang/Object;)Ljava/util/ArrayList;", context, token);
}

/* private ArticleBundle getArticlesFullFromCachedBlock(Context, Object, String) */
JNIEXPORT jobject JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_getArticlesFullFromCachedBlock(JNIEnv *env, jobject self, jobject context, jobject token, jstring externalId) {
    FORWARD_OBJECT(jobject, "getArticlesFullFromCachedBlock", "(Landroid/content/Context;Ljava/lang/Object;Ljava/lang/String;)Ljava/lang/Object;", context, token, externalId);
}

/* private Object getFavoriteArticles(Context, Object, FavoriteBundle) */
JNIEXPORT jobject JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_getFavoriteArticles(JNIEnv *env, jobject self, jobject context, jobject token, jobject favoriteBundle) {
    FORWARD_OBJECT(jobject, "getFavoriteArticles", "(Landroid/content/Context;Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", context, token, favoriteBundle);
}

/* private Object getFavoriteArticlesFull(Context, Object, FavoriteBundle) */
JNIEXPORT jobject JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_getFavoriteArticlesFull(JNIEnv *env, jobject self, jobject context, jobject token, jobject favoriteBundle) {
    FORWARD_OBJECT(jobject, "getFavoriteArticlesFull", "(Landroid/content/Context;Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", context, token, favoriteBundle);
}

/* private ArticleBundle getShortArticlesFromCachedBlock(Context, Object, String) */
JNIEXPORT jobject JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_getShortArticlesFromCachedBlock(JNIEnv *env, jobject self, jobject context, jobject token, jstring externalId) {
    FORWARD_OBJECT(jobject, "getShortArticlesFromCachedBlock", "(Landroid/content/Context;Ljava/lang/Object;Ljava/lang/String;)Ljava/lang/Object;", context, token, externalId);
}

/* private ArticleBundle getShortExternalArticlesFromCachedBlock(Context, Object, String) */
JNIEXPORT jobject JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_getShortExternalArticlesFromCachedBlock(JNIEnv *env, jobject self, jobject context, jobject token, jstring externalId) {
    FORWARD_OBJECT(jobject, "getShortExternalArticlesFromCachedBlock", "(Landroid/content/Context;Ljava/lang/Object;Ljava/lang/String;)Ljava/lang/Object;", context, token, externalId);
}

/* private String getImageUrlImpl(Context, Object, String, String, String, int, int, int, String) */
JNIEXPORT jstring JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_getImageUrlImpl(JNIEnv *env, jobject self, jobject context, jobject token, jstring externalId, jstring url, jstring itemType, jint imageWidth, jint imageHeight, jint randImage, jstring prefix) {
    FORWARD_OBJECT(jstring, "getImageUrlImpl", "(Landroid/content/Context;Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IIILjava/lang/String;)Ljava/lang/String;", context, token, externalId, url, itemType, imageWidth, imageHeight, randImage, prefix);
}

/* private LikeDislikeBodyItem getLikeDislikeBodyItem(Context, Object, String, String) */
JNIEXPORT jobject JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_getLikeDislikeBodyItem(JNIEnv *env, jobject self, jobject context, jobject token, jstring externalId, jstring itemType) {
    FORWARD_OBJECT(jobject, "getLikeDislikeBodyItem", "(Landroid/content/Context;Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;", context, token, externalId, itemType);
}

/* private MenuInfoBundle getMenuInfoBundle(Context, Object) */
JNIEXPORT jobject JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_getMenuInfoBundle(JNIEnv *env, jobject self, jobject context, jobject token) {
    FORWARD_OBJECT(jobject, "getMenuInfoBundle", "(Landroid/content/Context;Ljava/lang/Object;)Ljava/lang/Object;", context, token);
}

/* private int getNumberFavoriteArticles(Context, Object) */
JNIEXPORT jint JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_getNumberFavoriteArticles(JNIEnv *env, jobject self, jobject context, jobject token) {
    FORWARD_INT("getNumberFavoriteArticles", "(Landroid/content/Context;Ljava/lang/Object;)I", context, token);
}

/* private ArticleFull getOneArticleData(Context, Object, String, String) */
JNIEXPORT jobject JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_getOneArticleData(JNIEnv *env, jobject self, jobject context, jobject token, jstring externalId, jstring itemType) {
    FORWARD_OBJECT(jobject, "getOneArticleData", "(Landroid/content/Context;Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;", context, token, externalId, itemType);
}

/* private String getSectionNameByFeedId(Context, Object, String) */
JNIEXPORT jstring JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_getSectionNameByFeedId(JNIEnv *env, jobject self, jobject context, jobject token, jstring feedId) {
    FORWARD_OBJECT(jstring, "getSectionNameByFeedId", "(Landroid/content/Context;Ljava/lang/Object;Ljava/lang/String;)Ljava/lang/String;", context, token, feedId);
}

/* private String getUpdateOrNextPageBlockUrl(Context, Object, String, String, int) */
JNIEXPORT jstring JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_getUpdateOrNextPageBlockUrl(JNIEnv *env, jobject self, jobject context, jobject token, jstring feedId, jstring rubricId, jint requestUrl) {
    FORWARD_OBJECT(jstring, "getUpdateOrNextPageBlockUrl", "(Landroid/content/Context;Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;I)Ljava/lang/String;", context, token, feedId, rubricId, requestUrl);
}

/* private boolean hasHandshake(Context, Object) */
JNIEXPORT jboolean JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_hasHandshake(JNIEnv *env, jobject self, jobject context, jobject token) {
    FORWARD_BOOLEAN("hasHandshake", "(Landroid/content/Context;Ljava/lang/Object;)Z", context, token);
}

/* private void initDutyHelper(Context, Object) */
JNIEXPORT void JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_initDutyHelper(JNIEnv *env, jobject self, jobject context, jobject token) {
    FORWARD_VOID("initDutyHelper", "(Landroid/content/Context;Ljava/lang/Object;)V", context, token);
}

/* private boolean isFavorite(Context, Object, String, String) */
JNIEXPORT jboolean JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_isFavorite(JNIEnv *env, jobject self, jobject context, jobject token, jstring externalId, jstring itemType) {
    FORWARD_BOOLEAN("isFavorite", "(Landroid/content/Context;Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;)Z", context, token, externalId, itemType);
}

/* private int loadSyncHandshake(Context, boolean, Object) */
JNIEXPORT jint JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_loadSyncHandshake(JNIEnv *env, jobject self, jobject context, jboolean forceUpdate, jobject token) {
    FORWARD_INT("loadSyncHandshake", "(Landroid/content/Context;ZLjava/lang/Object;)I", context, forceUpdate, token);
}

/* private int updateBlock(Context, Object, String, String, String, String, int, int, int, String, String, int) */
JNIEXPORT jint JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_updateBlock(JNIEnv *env, jobject self, jobject context, jobject token, jstring feedId, jstring rubricId, jstring requestUrl, jstring blockType, jint blockPosition, jint artPerPage, jint pageNum, jstring lastExternalId, jstring parentTag, jint appendRubricId) {
    FORWARD_INT("updateBlock", "(Landroid/content/Context;Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IIILjava/lang/String;Ljava/lang/String;I)I", context, token, feedId, rubricId, requestUrl, blockType, blockPosition, artPerPage, pageNum, lastExternalId, parentTag, appendRubricId);
}

/* private int updateLikeDislikeBodyItem(Context, Object, String, int) */
JNIEXPORT jint JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_updateLikeDislikeBodyItem(JNIEnv *env, jobject self, jobject context, jobject token, jstring externalId, jint value) {
    FORWARD_INT("updateLikeDislikeBodyItem", "(Landroid/content/Context;Ljava/lang/Object;Ljava/lang/String;I)I", context, token, externalId, value);
}

/* private int updateOneArticle(Context, Object, String, String, String, String) */
JNIEXPORT jint JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_updateOneArticle(JNIEnv *env, jobject self, jobject context, jobject token, jstring externalId, jstring itemType, jstring rubricGuid, jstring blockExtId) {
    FORWARD_INT("updateOneArticle", "(Landroid/content/Context;Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I", context, token, externalId, itemType, rubricGuid, blockExtId);
}

/* public boolean hasPollAnswer(Context, String) */
JNIEXPORT jboolean JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_hasPollAnswer(JNIEnv *env, jobject self, jobject context, jstring pollData) {
    FORWARD_BOOLEAN("hasPollAnswer", "(Landroid/content/Context;Ljava/lang/String;)Z", context, pollData);
}

/* public boolean isPollAnswerSelected(Context, String) */
JNIEXPORT jboolean JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_isPollAnswerSelected(JNIEnv *env, jobject self, jobject context, jstring pollData) {
    FORWARD_BOOLEAN("isPollAnswerSelected", "(Landroid/content/Context;Ljava/lang/String;)Z", context, pollData);
}

/* public void init(Context, int, String) */
JNIEXPORT void JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_init(JNIEnv *env, jobject self, jobject context, jint updateTimeSec, jstring deviceId) {
    FORWARD_VOID("init", "(Landroid/content/Context;ILjava/lang/String;)V", context, updateTimeSec, deviceId);
}

/* public Object methodB(Context, boolean, int, Object) */
JNIEXPORT jobject JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_methodB(JNIEnv *env, jobject self, jobject context, jboolean enabled, jint mode, jobject payload) {
    FORWARD_OBJECT(jobject, "methodB", "(Landroid/content/Context;ZILjava/lang/Object;)Ljava/lang/Object;", context, enabled, mode, payload);
}

/* public int getPollVotesAnswer(Context, String) */
JNIEXPORT jint JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_getPollVotesAnswer(JNIEnv *env, jobject self, jobject context, jstring pollData) {
    FORWARD_INT("getPollVotesAnswer", "(Landroid/content/Context;Ljava/lang/String;)I", context, pollData);
}

/* public boolean getBooleanValue(String, boolean) */
JNIEXPORT jboolean JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_getBooleanValue(JNIEnv *env, jobject self, jstring key, jboolean defaultValue) {
    FORWARD_BOOLEAN("getBooleanValue", "(Ljava/lang/String;Z)Z", key, defaultValue);
}

/* public int getIntValue(String, int) */
JNIEXPORT jint JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_getIntValue(JNIEnv *env, jobject self, jstring key, jint defaultValue) {
    FORWARD_INT("getIntValue", "(Ljava/lang/String;I)I", key, defaultValue);
}

/* public long getLongValue(String, long) */
JNIEXPORT jlong JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_getLongValue(JNIEnv *env, jobject self, jstring key, jlong defaultValue) {
    FORWARD_LONG("getLongValue", "(Ljava/lang/String;J)J", key, defaultValue);
}

/* public String getStringValue(String, String) */
JNIEXPORT jstring JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_getStringValue(JNIEnv *env, jobject self, jstring key, jstring defaultValue) {
    FORWARD_OBJECT(jstring, "getStringValue", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", key, defaultValue);
}

/* public void putBooleanValue(String, boolean) */
JNIEXPORT void JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_putBooleanValue(JNIEnv *env, jobject self, jstring key, jboolean value) {
    FORWARD_VOID("putBooleanValue", "(Ljava/lang/String;Z)V", key, value);
}

/* public void putIntValue(String, int) */
JNIEXPORT void JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_putIntValue(JNIEnv *env, jobject self, jstring key, jint value) {
    FORWARD_VOID("putIntValue", "(Ljava/lang/String;I)V", key, value);
}

/* public void putLongValue(String, long) */
JNIEXPORT void JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_putLongValue(JNIEnv *env, jobject self, jstring key, jlong value) {
    FORWARD_VOID("putLongValue", "(Ljava/lang/String;J)V", key, value);
}

/* public void putStringValue(String, String) */
JNIEXPORT void JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_putStringValue(JNIEnv *env, jobject self, jstring key, jstring value) {
    FORWARD_VOID("putStringValue", "(Ljava/lang/String;Ljava/lang/String;)V", key, value);
}

/* public int removeBooleanValue(String) */
JNIEXPORT jint JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_removeBooleanValue(JNIEnv *env, jobject self, jstring key) {
    FORWARD_INT("removeBooleanValue", "(Ljava/lang/String;)I", key);
}

/* public int removeIntValue(String) */
JNIEXPORT jint JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_removeIntValue(JNIEnv *env, jobject self, jstring key) {
    FORWARD_INT("removeIntValue", "(Ljava/lang/String;)I", key);
}

/* public int removeLongValue(String) */
JNIEXPORT jint JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_removeLongValue(JNIEnv *env, jobject self, jstring key) {
    FORWARD_INT("removeLongValue", "(Ljava/lang/String;)I", key);
}

/* public int removeStringValue(String) */
JNIEXPORT jint JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_removeStringValue(JNIEnv *env, jobject self, jstring key) {
    FORWARD_INT("removeStringValue", "(Ljava/lang/String;)I", key);
}

/* public void commitBooleanDutyValues() */
JNIEXPORT void JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_commitBooleanDutyValues(JNIEnv *env, jobject self) {
    FORWARD_VOID0("commitBooleanDutyValues", "()V");
}

/* public void commitDutyValues() */
JNIEXPORT void JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_commitDutyValues(JNIEnv *env, jobject self) {
    FORWARD_VOID0("commitDutyValues", "()V");
}

/* public void commitIntDutyValues() */
JNIEXPORT void JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_commitIntDutyValues(JNIEnv *env, jobject self) {
    FORWARD_VOID0("commitIntDutyValues", "()V");
}

/* public void commitLongDutyValues() */
JNIEXPORT void JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_commitLongDutyValues(JNIEnv *env, jobject self) {
    FORWARD_VOID0("commitLongDutyValues", "()V");
}

/* public void commitStringDutyValues() */
JNIEXPORT void JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_commitStringDutyValues(JNIEnv *env, jobject self) {
    FORWARD_VOID0("commitStringDutyValues", "()V");
}

/* public void clearDutyValues() */
JNIEXPORT void JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_clearDutyValues(JNIEnv *env, jobject self) {
    FORWARD_VOID0("clearDutyValues", "()V");
}

/* public void setArticleAsOpened(Context, String) */
JNIEXPORT void JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_setArticleAsOpened(JNIEnv *env, jobject self, jobject context, jstring key) {
    FORWARD_VOID("setArticleAsOpened", "(Landroid/content/Context;Ljava/lang/String;)V", context, key);
}

/* public boolean isOpenedArticle(Context, String) */
JNIEXPORT jboolean JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_isOpenedArticle(JNIEnv *env, jobject self, jobject context, jstring key) {
    FORWARD_BOOLEAN("isOpenedArticle", "(Landroid/content/Context;Ljava/lang/String;)Z", context, key);
}

/* public String getUserAgent(Context) */
JNIEXPORT jstring JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_getUserAgent(JNIEnv *env, jobject self, jobject context) {
    FORWARD_OBJECT(jstring, "getUserAgent", "(Landroid/content/Context;)Ljava/lang/String;", context);
}

/* public String getAppVersionName() */
JNIEXPORT jstring JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_getAppVersionName(JNIEnv *env, jobject self) {
    FORWARD_OBJECT0(jstring, "getAppVersionName", "()Ljava/lang/String;");
}

/* public String getUserId(Context) */
JNIEXPORT jstring JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_getUserId(JNIEnv *env, jobject self, jobject context) {
    FORWARD_OBJECT(jstring, "getUserId", "(Landroid/content/Context;)Ljava/lang/String;", context);
}

/* public int getLimitFavoriteArticles() */
JNIEXPORT jint JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_getLimitFavoriteArticles(JNIEnv *env, jobject self) {
    FORWARD_INT0("getLimitFavoriteArticles", "()I");
}

/* public void commitPollAnswerResult(Context) */
JNIEXPORT void JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_commitPollAnswerResult(JNIEnv *env, jobject self, jobject context) {
    FORWARD_VOID("commitPollAnswerResult", "(Landroid/content/Context;)V", context);
}

/* public void updatePollAnswerResult(Context, String, String, String, int, boolean) */
JNIEXPORT void JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_updatePollAnswerResult(JNIEnv *env, jobject self, jobject context, jstring blockExtId, jstring blockId, jstring choiceIds, jint choiceCount, jboolean multiple) {
    FORWARD_VOID("updatePollAnswerResult", "(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IZ)V", context, blockExtId, blockId, choiceIds, choiceCount, multiple);
}

/* public void commitOpenedArticle(Context) */
JNIEXPORT void JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_commitOpenedArticle(JNIEnv *env, jobject self, jobject context) {
    FORWARD_VOID("commitOpenedArticle", "(Landroid/content/Context;)V", context);
}

/* public long getArticlesSize(Context) */
JNIEXPORT jlong JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_getArticlesSize(JNIEnv *env, jobject self, jobject context) {
    FORWARD_LONG("getArticlesSize", "(Landroid/content/Context;)J", context);
}

/* public String getPreparedUrl(String, String[], String[]) */
JNIEXPORT jstring JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_getPreparedUrl(JNIEnv *env, jobject self, jstring rawFormat, jobjectArray paramNames, jobjectArray paramValues) {
    FORWARD_OBJECT(jstring, "getPreparedUrl", "(Ljava/lang/String;[Ljava/lang/String;[Ljava/lang/String;)Ljava/lang/String;", rawFormat, paramNames, paramValues);
}

/* public String getGcpKey() */
JNIEXPORT jstring JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_getGcpKey(JNIEnv *env, jobject self) {
    FORWARD_OBJECT0(jstring, "getGcpKey", "()Ljava/lang/String;");
}

