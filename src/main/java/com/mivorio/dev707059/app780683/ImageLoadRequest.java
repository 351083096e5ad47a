package com.mivorio.dev707059.app780683;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded drawable on an image view, but only while the view's tag still names the path it
 * was loaded for: a recycled view that now waits for another path keeps its own image.
 */
public class ImageLoadRequest {
    private final ImageView imageView;
    private final String path;

    public ImageLoadRequest(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    public void onLoaded(BitmapDrawable drawable) {
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
