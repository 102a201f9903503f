/*
 * Calls cache.getRelapItems() on a new thread and then posts a RelapRecommendationIncomeEvent for
 * the same item. The private constructor makes send() the only way to start one.
 */
package ru.belrolia.reader4.relap;

import androidx.annotation.NonNull;

import ru.belrolia.reader4.relap.model.RelapCacheItem;

public class ThreadRecommendationIncome extends Thread {

	@NonNull
	public final RelapCacheItem cache;

	private ThreadRecommendationIncome(@NonNull RelapCacheItem relapCacheItem) {
		cache = relapCacheItem;
	}

	@Override
	public void run() {
		super.run();
		cache.getRelapItems();
		new RelapRecommendationIncomeEvent(cache).post();
	}

	public static void send(@NonNull RelapCacheItem relapCacheItem) {
		new ThreadRecommendationIncome(relapCacheItem).start();
	}
}
