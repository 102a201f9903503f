package ru.belrolia.reader4.event;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import androidx.annotation.NonNull;

import ru.belrolia.reader4.data.article.body.ReactionsBodyItem;

/* @Metadata(d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007", d2 = {"Lru/belrolia/reader4/event/IncomeReactionsResult;", "Lru/belrolia/reader4/event/BaseEvent;", "reactionsBodyItem", "Lru/belrolia/reader4/data/article/body/ReactionsBodyItem;", "(Lru/belrolia/reader4/data/article/body/ReactionsBodyItem;)V", "getReactionsBodyItem", "()Lru/belrolia/reader4/data/article/body/ReactionsBodyItem;", "reader_radioRelease"}, k = 1, mv = {1, 7, 1}, xi = 48) */
public final class IncomeReactionsResult extends BaseEvent {

    @NonNull
    private final ReactionsBodyItem reactionsBodyItem;

    public IncomeReactionsResult(@NonNull ReactionsBodyItem reactionsBodyItem) {
        super();
        Intrinsics.checkNotNullParameter(reactionsBodyItem, "reactionsBodyItem");
        this.reactionsBodyItem = reactionsBodyItem;
    }

    @NonNull
    public final ReactionsBodyItem getReactionsBodyItem() {
        return this.reactionsBodyItem;
    }
}
