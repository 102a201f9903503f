package com;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import androidx.annotation.NonNull;

/**
 * Opens a named asset as an InputStream and closes it when released.
 */
public class AssetStreamLoader extends AssetLoader<InputStream> {
	public AssetStreamLoader(AssetManager aman, String assetName) {
		super(aman, assetName);
	}

	@Override
	@NonNull
	public Class<InputStream> getResourceClass() {
		return InputStream.class;
	}

	@Override
	public InputStream open(AssetManager aman, String assetName) throws IOException {
		return aman.open(assetName);
	}

	@Override
	public void closeResource(InputStream resource) throws IOException {
		resource.close();
	}
}
