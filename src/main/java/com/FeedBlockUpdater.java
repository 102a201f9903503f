/*
 * Runs on its own thread and refreshes the article blocks of one Feed, then runs FeedFetchTask for
 * that feed on the same thread. It reads the user agent and two source URLs from AppConfig, and it
 * stops before any block if either URL is empty. For each "articles" block it checks that the feed
 * is still the current one in ArticleLoader. It then builds a request URL in one of three ways,
 * downloads the block and stores the result through ApiEngineHelper.updateBlockData. Next it
 * requests each external article cached for that block, once per external id hash for the whole
 * run.
 */
package com;

import android.text.TextUtils;
import android.util.SparseIntArray;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleBundle;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.IArticle;
import ru.belrolia.reader4.data.hs.Block;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.util.network.NetworkHelper;
import ru.belrolia.reader4.util.network.NetworkWrapper;
import ru.belrolia.reader4.util.network.RequestResult;
import ru.belrolia.reader4.util.network.WebUtil;
import androidx.annotation.NonNull;

public class FeedBlockUpdater extends Thread {
    public final Feed feed;
    /**
     * Passed as the last argument to updateBlockData when the block's own data is stored; stored
     * external articles pass 10 in that position instead.
     */
    public final int feedIndex;
    // hashes of external ids that were already requested
    public final SparseIntArray seenExternalIds = new SparseIntArray();

    public FeedBlockUpdater(@NonNull Feed feed, int feedIndex) {
        super();
        this.feed = feed;
        this.feedIndex = feedIndex;
    }

    @Override
    public void run() {
        super.run();

        // Resolved once per run and reused for every block and external request.
        String userAgent = WebUtil.getCheckedUserAgentValue(
                ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()));
        String articlesSourceFromHs = AppConfig.getSourceUrl(40);
        String searchSourceFromHs = AppConfig.getSourceUrl(120);
        // Both sources are required even if the feed holds only one kind of block; returning here
        // also skips FeedFetchTask at the end.
        if (TextUtils.isEmpty(articlesSourceFromHs) || TextUtils.isEmpty(searchSourceFromHs)) {
            new StringBuilder()
                    .append("search source from hs: ")
                    .append(searchSourceFromHs)
                    .append(" article source from hs: ")
                    .append(articlesSourceFromHs);
            return;
        }

        // Blocks are handled one by one in feed order, and each network call blocks this thread
        // before the next block starts.
        for (Block block : feed.getBlocks()) {
            if (!"articles".equalsIgnoreCase(block.getContentType())) {
                continue;
            }

            // fast stop updating feed blocks if user selected another feed to display
            if (!ArticleLoader.getInstance().isCurrentFeed(feed.getId())) {
                new StringBuilder()
                        .append("user selected another feed, loading feed: ")
                        .append(feed.getId())
                        .append(" discontinued ");
                // The check runs before each block, so switching feeds stops the work after the
                // current block at the latest; this return also skips FeedFetchTask.
                return;
            }

            // A block counts as a search block only when its complexId equals this literal,
            // ignoring case; only search blocks are scanned for an "id" query argument.
            boolean isSectionSearchOn = "searchsearchsearch".equalsIgnoreCase(block.getComplexId());
            boolean hasIdInArgs = false;
            if (isSectionSearchOn) {
                // search section
                for (int i = 0; i < block.getDataUrlQueryArgs().getNames().length; i++) {
                    if ("id".equalsIgnoreCase(block.getDataUrlQueryArgs().getNames()[i])) {
                        hasIdInArgs = true;
                        break;
                    }
                }
            }

            String urlOfBlock = null;
            String baseFromHs = null;

            // There are three cases: a search block with an "id" argument uses the article source
            // plus the block's args, a search block without one uses the search source, and any
            // other block uses getUpdateBlockUrl with its complexId.
            if (hasIdInArgs) {
                baseFromHs = articlesSourceFromHs;
                urlOfBlock = ApiEngineHelper.getInstance()
                        .getPreparedUrl(
                                baseFromHs,
                                block.getDataUrlQueryArgs().getNames(),
                                block.getDataUrlQueryArgs().getValues()
                        );
            } else if (isSectionSearchOn) {
                // build the base url from the search source
                URL url = null;
                try {
                    url = new URL(searchSourceFromHs);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                baseFromHs = url != null ? url.getProtocol() + "://" + url.getAuthority() + url.getPath() : null;

                // A malformed search source leaves url null, which gives a null base, and that
                // block is skipped.
                if (TextUtils.isEmpty(baseFromHs)) {
                    continue;
                }

                // merge search query params and block's query params
                if (url != null && !TextUtils.isEmpty(url.getQuery())) {
                    String fromHSArgs = url.getQuery();
                    // Pairs are split on "&" and then "=". For "q=a&issuer=b&x", q=a is kept, the
                    // issuer pair is skipped and "x" is dropped, because a pair with no value or
                    // with more than one "=" does not give exactly two parts.
                    String[] fromHsQueryParams = fromHSArgs.split("&");

                    ArrayList<String> nameParams = new ArrayList<>();
                    ArrayList<String> valueParams = new ArrayList<>();

                    for (String queryParam : fromHsQueryParams) {
                        // issuer params are skipped
                        if (queryParam.contains("issuer")) {
                            continue;
                        }
                        String[] param = queryParam.split("=");
                        if (param.length == 2) {
                            nameParams.add(param[0]);
                            valueParams.add(param[1]);
                        }
                    }

                    // The pairs are added to the block's own args object, which the getPreparedUrl
                    // call below reads.
                    block.getDataUrlQueryArgs().addArgs(nameParams, valueParams);
                }
            } else {
                baseFromHs = articlesSourceFromHs;
                urlOfBlock = ApiEngineHelper.getInstance().getUpdateBlockUrl(baseFromHs,
                        block.getComplexId());
            }
            // Search blocks always take their URL from the base plus the block's args here; other
            // blocks use this only when getUpdateBlockUrl returned an empty string.
            if (isSectionSearchOn || TextUtils.isEmpty(urlOfBlock)) {
                urlOfBlock = ApiEngineHelper.getInstance()
                        .getPreparedUrl(
                                baseFromHs,
                                block.getDataUrlQueryArgs().getNames(),
                                block.getDataUrlQueryArgs().getValues()
                        );
            }
            if (!TextUtils.isEmpty(urlOfBlock)) {
                new StringBuilder()
                        .append("try to update block:")
                        .append(block.getComplexId());

                RequestResult articlesUpdate =
                        NetworkWrapper.getArticlesResult(urlOfBlock, userAgent);
                // On a failed response the block keeps its old data and no external requests are
                // made for it.
                if (NetworkHelper.isSuccessful(articlesUpdate.responseCode)) {
                    int result = ApiEngineHelper.getInstance().updateBlockData(
                            block.getComplexId(),
                            block.getSectionId(),
                            block.getFeedId(),
                            block.getId(),
                            block.getIntSortBy(),
                            block.getSortDir(),
                            block.getLimit(),
                            block.getTitle(),
                            articlesUpdate.result,
                            feedIndex
                    );

                    new StringBuilder()
                            .append("updated block:")
                            .append(block.getComplexId())
                            .append(" with result:")
                            .append(result);

                    // prepare requests for external articles
                    ArticleBundle articleBundle =
                            ApiEngineHelper.getInstance().getShortExternalArticlesFromCache(block.getComplexId());
                    // Read from the cache after the update above, keyed by the block's complexId.
                    if (articleBundle != null && articleBundle.getList() != null &&
                            !articleBundle.getList().isEmpty()) {
                        for (IArticle article : articleBundle.getList()) {
                            if (article instanceof ArticleShort) {
                                ArticleShort currentArticle = (ArticleShort) article;
                                String externalId = currentArticle.getExternalId();

                                // An article needs both an external id and an issuer before an
                                // external request is made for it.
                                if (!TextUtils.isEmpty(externalId) && !TextUtils.isEmpty(currentArticle.getExternalIssuer())) {
                                    int id = externalId.hashCode();
                                    // Keyed by String.hashCode in a map that lives for the whole
                                    // run and is shared by all blocks, so ids with equal hashes
                                    // count as one and only the first is fetched.
                                    if (seenExternalIds.get(id) == 1) {
                                        continue;
                                    }
                                    seenExternalIds.put(id, 1);

                                    // Built on this block's baseFromHs, which is the article
                                    // source for ordinary blocks, with exactly two args: issuer
                                    // and id.
                                    String requestUrl = ApiEngineHelper.getInstance()
                                            .getPreparedUrl(
                                                    baseFromHs,
                                                    new String[] {"issuer", "id"},
                                                    new String[] {currentArticle.getExternalIssuer(), currentArticle.getExternalId()}
                                            );
                                    if (TextUtils.isEmpty(requestUrl)) {
                                        continue;
                                    }

                                    new StringBuilder()
                                            .append("prepared external url:")
                                            .append(requestUrl);

                                    RequestResult externalArticlesUpdate =
                                            NetworkWrapper.getArticlesResult(requestUrl, userAgent);
                                    if (NetworkHelper.isSuccessful(externalArticlesUpdate.responseCode)) {
                                        // Stored under the same block identifiers as the block's
                                        // own data; the returned count is ignored, and a failed
                                        // external request is skipped without a retry.
                                        ApiEngineHelper.getInstance().updateBlockData(
                                                block.getComplexId(),
                                                block.getSectionId(),
                                                block.getFeedId(),
                                                block.getId(),
                                                block.getIntSortBy(),
                                                block.getSortDir(),
                                                block.getLimit(),
                                                block.getTitle(),
                                                externalArticlesUpdate.result,
                                                10
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Called directly, not started, so it runs on this thread, and only after the loop has
        // finished without an early return.
        new FeedFetchTask(feed).run();
    }
}
