/*
 * Small replacement for the android-wheel widget (kankan.wheel.widget), which cannot be had as a
 * library. Written for this app: only the members the app calls or overrides.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * A vertical picker wheel: the current item sits in the middle, its neighbours above and below. It
 * is dragged and flung by touch and always comes to rest on an item. A cyclic wheel wraps around
 * from the last item to the first.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int SCROLL_DURATION = 400;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic = false;

    private Drawable wheelForeground;
    private boolean drawShadows = true;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    /** Holds the item views around the current item; never attached, only measured and drawn. */
    private final LinearLayout itemsLayout;
    /** Adapter index (before wrapping) of the first view in itemsLayout. */
    private int firstShownItem;
    private int itemHeight = 0;
    /** Pixels the items are moved down from their rest position, less than one item. */
    private int scrollingOffset = 0;
    private boolean scrolling = false;
    private boolean justifying = false;

    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private int lastScrollY;

    private final Runnable animationStep = new Runnable() {
        @Override
        public void run() {
            boolean running = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                scrollBy(delta);
            }
            if (running && !scroller.isFinished()) {
                postOnAnimation(this);
            } else if (justifying) {
                justifying = false;
                scrollingOffset = 0;
                finishScrolling();
            } else {
                justify();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                stopAnimation();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                scrollBy((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                postOnAnimation(animationStep);
                return true;
            }
        });
        setShadowColor(0xFF111111, 0x00AAAAAA, 0x00AAAAAA);
    }

    // ---- items and adapter ----

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        invalidateWheel(true);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidateWheel(false);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Selects an item. A cyclic wheel wraps an index outside the items into range and, when
     * animated, turns the short way round; a non-cyclic wheel ignores such an index.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = wrap(index, count);
        }
        if (index == currentItem && scrollingOffset == 0) {
            return;
        }
        if (animated && itemHeight > 0) {
            int steps = index - currentItem;
            if (cyclic && Math.abs(steps) > count / 2) {
                steps += steps > 0 ? -count : count;
            }
            stopAnimation();
            startScrolling();
            justifying = true;
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, -steps * itemHeight - scrollingOffset, SCROLL_DURATION);
            postOnAnimation(animationStep);
        } else {
            stopAnimation();
            scrollingOffset = 0;
            changeItem(index);
            invalidate();
        }
    }

    /**
     * Redraws the wheel, re-reading every item from the adapter.
     *
     * @param clearCaches also drop the item views kept for reuse
     */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            itemsLayout.removeAllViews();
        }
        requestLayout();
        invalidate();
    }

    // ---- listeners ----

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    // ---- looks ----

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    /**
     * @param resource drawable laid over the band of the current item
     */
    public void setWheelForeground(int resource) {
        wheelForeground = getContext().getDrawable(resource);
        invalidate();
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    /**
     * Colours of the fades at the top and bottom edge, from the edge towards the middle.
     */
    public void setShadowColor(int start, int middle, int end) {
        int[] colors = {start, middle, end};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        invalidate();
    }

    // ---- measuring and drawing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        buildItems();
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        itemsLayout.measure(unspecified, unspecified);
        itemHeight = tallestItem();

        int width = Math.max(itemsLayout.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(),
                getSuggestedMinimumWidth());
        int height = Math.max(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(),
                getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemsCount() == 0) {
            return;
        }
        buildItems();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        int width = right - left;
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
        if (itemHeight == 0) {
            itemHeight = tallestItem();
        }

        // the current item is centred; those before it sit above
        int currentTop = top + (bottom - top - itemHeight) / 2;
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        canvas.translate(left, currentTop - (currentItem - firstShownItem) * itemHeight + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();

        if (wheelForeground != null) {
            wheelForeground.setBounds(left, currentTop, right, currentTop + itemHeight);
            wheelForeground.draw(canvas);
        }
        if (drawShadows) {
            int shadowHeight = Math.min(itemHeight * 3 / 2, (bottom - top) / 2);
            topShadow.setBounds(left, top, right, top + shadowHeight);
            topShadow.draw(canvas);
            bottomShadow.setBounds(left, bottom - shadowHeight, right, bottom);
            bottomShadow.draw(canvas);
        }
    }

    /**
     * Fills itemsLayout with the views of the current item and enough neighbours to cover the
     * visible area while scrolling, reusing the views already there.
     */
    private void buildItems() {
        Deque<View> recycled = new ArrayDeque<>();
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            recycled.add(itemsLayout.getChildAt(i));
        }
        itemsLayout.removeAllViews();
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int reach = visibleItems / 2 + 1;
        int first = currentItem - reach;
        int last = currentItem + reach;
        if (!cyclic) {
            first = Math.max(first, 0);
            last = Math.min(last, count - 1);
        }
        firstShownItem = first;
        for (int i = first; i <= last; i++) {
            View view = viewAdapter.getItem(wrap(i, count), recycled.poll(), itemsLayout);
            if (view == null) {
                view = new View(getContext());
            }
            itemsLayout.addView(view, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private int tallestItem() {
        int tallest = 0;
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            tallest = Math.max(tallest, itemsLayout.getChildAt(i).getMeasuredHeight());
        }
        return tallest;
    }

    // ---- touch and scrolling ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0 || itemHeight == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = getParent();
            if (parent != null) {
                // keep an enclosing scroll view from taking the drag
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scroller.isFinished() && !handled) {
            justify();
        }
        return true;
    }

    /**
     * Moves the items by dy pixels (down when positive), changing the current item for each whole
     * item passed. A non-cyclic wheel stops at its first and last item.
     */
    private void scrollBy(int dy) {
        int count = getItemsCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        scrollingOffset += dy;
        int passed = scrollingOffset / itemHeight;
        int item = currentItem - passed;
        if (cyclic) {
            item = wrap(item, count);
        } else if (item <= 0 || item >= count - 1) {
            item = Math.max(0, Math.min(count - 1, item));
            passed = currentItem - item;
            boolean pastEdge = (item == 0 && scrollingOffset - passed * itemHeight > 0)
                    || (item == count - 1 && scrollingOffset - passed * itemHeight < 0);
            if (pastEdge) {
                scrollingOffset = passed * itemHeight;
                scroller.forceFinished(true);
            }
        }
        scrollingOffset -= passed * itemHeight;
        if (item != currentItem) {
            changeItem(item);
        }
        invalidate();
    }

    /**
     * Brings the wheel to rest on the item nearest the middle.
     */
    private void justify() {
        if (scrollingOffset == 0 || itemHeight == 0) {
            scrollingOffset = 0;
            finishScrolling();
            return;
        }
        int distance = -scrollingOffset;
        if (scrollingOffset > itemHeight / 2) {
            distance = itemHeight - scrollingOffset;
        } else if (scrollingOffset < -itemHeight / 2) {
            distance = -itemHeight - scrollingOffset;
        }
        justifying = true;
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, SCROLL_DURATION / 2);
        postOnAnimation(animationStep);
    }

    private void stopAnimation() {
        removeCallbacks(animationStep);
        scroller.forceFinished(true);
        justifying = false;
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        invalidate();
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    private void changeItem(int item) {
        int old = currentItem;
        currentItem = item;
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, item);
        }
    }

    private int getItemsCount() {
        return viewAdapter != null ? viewAdapter.getItemsCount() : 0;
    }

    private static int wrap(int index, int count) {
        return ((index % count) + count) % count;
    }
}
