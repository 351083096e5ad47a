package com.mivorio.dev707059.app780683;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Glide configuration that sets the preferred bitmap decode format
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {
   /**
    * PREFER_ARGB_8888 takes 4 bytes per pixel, twice RGB_565, for full color and alpha.
    */
   @Override
   public final void a(GlideBuilder builder) {
      // Always use ARGB 8888
      builder.g = DecodeFormat.PREFER_ARGB_8888;
   }
}
