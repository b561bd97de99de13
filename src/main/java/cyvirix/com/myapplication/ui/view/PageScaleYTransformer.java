/*
 * Shrinks ViewPager pages vertically as they leave the centre. The scale falls linearly from 1 at
 * position 0 to 0.9 at ±1 and stays 0.9 beyond.
 */
package cyvirix.com.myapplication.ui.view;

import android.support.v4.view.ViewPager;
import android.view.View;

public class PageScaleYTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position < -1) { // [-Infinity,-1)，a页滑出了屏幕的左侧。
            // 这种情况下a页面保持0.9的Y轴缩放。
            page.setScaleY(0.9f);
        } else if (position < 0) { // [-1,0)，a页滑动至做左侧，b页面从右侧逐渐显示出来。
            // 此过程中，a页面的Y轴大小由1减小到0.9。
            float scaleA = 1 + 0.1f * position;
            // At position -0.5 this gives 1 - 0.05 = 0.95.
            page.setScaleY(scaleA);

        } else if (position < 1) { // [0,1),b页从右侧逐渐显示出来。
            // 此过程中，b页面的Y轴大小由0.9增大至1。
            float scaleB = 1 + 0.1f * (-position);
            page.setScaleY(scaleB);

        } else { // [1,+Infinity)，此时b页面已完全展示，a页面完全滑出了左侧。
            page.setScaleY(0.9f);
        }
    }
}
