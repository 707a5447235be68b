/*
 * Moves a CarouselWidget's ViewPager forward one page per message and posts the next message after
 * the widget's interval, forming an auto-play loop. When the widget is paused it returns without
 * posting, so the loop stops.
 */
package app.widget.glue;

import android.os.Handler;
import android.os.Message;

import com.lorvatia.library.widget.CarouselWidget;

public class CarouselHandler extends Handler {

    public final CarouselWidget carousel;

    public CarouselHandler(CarouselWidget carousel) {
        this.carousel = carousel;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (CarouselWidget.isPaused(carousel)) {
            return;
        }
        // The index grows without wrapping; CarouselPageListener reduces positions modulo the page
        // count.
        int currentIndex = CarouselWidget.getViewPager(carousel).getCurrentItem();
        CarouselWidget.getViewPager(carousel).setCurrentItem(currentIndex + 1);
        CarouselWidget.getAutoPlayHandler(carousel).sendEmptyMessageDelayed(1, CarouselWidget.getInterval(carousel));
    }
}
