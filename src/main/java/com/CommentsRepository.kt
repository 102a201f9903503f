package com

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.comment.ChatComment
import ru.belrolia.reader4.data.comment.Comment
import ru.belrolia.reader4.data.comment.CommentsOldResponse
import ru.belrolia.reader4.data.comment.CommentsResponse
import ru.belrolia.reader4.data.comment.IComment
import ru.belrolia.reader4.data.comment.User
import ru.belrolia.reader4.util.network.NetworkWrapper
import ru.belrolia.reader4.util.network.WebUtil
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * An article's comments from the chat service (source 350). GET "/messages?issuer=&room_id=" answers
 * one object wrapped in an array, as the service's other answers are:
 * [{"room_id": ..., "isCommentingOpen": ..., "comments": [comment, ...]}], oldest comment first.
 * The last list read for each article (issuer + id) is kept, and chat messages from the socket are
 * added to it. Every call blocks: run it on a worker thread.
 */
object CommentsRepository {

    private const val CHAT_SOURCE = 350

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(CommentsOldResponse::class.java, CommentsOldResponseAdapter())
        .create()

    /** issuer + article id -> the article's comments, oldest first. */
    private val comments = HashMap<String, ArrayList<IComment>>()

    /**
     * The article's comments read from the service; when it cannot be read, the ones kept from
     * before (with chat messages since), or an empty list.
     */
    @JvmStatic
    fun getComments(issuer: String, articleId: String): ArrayList<IComment> {
        val response = requestMessages(issuer, articleId, 0, false)
        val fetched: CommentsResponse? = try {
            if (response == null) null else gson.fromJson(response, CommentsResponse::class.java)
        } catch (e: Exception) {
            null
        }
        val key = issuer + articleId
        synchronized(comments) {
            if (fetched?.comments != null) {
                comments[key] = ArrayList<IComment>(fetched.comments)
            }
            return ArrayList(comments[key] ?: ArrayList())
        }
    }

    /**
     * Reads one chat message as the socket delivers it (a ChatComment object) and adds it to its
     * article's kept comments. Returns the message id, or "" when the text is no chat message.
     */
    @JvmStatic
    fun parseChatComment(issuer: String, json: String): String {
        val element: JsonElement = try {
            JsonParser.parseString(json)
        } catch (e: Exception) {
            return ""
        }
        if (!element.isJsonObject) return ""
        val obj = element.asJsonObject
        val messageId = stringOf(obj, "message_id").ifEmpty { stringOf(obj, "id") }
        val articleId = stringOf(obj, "article_id")
        if (messageId.isEmpty() || articleId.isEmpty()) return ""
        val chatComment = try {
            gson.fromJson(obj, ChatComment::class.java)
        } catch (e: Exception) {
            return ""
        }
        val comment = toComment(chatComment, messageId, stringOf(obj, "parent_id"))
        synchronized(comments) {
            val list = comments.getOrPut(issuer + articleId) { ArrayList() }
            if (list.none { it is Comment && it.id == messageId }) {
                list.add(comment)
            }
        }
        return messageId
    }

    /**
     * The article's most popular comments (the most answered first), at most count of them, and
     * whether commenting is open; null when the service cannot be read.
     */
    @JvmStatic
    fun getPopularComments(issuer: String, articleId: String, count: Int): CommentsResponse? {
        val response = requestMessages(issuer, articleId, count, true) ?: return null
        val parsed = try {
            gson.fromJson(response, CommentsResponse::class.java)
        } catch (e: Exception) {
            return null
        } ?: return null
        return parsed.copy(comments = parsed.comments?.take(count))
    }

    /**
     * Same as getPopularComments, read by the old form's parser (CommentsOldResponseAdapter).
     */
    @JvmStatic
    fun loadPopularComments(issuer: String, articleId: String, count: Int): CommentsOldResponse? {
        val response = requestMessages(issuer, articleId, count, true) ?: return null
        val parsed = try {
            gson.fromJson(response, CommentsOldResponse::class.java)
        } catch (e: Exception) {
            return null
        } ?: return null
        return parsed.copy(comments = parsed.comments?.take(count))
    }

    /**
     * GET of the article's messages; the answer's object without its wrapping array, or null when
     * the source is unknown or the service gives no usable answer.
     */
    private fun requestMessages(issuer: String, articleId: String, limit: Int, popular: Boolean): JsonElement? {
        val baseUrl = AppConfig.getSourceUrl(CHAT_SOURCE)
        if (baseUrl.isNullOrEmpty()) return null
        val url = StringBuilder(300)
            .append(baseUrl)
            .append("/messages?issuer=")
            .append(URLEncoder.encode(issuer, "UTF-8"))
            .append("&room_id=")
            .append(URLEncoder.encode(articleId, "UTF-8"))
        if (limit > 0) url.append("&limit=").append(limit)
        if (popular) url.append("&sort=popular")
        val userAgent = WebUtil.getCheckedUserAgentValue(
            ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance())
        )
        val result = NetworkWrapper.getNetworkResult(url.toString(), userAgent, null)
        if (result.responseCode != 200 || result.result == null) return null
        val element = try {
            JsonParser.parseString(result.result)
        } catch (e: Exception) {
            return null
        }
        val answer = if (element.isJsonArray && element.asJsonArray.size() > 0) element.asJsonArray.get(0) else element
        return if (answer.isJsonObject) answer else null
    }

    private fun stringOf(obj: com.google.gson.JsonObject, name: String): String {
        val value = obj.get(name)
        return if (value != null && value.isJsonPrimitive) value.asString else ""
    }

    /** The chat message as the comment rows show it; the time as ISO-8601 UTC and in microseconds. */
    private fun toComment(chat: ChatComment, messageId: String, parentId: String): Comment {
        val date = chat.date
        var publishedAt: String? = null
        var publishedAtMicroTime: String? = null
        if (date != null) {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            publishedAt = format.format(Date(date.sec * 1000L))
            publishedAtMicroTime = (date.sec * 1000000L + date.usec).toString()
        }
        val chatParent = chat.parent
        val parent = if (chatParent == null) null else Comment(
            parentId,
            true,
            User(chatParent.userId, chatParent.nickname, chatParent.avatar),
            chatParent.body,
            null,
            null,
            null
        )
        return Comment(
            messageId,
            true,
            User(chat.userId, chat.nickname, chat.avatar),
            chat.body,
            publishedAt,
            publishedAtMicroTime,
            parent
        )
    }
}
