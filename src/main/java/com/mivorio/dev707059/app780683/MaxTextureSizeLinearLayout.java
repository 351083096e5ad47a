/*
 * Reads the largest bitmap size a hardware-accelerated canvas can draw into TextureLimits during
 * this layout's first draw, then stops drawing.
 */
package com.mivorio.dev707059.app780683;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout
{
   @Override
   public void onDraw(Canvas canvas)
   {
      super.onDraw(canvas);
      // Read the maximum bitmap size from hardware-accelerated canvases on API 14 and later
      if (android.os.Build.VERSION.SDK_INT >= 14 && canvas.isHardwareAccelerated())
      {
         TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
         TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
      }
      // Drawing is switched off after the first pass, even if the limits were not read, so later
      // frames skip onDraw.
      setWillNotDraw(true);
   }

   public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      // A ViewGroup skips onDraw by default, so drawing is enabled here to get that first call.
      this.setWillNotDraw(false);
   }

   public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
      this.setWillNotDraw(false);
   }

}
