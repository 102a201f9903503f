/*
 * Wraps a non-null RelapCacheItem in a BaseEvent so it can be posted; ThreadRecommendationIncome
 * posts it after reading the item's relap items.
 */
package ru.belrolia.reader4.relap;

import androidx.annotation.NonNull;

import ru.belrolia.reader4.event.BaseEvent;
import ru.belrolia.reader4.relap.model.RelapCacheItem;

public class RelapRecommendationIncomeEvent extends BaseEvent {

	@NonNull
	private final RelapCacheItem relapCacheItem;

	public RelapRecommendationIncomeEvent(@NonNull RelapCacheItem relapCacheItem) {
		this.relapCacheItem = relapCacheItem;
	}

	@NonNull
	public RelapCacheItem getRelapCacheItem() {
		return relapCacheItem;
	}
}
