package ru.belrolia.reader5.data.podcast;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;

import ru.belrolia.reader4.data.article.body.EpisodeBodyItem;

/* @Metadata(
   mv = {1, 7, 1},
   k = 2,
   d1 = {"\0\f\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\u001a\n\u0010\0\u001a\u00020\u0001*\u00020\u0002\u00a8\u0006\u0003"},
   d2 = {"getEpisodeBodyItem", "Lru/belrolia/reader4/data/article/body/EpisodeBodyItem;", "Lru/belrolia/reader5/data/podcast/Episode;", "reader_radioRelease"},
   xi = 48
) */
public final class EpisodeKt {
    @NotNull
    public static final EpisodeBodyItem getEpisodeBodyItem(@NotNull Episode episode) {
        Intrinsics.checkNotNullParameter(episode, "<this>");

        String id = episode.getId();
        String podcastId = episode.getPodcastId();
        String title = episode.getTitle();

        return new EpisodeBodyItem(
                id == null ? "" : id,
                podcastId == null ? "" : podcastId,
                title == null ? "" : title,
                episode.getDescription(),
                episode.getUrl(),
                episode.getSourceUrl(),
                episode.getIssuer(),
                episode.getDuration());
    }
}
