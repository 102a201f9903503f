package ru.belrolia.reader4.event.favorite;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import ru.belrolia.reader4.data.article.IArticle;
import ru.belrolia.reader4.event.BaseEvent;

/**
 * The favorite articles: the engine fills the list of the instance it is given, which is then
 * posted to the one that asked.
 */
public class FavoriteBundle extends BaseEvent {
    @NonNull
    private ArrayList<IArticle> mList = new ArrayList<>();

    @NonNull
    public ArrayList<IArticle> getList() {
        return mList;
    }

    public void setList(@NonNull ArrayList<IArticle> list) {
        mList = list;
    }
}
