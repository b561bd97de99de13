package cyvirix.com.myapplication.common.Text_html;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads the images of HTML shown in a TextView: each image starts empty and, once loaded, takes
 * its size and the text is laid out again.
 */
public class URLImageParser implements Html.ImageGetter {
    private final TextView textView;

    public URLImageParser(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final URLDrawable drawable = new URLDrawable();
        ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                drawable.image = new BitmapDrawable(textView.getResources(), bitmap);
                drawable.image.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                textView.setText(textView.getText());
            }
        });
        return drawable;
    }

    /** The drawable that stands in the text until its image has come. */
    public static class URLDrawable extends BitmapDrawable {
        public Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }
    }
}
