/*
 * Animates the chart's centre from the data range midpoint, taken once at construction, to a
 * target position over the platform's medium animation duration.
 */
package app.chart.animation;

import android.animation.ValueAnimator;

import chart.view.ChartView;

public class ScrollAnimator extends ValueAnimator {

	public ScrollAnimator(final ChartView chart, long target) {
		final long midpoint = chart.getDataRange().midpoint();
		final long delta = target - midpoint;
		setDuration(chart.getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime));
		setIntValues(0, 1);
		addUpdateListener(new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Fraction 0.5, midpoint 1000 and target 3000 give centerOn(2000).
				chart.centerOn(midpoint + (long)(delta * animation.getAnimatedFraction()));
			}
		});
	}

}
