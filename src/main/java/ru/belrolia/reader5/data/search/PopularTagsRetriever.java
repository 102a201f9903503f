package ru.belrolia.reader5.data.search;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import kotlin.jvm.internal.Intrinsics;
import com.AppConfig;
import kotlin.Metadata;
import androidx.annotation.Nullable;
import com.TagsBodyParser;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.body.TagsBodyItem;
import ru.belrolia.reader4.util.network.NetworkWrapper;
import ru.belrolia.reader4.util.network.RequestResult;
import ru.belrolia.reader4.util.network.WebUtil;

/** Заполняет список популярных поисков и поисковые подсказки по строке запроса */
/* @Metadata(
   mv = {1, 7, 1},
   k = 1,
   d1 = {"\u00006\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010 \n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005¢\u0006\u0002\u0010\u0002J\b\u0010\u0006\u001a\u00020\u0007H\u0002J\u0014\u0010\b\u001a\u0004\u0018\u00010\t2\b\u0010\n\u001a\u0004\u0018\u00010\u000bH\u0002J\u0014\u0010\f\u001a\b\u0012\u0004\u0012\u00020\u00070\r2\u0006\u0010\u000e\u001a\u00020\u0007J\b\u0010\u000f\u001a\u0004\u0018\u00010\u0010J\u0010\u0010\u0011\u001a\u0004\u0018\u00010\u00102\u0006\u0010\u000e\u001a\u00020\u0007R\u0016\u0010\u0003\u001a\n \u0005*\u0004\u0018\u00010\u00040\u0004X\u0082\u0004¢\u0006\u0002\n\u0000¨\u0006\u0012"},
   d2 = {"Lru/belrolia/reader5/data/search/PopularTagsRetriever;", "", "()V", "json", "Lcom/google/gson/Gson;", "kotlin.jvm.PlatformType", "checkedUserAgent", "", "getJson", "Lcom/google/gson/JsonObject;", "requestResult", "Lru/belrolia/reader4/util/network/RequestResult;", "getSuggestions", "", "query", "getTags", "Lru/belrolia/reader4/data/article/body/TagsBodyItem;", "searchTags", "reader_radioRelease"},
   xi = 48
) */
public final class PopularTagsRetriever {
   private final Gson json = (new GsonBuilder()).create();

   @NotNull
   public final List<String> getSuggestions(@NotNull String query) {
      Intrinsics.checkNotNullParameter(query, "query");
      synchronized (this) {
         List<String> suggestions = new ArrayList<>();
         ApiEngineHelper apiEngineHelper = ApiEngineHelper.getInstance();
         String sourceUrl = AppConfig.getSourceUrl(310);
         Intrinsics.checkNotNull(sourceUrl);
         String suggestUrl = apiEngineHelper.getPreparedUrl(sourceUrl, new String[]{"issuer", "query"}, new String[]{"rian", query});
         Intrinsics.checkNotNull(suggestUrl);
         JsonObject response = getJson(NetworkWrapper.getNetworkResult(suggestUrl, checkedUserAgent(), null));
         JsonArray suggestionsJs = response != null ? response.getAsJsonArray("suggestions") : null;
         if (suggestionsJs != null) {
            int size = suggestionsJs.size();

            for (int i = 0; i < size; ++i) {
               JsonElement element = suggestionsJs.get(i);
               JsonObject suggestion = element != null ? element.getAsJsonObject() : null;
               if (suggestion != null) {
                  JsonElement titleElement = suggestion.get("title");
                  if (titleElement != null) {
                     String title = titleElement.getAsString();
                     if (title != null) {
                        suggestions.add(title);
                     }
                  }
               }
            }
         }

         return suggestions;
      }
   }

   @Nullable
   public final TagsBodyItem getTags() {
      String sourceUrl = AppConfig.getSourceUrl(300);
      TagsBodyItem tagsBodyItem = null;
      if (sourceUrl != null) {
         String tagsUrl = ApiEngineHelper.getInstance().getPreparedUrl(sourceUrl, (String[])null, (String[])null);
         Intrinsics.checkNotNull(tagsUrl);
         JsonObject response = this.getJson(NetworkWrapper.getNetworkResult(tagsUrl, this.checkedUserAgent(), null));
         if (response != null) {
            tagsBodyItem = TagsBodyParser.parseTagsBody(response, "rian", null);
         }
      }

      return tagsBodyItem;
   }

   @Nullable
   public final TagsBodyItem searchTags(@NotNull String query) {
      Intrinsics.checkNotNullParameter(query, "query");
      String sourceUrl = AppConfig.getSourceUrl(301);
      TagsBodyItem tagsBodyItem = null;
      if (sourceUrl != null) {
         String tagsUrl = ApiEngineHelper.getInstance().getPreparedUrl(sourceUrl, new String[]{"issuer", "query"}, new String[]{"rian", query});
         Intrinsics.checkNotNull(tagsUrl);
         JsonObject response = this.getJson(NetworkWrapper.getNetworkResult(tagsUrl, this.checkedUserAgent(), null));
         if (response != null) {
            tagsBodyItem = TagsBodyParser.parseTagsBody(response, "rian", null);
         }
      }

      return tagsBodyItem;
   }

   private final JsonObject getJson(RequestResult requestResult) {
      return requestResult != null && requestResult.result != null ? this.json.fromJson(requestResult.result, JsonObject.class) : null;
   }

   private final String checkedUserAgent() {
      String userAgent = WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()));
      Intrinsics.checkNotNullExpressionValue(userAgent, "getCheckedUserAgentValue…ReaderApp.getInstance()))");
      return userAgent;
   }
}
