/*
 * Implements the banner library's image-loader interface by passing each path to Glide, which
 * loads it asynchronously into the given ImageView, tied to the context's lifecycle.
 */
package cyvirix.com.myapplication.ui.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lw.banner.ImageLoaderInterface;

/**
 * Loads the banner's images through Glide.
 */
public class GlideImageLoader implements ImageLoaderInterface {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
