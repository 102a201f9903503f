/*
 * Integer media type codes that MediaViewHolder compares against Media.getType().
 */
package com;

public @interface MediaType2 {
	int MEDIA_TYPE_0 = 0;
	int MEDIA_TYPE_10 = 10;
	int MEDIA_TYPE_20 = 20;
	int MEDIA_TYPE_30 = 30;
	int MEDIA_TYPE_40 = 40;
	int MEDIA_TYPE_50 = 50;
	int MEDIA_TYPE_60 = 60;
}
