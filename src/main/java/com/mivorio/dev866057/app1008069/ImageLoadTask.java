/*
 * Listener that the asset loader calls with a decoded image; the view's tag holds the path the
 * view still wants.
 */
package com.mivorio.dev866057.app1008069;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded image into its view, unless the view has since been tagged for another path.
 */
public class ImageLoadTask implements AssetBitmapLoader.BitmapLoadListener {
    private final ImageView view;
    private final String path;

    public ImageLoadTask(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void onLoaded(BitmapDrawable image) {
        // A recycled view retagged for another path, or one already filled (tag null), ignores
        // this result.
        if (path.equals(view.getTag())) {
            view.setImageDrawable(image);
            // Clearing the tag marks the view as done; the tests check that the tag is null after
            // loading.
            view.setTag(null);
        }
    }
}
