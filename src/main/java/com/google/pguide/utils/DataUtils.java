package com.google.pguide.utils;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads the permission guide's config text; the guide server's answers and the bundled files are plain JSON. */
public final class DataUtils {
   public static String getString(String data) {
      return data;
   }

   public static String getData(AssetManager assets, String path) throws IOException {
      try (InputStream in = assets.open(path)) {
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         byte[] buffer = new byte[2048];
         int read;
         while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
         }
         return getString(out.toString(StandardCharsets.UTF_8.name()));
      }
   }
}
