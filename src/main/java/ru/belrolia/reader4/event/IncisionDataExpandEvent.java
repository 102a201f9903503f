/*
 * Event carrying an optional Incision and an int theme to subscribers; the constructor sets both
 * once and getters read them back.
 */
package ru.belrolia.reader4.event;

import androidx.annotation.Nullable;

import ru.belrolia.reader4.data.article.body.Incision;

public class IncisionDataExpandEvent extends BaseEvent {

    @Nullable
    private final Incision incision;

    /**
     * The theme int is passed through unchanged; this class gives it no meaning.
     */
    private int theme;

    public IncisionDataExpandEvent(@Nullable Incision incision, int theme) {
        this.incision = incision;
        this.theme = theme;
    }

    @Nullable
    public Incision getIncision() {
        return incision;
    }

    public int getTheme() {
        return theme;
    }
}
