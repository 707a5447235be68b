/*
 * Forwards ViewPager page selections to CarouselWidget as an index within pageCount; scroll
 * callbacks are ignored.
 */
package app.widget.glue;

import android.support.v4.view.ViewPager;

import com.lorvatia.library.widget.CarouselWidget;

public class CarouselPageListener implements ViewPager.OnPageChangeListener {

    public final CarouselWidget carousel;
    public final int pageCount;

    public CarouselPageListener(CarouselWidget carousel, int pageCount) {
        this.carousel = carousel;
        this.pageCount = pageCount;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With 5 pages, position 7 maps to 2; a pageCount of 0 throws ArithmeticException.
        CarouselWidget.onPositionSelected(carousel, position % pageCount);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
