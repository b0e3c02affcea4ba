/*
 * Stand-in for the outside page-curl library, which no registry serves. It is not that library: it
 * shows one page at a time as its background and turns pages with a plain slide, not a curl.
 */
package app.num.numandroidpagecurleffect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

/**
 * Shows the drawables of a list of pages, the first one first. A swipe from right to left, or a tap,
 * turns to the next page; a swipe from left to right turns back. At either end of the list it stays.
 */
public class PageCurlView extends View {

    /** Milliseconds a frame of the turn takes. */
    private static final int FRAME_MS = 16;

    private List<Integer> mPages;
    private int mIndex;
    /** Pixels the turning page moves a frame. */
    private int mCurlSpeed = 1;
    private float mDownX;

    public PageCurlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the pages' drawable ids in reading order and shows the first one. */
    public void setCurlView(List<Integer> pages) {
        mPages = pages;
        mIndex = 0;
        setBackgroundResource(pages.get(0));
    }

    public void setCurlSpeed(int speed) {
        mCurlSpeed = speed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPages == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - mDownX;
            turn(dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() ? -1 : 1);
        }
        return true;
    }

    /** Shows the page step places on, sliding it in from the side it comes from. */
    private void turn(int step) {
        int index = mIndex + step;
        if (index < 0 || index >= mPages.size()) {
            return;
        }
        mIndex = index;
        setBackgroundResource(mPages.get(index));
        setTranslationX(step * getWidth());
        animate().translationX(0).setDuration((long) FRAME_MS * getWidth() / mCurlSpeed);
    }
}
