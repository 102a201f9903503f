/*
 * Holds a named, titled array of feeds in public fields with matching getters. The no-argument
 * constructor leaves all three fields null.
 */
package com;

import ru.belrolia.reader4.data.Feed;

public class FeedGroup {
	public String name;
	public String title;
	public Feed[] feeds;
	
	public FeedGroup() {}
	public FeedGroup(String name, String title, Feed[] feeds) {
		super();
		this.name = name;
		this.title = title;
		this.feeds = feeds;
	}
	
	public Feed[] getFeeds() {
		return feeds;
	}

	public String getName() {
		return name;
	}
	public String getTitle() {
		return title;
	}
}
