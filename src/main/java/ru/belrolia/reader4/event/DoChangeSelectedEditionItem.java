package ru.belrolia.reader4.event;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import androidx.annotation.NonNull;

import ru.belrolia.reader5.data.language.Edition;

/* @Metadata(d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007", d2 = {"Lru/belrolia/reader4/event/DoChangeSelectedEditionItem;", "Lru/belrolia/reader4/event/BaseEvent;", "selectedEdition", "Lru/belrolia/reader5/data/language/Edition;", "(Lru/belrolia/reader5/data/language/Edition;)V", "getSelectedEdition", "()Lru/belrolia/reader5/data/language/Edition;", "reader_radioRelease"}, k = 1, mv = {1, 7, 1}, xi = 48) */
public final class DoChangeSelectedEditionItem extends BaseEvent {

    @NonNull
    private final Edition selectedEdition;

    public DoChangeSelectedEditionItem(@NonNull Edition selectedEdition) {
        super();
        Intrinsics.checkNotNullParameter(selectedEdition, "selectedEdition");
        this.selectedEdition = selectedEdition;
    }

    @NonNull
    public final Edition getSelectedEdition() {
        return this.selectedEdition;
    }
}
