package com.pririrex.guardian.ui.activities.home.chart;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import chart.view.ChartView;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.ui.common.TimeFormatter;

/**
 * Dialog with one button for each of the last seven days; pressing a button centers the
 * {@link ChartView} on that day.
 */
public class NavigationPopover extends Dialog {
  private final ChartView listener;
  private final int horizontalPadding;
  private final int verticalPadding;
  private final int earHeight;
  private final int textSize;
  private final TimeFormatter dateFormatter;
  private final TimeSource timeProvider;
  private LinearLayout container;

  /**
   * @param context the current Context for dialog.
   * @param listener to manage when buttons are pressed
   * @param timeProvider to manage times
   */
  public NavigationPopover(Context context, ChartView listener, TimeSource timeProvider) {
    super(context, R.style.PririrexGuardian_popoverTheme);
    this.listener = listener;
    dateFormatter = new TimeFormatter(context);
    this.timeProvider = timeProvider;

    Resources resources = getContext().getResources();
    horizontalPadding = resources.getDimensionPixelSize(R.dimen.graph_navigation_popover_horizontal_padding);
    verticalPadding = resources.getDimensionPixelSize(R.dimen.graph_navigation_popover_vertical_padding);
    earHeight = resources.getDimensionPixelSize(R.dimen.graph_navigation_popover_ear_height);
    textSize = resources.getDimensionPixelSize(R.dimen.graph_navigation_popover_text_size);

    buildLayout();
  }

  private void buildLayout() {
    container = new LinearLayout(getContext());
    container.setOrientation(LinearLayout.VERTICAL);
    // The bottom padding adds earHeight to leave room for the pointer that PopoverBackground draws
    // below the rectangle.
    container.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding + earHeight);

    TimeStamp now = timeProvider.currentTimeStamp();
    // Each button is inserted at index 0, so the finished list runs from six days ago at the top
    // to today at the bottom.
    for (int i = 0; i < 7; i++) {
      container.addView(createButton(now, i), 0);
    }

    setContentView(container);
    // Anchored bottom-start; showAt changes only the y offset.
    windowAttributes().gravity = Gravity.BOTTOM | Gravity.START;
  }

  private WindowManager.LayoutParams windowAttributes() {
    return getWindow().getAttributes();
  }

  /**
   * Creates the button for the day {@code index} days before {@code now}.
   */
  private TextView createButton(TimeStamp now, int index) {
    TextView button = new TextView(getContext());
    bindButton(now, index, button);
    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    button.setTextColor(androidx.core.content.ContextCompat.getColorStateList(getContext(), R.color.graph_navigation_popover_button));
    button.setLines(1);
    button.setClickable(true);
    // These 12-pixel paddings are raw pixels and are not scaled by density.
    button.setPadding(0, 12, 0, 12);
    button.setOnClickListener(view -> onButtonClicked(view));
    return button;
  }

  /**
   * Initialize the button with the associated day.
   */
  private void bindButton(TimeStamp now, int dayOffset, TextView button) {
    // Keeps the same time of day as now, dayOffset days earlier.
    TimeStamp dayStamp = now.minusDays(dayOffset);
    button.setText(dateFormatter.formatDate(dayStamp.getAndroidDateTime().toLocalDate()));
    // The tag holds the day's UTC millis as a boxed Long; onButtonClicked ignores any other tag
    // type.
    button.setTag(dayStamp.getUtcTime().getMillis());
  }

  private void onButtonClicked(View button) {
    if (button.getTag() instanceof Long) {
      listener.centerOn((long) button.getTag());
      dismiss();
    }
  }

  /**
   * Updates the button labels to the current day, unless the popover is showing.
   */
  public void refreshLabels() {
    // Labels are never changed while the popover is visible.
    if (isShowing()) {
      return;
    }
    TimeStamp now = timeProvider.currentTimeStamp();
    int buttonCount = container.getChildCount();
    // Walks the children from the last one upward, so the bottom child is rebound to today,
    // matching the order built in buildLayout.
    for (int i = 0; i < buttonCount; i++) {
      TextView button = (TextView) container.getChildAt(buttonCount - (i + 1));
      bindButton(now, i, button);
    }
  }

  /**
   * Popup the button bar at the specified location.
   * @param horizontal on screen.
   * @param vertical on screen.
   */
  public void showAt(int horizontal, int vertical) {
    // A new background is created on every show so the pointer sits at the given horizontal
    // position.
    container.setBackground(new PopoverBackground(getContext(), horizontal));
    windowAttributes().y = vertical;
    show();
  }
}
