/*
 * Glide model loader that claims every File model and wraps it in a new FileResource as its load
 * data.
 */
package com;

import java.io.File;
import androidx.annotation.NonNull;
import com.bumptech.glide.load.model.ModelLoader;

public class FileModelLoader implements ModelLoader<File, File> {

   @Override
   public LoadData<File> buildLoadData(@NonNull File fileModel, int width, int height, @NonNull Options options) {
      // Width, height and options are not used.
      return new FileResource(fileModel);
   }

   @Override
   public boolean handles(@NonNull File fileModel, @NonNull Options options) {
      // Glide may therefore choose this loader for any File.
      return true;
   }
}
