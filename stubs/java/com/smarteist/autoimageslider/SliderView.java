// Replacement for the unserved com.smarteist autoimageslider library: shows an adapter's pages one at
// a time, moves to the next one on a timer and draws a dot indicator of the pages.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

/**
 * Shows the pages one at a time through a single reused view holder, with no swiping by touch and
 * no page change animation, unlike the library's slider, which pages through a swipeable pager.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SliderView extends FrameLayout implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SliderViewAdapter adapter;
    private SliderViewAdapter.ViewHolder holder;
    private int page, step = 1, direction = 1, seconds = 2, selected = Color.WHITE, unselected = Color.GRAY;
    private boolean autoCycle;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter a) {
        if (adapter != null) adapter.view = null;
        adapter = a;
        a.view = this;
        page = 0;
        removeAllViews();
        holder = null;
        show();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    void show() {
        int n = count();
        if (n == 0) {
            removeAllViews();
            holder = null;
        } else {
            if (page >= n) page = 0;
            if (holder == null) {
                holder = adapter.onCreateViewHolder(this);
                addView(holder.itemView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            adapter.onBindViewHolder(holder, page);
        }
        invalidate();
    }

    /** 0 = backwards, 1 = forwards, 2 = back and forth. */
    public void setAutoCycleDirection(int d) {
        direction = d;
        step = d == 0 ? -1 : 1;
    }

    public void setScrollTimeInSec(int s) {
        seconds = s;
    }

    public void setAutoCycle(boolean b) {
        autoCycle = b;
        if (!b) handler.removeCallbacks(this);
    }

    public void startAutoCycle() {
        handler.removeCallbacks(this);
        if (autoCycle) handler.postDelayed(this, seconds * 1000L);
    }

    @Override
    public void run() {
        int n = count();
        if (n > 1) {
            if (direction == 2 && (page + step < 0 || page + step >= n)) step = -step;
            page = (page + step + n) % n;
            show();
        }
        handler.postDelayed(this, seconds * 1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    // One indicator style and one page change here, so these only accept the choice.
    public void setIndicatorAnimation(IndicatorAnimationType type) {
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setIndicatorSelectedColor(int color) {
        selected = color;
        invalidate();
    }

    public void setIndicatorUnselectedColor(int color) {
        unselected = color;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int n = count();
        float r = 3 * getResources().getDisplayMetrics().density, gap = 4 * r;
        float x = (getWidth() - (n - 1) * gap) / 2f, y = getHeight() - 4 * r;
        for (int i = 0; i < n; i++) {
            paint.setColor(i == page ? selected : unselected);
            canvas.drawCircle(x + i * gap, y, r, paint);
        }
    }
}
