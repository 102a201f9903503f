/*
 * Glide data fetcher that streams one packaged asset: the base fetcher calls loadResource with its
 * stored manager and path, delivers the opened InputStream, and later passes it back to close.
 */
package com;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import androidx.annotation.NonNull;
import com.bumptech.glide.load.data.AssetPathFetcher;

public class AssetStreamLoader extends AssetPathFetcher<InputStream> {
	public AssetStreamLoader(AssetManager aman, String assetName) {
		super(aman, assetName);
	}

	@Override
	@NonNull
	public Class<InputStream> getDataClass() {
		return InputStream.class;
	}

	@Override
	public InputStream loadResource(AssetManager aman, String assetName) throws IOException {
		// AssetManager.open throws IOException when no asset exists at this path, which the base
		// fetcher reports as a load failure.
		return aman.open(assetName);
	}

	@Override
	public void close(InputStream resource) throws IOException {
		resource.close();
	}
}
