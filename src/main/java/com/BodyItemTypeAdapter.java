/*
 * deserialize reads each element's "type" and either parses it inline (text, headline, title,
 * date, quote, poll, quiz, YouTube, recommendations) or hands it to a dedicated parser object. The
 * url, id and issuer fields are instance state kept between calls, so the setters must run again
 * before this adapter parses another article's body. The small helpers string, array and media
 * turn missing or wrongly typed fields into null, an empty array or no media, so the inline
 * branches test for null instead of probing JSON types.
 */
package com;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;

import ru.belrolia.reader4.data.article.AnswerItem;
import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.data.article.Media;
import ru.belrolia.reader4.data.article.Quiz;
import ru.belrolia.reader4.data.article.QuizQuestionItem;
import ru.belrolia.reader4.data.article.body.AnswerPoll;
import ru.belrolia.reader4.data.article.body.BodyItem;
import ru.belrolia.reader4.data.article.body.DateTimeBodyItem;
import ru.belrolia.reader4.data.article.body.EngageyaBodyItem;
import ru.belrolia.reader4.data.article.body.ExternalYoutubeBodyItem;
import ru.belrolia.reader4.data.article.body.HeadlineBodyItem;
import ru.belrolia.reader4.data.article.body.LikeDislikeBodyItem;
import ru.belrolia.reader4.data.article.body.Poll;
import ru.belrolia.reader4.data.article.body.QuoteItem;
import ru.belrolia.reader4.data.article.body.RelapTitleItem;
import ru.belrolia.reader4.data.article.body.TitleItem;
import ru.belrolia.reader4.data.article.Author;

/**
 * Reads one element of an article's body JSON array into its body item, by its "type". The
 * article's url, id and issuer are set before parsing: items that link back to the article
 * (headline, poll, reactions, like/dislike) take them. Elements that are not objects, have no type, or that no parser
 * accepts, give null (ArticleFull.generateBody drops the nulls).
 */
public class BodyItemTypeAdapter implements JsonDeserializer<IBodyItem> {

    /**
     * The article's url is passed as it is, possibly null, to the headline, tags, reactions and
     * rating items, and it is required by recommendations.
     */
    @Nullable
    private String url;
    /**
     * The article's id is passed through nonNull, so an id that was never set reaches most items
     * as an empty string, while recommendations returns null without it.
     */
    @Nullable
    private String id;
    @Nullable
    private String issuer;

    public void setUrl(@Nullable String url) {
        this.url = url;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    public void setIssuer(@Nullable String issuer) {
        this.issuer = issuer;
    }

    /**
     * Gson calls this once per array element. The switch compares type exactly, so any type not
     * listed, including a different letter case, falls to BodyItemFactory.
     */
    @Override
    @Nullable
    public IBodyItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A JSON null arrives as JsonNull rather than Java null and is rejected by the
        // isJsonObject test.
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject item = json.getAsJsonObject();
        // A type field that is an object, an array or JSON null reads as null here, and the
        // element is dropped.
        String type = string(item, "type");
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        switch (type) {
            // Both spellings become an "html" item. The "text" field is read only when "html" is
            // missing or not a primitive, so an empty "html" string is not replaced and the
            // element is dropped.
            case "html":
            case "text": {
                String html = string(item, "html");
                if (html == null) {
                    html = string(item, "text");
                }
                if (TextUtils.isEmpty(html)) {
                    return null;
                }
                BodyItem bodyItem = new BodyItem();
                bodyItem.setType("html");
                bodyItem.setHtml(html);
                return bodyItem;
            }
            case "headline": {
                String title = string(item, "title");
                if (TextUtils.isEmpty(title)) {
                    return null;
                }
                // Id and issuer come from the setters, not from the element. A cover that is
                // missing or not an object leaves the headline without one.
                Media cover = item.has("cover") && item.get("cover").isJsonObject()
                        ? MediaMapper.INSTANCE.parseMedia(item.getAsJsonObject("cover")) : null;
                return new HeadlineBodyItem(title, nonNull(id), nonNull(issuer), cover, url);
            }
            case "title":
                return TextUtils.isEmpty(string(item, "title")) ? null : new TitleItem(string(item, "title"));
            case "date": {
                JsonElement publishedAt = item.get("publishedAt");
                // getAsLong also parses a numeric string, so "123" and 123 give the same value.
                if (publishedAt == null || !publishedAt.isJsonPrimitive()) {
                    return null;
                }
                return new DateTimeBodyItem(publishedAt.getAsLong(), 320);
            }
            case "quote": {
                // An author given as an empty string counts as no author, and no Author object is
                // built.
                String quote = string(item, "text");
                if (TextUtils.isEmpty(quote)) {
                    return null;
                }
                String author = string(item, "author");
                return new QuoteItem(quote, TextUtils.isEmpty(author) ? null : new Author(author, null, null));
            }
            // From here on, each type hands the whole element to its parser, which may itself give
            // null. The article's id, issuer and url are passed only to items that link back to
            // the article.
            case "lead":
                return LeadBodyParser.INSTANCE.parseLead(item);
            case "media":
                return ArticleBodyParser.INSTANCE.parseBodyItem(item);
            case "event":
                return EventParser.INSTANCE.parseEvent(item);
            case "photobook":
                return PhotobookParser.INSTANCE.parse(item);
            case "article":
                return ArticleParser.INSTANCE.parseLinkedArticle(item, true, false);
            case "tags":
                return TagsBodyParser.parseTagsBody(item, nonNull(issuer), url);
            case "vk":
                return VkBodyItemParser.INSTANCE.parseVkBodyItem(item);
            case "incision":
                return LivePlugin.INSTANCE.parseIncision(item);
            case AppConstants2.YOUTUBE_TYPE:
                return parseYoutube(item);
            case "poll":
                return parsePoll(item);
            case AppConstants2.QUIZ_TYPE:
                return parseQuiz(item);
            case "reactions":
                return ComplexBodyBuilder.INSTANCE.buildComplexItem(item, nonNull(id), nonNull(issuer), url);
            case AppConstants2.RATING_TYPE:
                return new LikeDislikeBodyItem(nonNull(id), nonNull(issuer), url);
            // Both types go to one builder, which uses type to choose between the two rows.
            case AppConstants2.RECOMMENDATIONS_TYPE:
            case AppConstants2.RELAP_TYPE:
                return recommendations(type);
            case AppConstants2.PODCAST_EPISODE_TYPE:
                return EpisodeParser.INSTANCE.parse(item, nonNull(issuer));
            // Any other non-empty type, known or not, goes to the factory with the issuer and id.
            default:
                return BodyItemFactory.INSTANCE.create(item, nonNull(issuer), nonNull(id));
        }
    }

    /** {"youtubeData": {"id", "url", "poster": {url, width, height}}}: null without the video's id or url. */
    @Nullable
    private ExternalYoutubeBodyItem parseYoutube(JsonObject item) {
        // The id, url and poster all live under the youtubeData object, not on the element itself.
        JsonElement data = item.get(AppConstants2.YOUTUBE_DATA_KEY);
        if (data == null || !data.isJsonObject()) {
            return null;
        }
        String videoId = string(data.getAsJsonObject(), "id");
        String videoUrl = string(data.getAsJsonObject(), "url");
        if (TextUtils.isEmpty(videoId) || TextUtils.isEmpty(videoUrl)) {
            return null;
        }
        ExternalYoutubeBodyItem youtube = new ExternalYoutubeBodyItem(videoId, videoUrl);
        JsonElement poster = data.getAsJsonObject().get("poster");
        // The poster is optional: when it is missing or not an object, the item is returned as it
        // was constructed.
        if (poster != null && poster.isJsonObject()) {
            PosterParser.INSTANCE.parse(poster.getAsJsonObject(), youtube);
        }
        return youtube;
    }

    /**
     * Needs an id, a title and an answers array. Non-object answers and answers the parser rejects
     * are skipped, so answers [1, {valid}] give a one-answer poll, while [1] gives null.
     */
    @Nullable
    private Poll parsePoll(JsonObject item) {
        String pollId = string(item, "id");
        String title = string(item, "title");
        if (TextUtils.isEmpty(pollId) || TextUtils.isEmpty(title) || !item.has("answers") || !item.get("answers").isJsonArray()) {
            return null;
        }
        ArrayList<AnswerPoll> answers = new ArrayList<>();
        JsonArray array = item.getAsJsonArray("answers");
        for (JsonElement answer : array) {
            if (answer.isJsonObject()) {
                AnswerPoll answerPoll = AnswerPollParser.INSTANCE.parse(answer.getAsJsonObject(), nonNull(issuer), pollId);
                if (answerPoll != null) {
                    answers.add(answerPoll);
                }
            }
        }
        if (answers.isEmpty()) {
            return null;
        }
        // Here cover and background are plain optional strings, unlike headline and quiz covers,
        // which are parsed as media objects.
        return new Poll(pollId, title, nonNull(id), nonNull(issuer), answers, string(item, "cover"), string(item, "background"));
    }

    /**
     * {"id", "title", "cover", "questions": [{"id", "text", "type", "answers": [AnswerItemParser's],
     * "completeAnswer", "backgroundImageUrl", "cover"}], "results": [text, ...]}: questions without an
     * id or an answer are dropped; null without the quiz's id or a question.
     */
    @Nullable
    private Quiz parseQuiz(JsonObject item) {
        ArrayList<QuizQuestionItem> questions = new ArrayList<>();
        for (JsonElement element : array(item, AppConstants2.QUESTIONS_KEY)) {
            // A non-object question becomes an empty object, which has no id, so the check below
            // drops it instead of breaking the loop.
            JsonObject question = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
            ArrayList<AnswerItem> answers = new ArrayList<>();
            for (JsonElement answer : array(question, AppConstants2.ANSWERS_KEY)) {
                AnswerItem answerItem = answer.isJsonObject() ? AnswerItemParser.INSTANCE.parse(answer.getAsJsonObject()) : null;
                if (answerItem != null) {
                    answers.add(answerItem);
                }
            }
            String questionId = string(question, AppConstants2.ID_KEY);
            if (!TextUtils.isEmpty(questionId) && !answers.isEmpty()) {
                String type = string(question, AppConstants2.TYPE_KEY);
                // Missing text becomes an empty string and a missing type becomes "text".
                // completeAnswer and backgroundImageUrl stay null when absent.
                questions.add(new QuizQuestionItem(questionId, nonNull(string(question, AppConstants2.TEXT_KEY)),
                        type == null ? "text" : type, answers, string(question, AppConstants2.COMPLETE_ANSWER_KEY),
                        string(question, AppConstants2.BACKGROUND_IMAGE_URL_KEY), media(question)));
            }
        }
        ArrayList<String> results = new ArrayList<>();
        for (JsonElement result : array(item, AppConstants2.RESULTS_KEY)) {
            // Only primitives are kept, turned into text, so results [1, {}, "a"] become ["1",
            // "a"].
            if (result.isJsonPrimitive()) {
                results.add(result.getAsString());
            }
        }
        // The id is tested only after all the questions are parsed. A quiz without an id still
        // walks them all before it returns null.
        String quizId = string(item, AppConstants2.ID_KEY);
        if (TextUtils.isEmpty(quizId) || questions.isEmpty()) {
            return null;
        }
        // The title may be null; only the id and at least one question are required.
        return new Quiz(quizId, string(item, AppConstants2.TITLE_KEY), media(item), questions, results);
    }

    /**
     * The recommendations row of this article: Engageya's block when the handshake names that
     * service, else Relap's title row, left unfilled so that its holder asks for the article's
     * recommendations. Null without the article's id or url.
     */
    @Nullable
    private IBodyItem recommendations(String type) {
        // Both rows need the article's id or url, so neither is built without them.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(url)) {
            return null;
        }
        // Only the recommendations type can become Engageya's block. The Relap type always gives
        // Relap's row, whatever service is configured.
        if (AppConstants2.RECOMMENDATIONS_TYPE.equals(type) && "engageya".equals(AppConfig.getRecommendationsService())) {
            return new EngageyaBodyItem(AppConfig.getEngageyaWid(), AppConfig.getEngageyaPubId(), AppConfig.getEngageyaWebId(), url);
        }
        RelapTitleItem titleItem = new RelapTitleItem(id, url);
        titleItem.setFilled(false);
        return titleItem;
    }

    /**
     * Null becomes an empty string for item constructors that take the article id or issuer, so a
     * setter that was never called does not pass null to them.
     */
    private static String nonNull(@Nullable String value) {
        return value == null ? "" : value;
    }

    /**
     * A missing or non-array field reads as an empty array, so the quiz loops need no null checks.
     */
    private static JsonArray array(JsonObject json, String name) {
        JsonElement element = json.get(name);
        return element == null || !element.isJsonArray() ? new JsonArray() : element.getAsJsonArray();
    }

    @Nullable
    private static Media media(JsonObject json) {
        // The cover is read as media only when it is an object; a string cover gives null here.
        JsonElement element = json.get(AppConstants2.COVER_KEY);
        return element == null || !element.isJsonObject() ? null : MediaMapper.INSTANCE.parseMedia(element.getAsJsonObject());
    }

    @Nullable
    private static String string(JsonObject json, String name) {
        // JSON null, objects and arrays give null. Numbers and booleans come back as text, so
        // {"id": 5} reads "5".
        JsonElement element = json.get(name);
        return element == null || !element.isJsonPrimitive() ? null : element.getAsString();
    }
}
