package com.mivorio.dev707059.app780683;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Glide configuration that sets the preferred bitmap decode format
 */
public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {
   /**
    * PREFER_ARGB_8888 takes 4 bytes per pixel, twice RGB_565, for full color and alpha.
    */
   @Override
   public final void applyOptions(Context context, GlideBuilder builder) {
      // Always use ARGB 8888
      builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
   }

   @Override
   public final void registerComponents(Context context, Glide glide) {
      // Glide's own components serve every load
   }
}
