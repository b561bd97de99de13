/* Stand-in of the image banner library's loader interface: shows one page's image. */
package com.lw.banner;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoaderInterface {
    void displayImage(Context context, Object path, ImageView imageView);
}
