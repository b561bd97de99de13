/*
 * Builder collects a layout, a size, an animation, an outside-touch flag and a callback. create
 * inflates the layout into a focusable window with a transparent background. It then hands the
 * view to the callback, so the caller can find and wire its children before showing the window.
 * Each call to create inflates a new view and makes a new window.
 */
package cyvirix.com.myapplication.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A drop-down window built from a layout; the screen fills the inflated view in getChildView.
 */
public class CommonPopupWindow extends PopupWindow {

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private CommonPopupWindow(View view, int width, int height) {
        // The true argument makes the window focusable, so it receives key events such as back.
        super(view, width, height, true);
    }

    public static class Builder {
        private final Context context;
        /**
         * An animation style of -1 means none was chosen, so the window keeps its default. Width
         * and height stay 0 unless they are set.
         */
        private int layoutResId, width, height, animationStyle = -1;
        private ViewInterface listener;
        private boolean outsideTouchable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public CommonPopupWindow create() {
            // Inflated with no parent, so the root's layout parameters are not applied, and the
            // window's width and height decide its size.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            CommonPopupWindow window = new CommonPopupWindow(view, width, height);
            // On older platform versions a background must be set for outside touches to dismiss
            // the window; a transparent one keeps the layout's own look.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOutsideTouchable(outsideTouchable);
            if (animationStyle != -1) {
                window.setAnimationStyle(animationStyle);
            }
            if (listener != null) {
                // Called once the window exists but before it is shown, with the layout id, so one
                // callback can serve several layouts.
                listener.getChildView(view, layoutResId);
            }
            return window;
        }
    }
}
