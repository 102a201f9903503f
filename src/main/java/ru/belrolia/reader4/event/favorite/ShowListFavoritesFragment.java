package ru.belrolia.reader4.event.favorite;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Posted (delayed) by the favorites screen on resume; it then shows its list fragment.
 */
public class ShowListFavoritesFragment extends BaseEvent
{
}
