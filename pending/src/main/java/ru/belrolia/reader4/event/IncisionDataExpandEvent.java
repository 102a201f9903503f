package ru.belrolia.reader4.event;

import com.pf1;

import ru.belrolia.reader4.data.article.body.Incision;

public class IncisionDataExpandEvent extends BaseEvent {

    @pf1
    private final Incision incision;

    private int theme;

    /**
     * The incision may be null; theme is stored unchanged.
     */
    public IncisionDataExpandEvent(@pf1 Incision incision, int theme) {
        this.incision = incision;
        this.theme = theme;
    }

    @pf1
    public Incision getIncision() {
        return incision;
    }

    public int getTheme() {
        return theme;
    }
}
