package com;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * Loads {@link java.io.InputStream}s, {@link android.content.res.AssetFileDescriptor}s and
 * {@link android.os.ParcelFileDescriptor}s for {@link java.lang.String} models by parsing a
 * {@link android.net.Uri} for the {@link java.lang.String}, and then using an underlying
 * {@link ModelLoader} to load the actual resource.
 *
 * @param <Data> The type of data that will be loaded (such as {@link java.io.InputStream} or {@link
 *     android.os.ParcelFileDescriptor}.
 */
public class StringUriLoader<Data> implements ModelLoader<String, Data> {


  public final ModelLoader<Uri, Data> uriLoader;

  public StringUriLoader(ModelLoader<Uri, Data> uriLoader) {
    this.uriLoader = uriLoader;
  }

  /**
   * Accepts every string; whether it can really load is decided in buildLoadData, which returns
   * null for unparseable or unhandled strings.
   */
  @Override
  public boolean handles(@NonNull String model) {
    return true;
  }

  @Override
  public LoadData<Data> buildLoadData(
      @NonNull String model, int width, int height, @NonNull Options options) {
    Uri uri = parseUri(model);
    // Null tells the caller this loader produced nothing for the model, rather than failing.
    if (uri == null || !uriLoader.handles(uri)) {
      return null;
    }
    return uriLoader.buildLoadData(uri, width, height, options);
  }

  /**
   * Parses the model into a Uri, falling back to a file Uri when it has a leading slash or no
   * scheme. Returns null for an empty model.
   *
   * @param model The String model to parse
   */
  @Nullable
  public static Uri parseUri(String model) {
    Uri uri;

    // Null and the empty string both return null, since TextUtils.isEmpty checks both.
    if (TextUtils.isEmpty(model)) {
      return null;
    } else if (model.charAt(0) == '/') {
      uri = toFileUri(model);
    } else {
      uri = Uri.parse(model);

      String scheme = uri.getScheme();

      if (scheme == null) {
        uri = toFileUri(model);
      }
    }

    return uri;
  }

  public static Uri toFileUri(String model) {
    return Uri.fromFile(new File(model));
  }

  /** Factory for loading {@link InputStream}s from Strings. */
  public static class StreamFactory implements ModelLoaderFactory<String, InputStream> {

    @NonNull
    @Override
    public ModelLoader<String, InputStream> build(
        @NonNull MultiModelLoaderFactory multiFactory) {
      // Wraps whatever loader the registry builds for Uri with the same data type.
      return new StringUriLoader<>(multiFactory.build(Uri.class, InputStream.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  /** Factory for loading {@link AssetFileDescriptor}s from Strings. */
  public static final class AssetFileDescriptorFactory implements
      ModelLoaderFactory<String, AssetFileDescriptor> {

    @Override
    public ModelLoader<String, AssetFileDescriptor> build(
        @NonNull
        MultiModelLoaderFactory multiFactory) {
      return new StringUriLoader<>(multiFactory.build(Uri.class, AssetFileDescriptor.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  /** Factory for loading {@link ParcelFileDescriptor}s from Strings. */
  public static class ParcelFileDescriptorFactory
      implements ModelLoaderFactory<String, ParcelFileDescriptor> {

    @NonNull
    @Override
    public ModelLoader<String, ParcelFileDescriptor> build(
        @NonNull
        MultiModelLoaderFactory multiFactory) {
      return new StringUriLoader<>(
          multiFactory.build(Uri.class, ParcelFileDescriptor.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
