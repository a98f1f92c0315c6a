/*
 * Runnable posted once per animation frame that advances the owning listener's fling by one step.
 */
package com.pririrex.graph.glucosechart.e;

public class FlingRunnable implements Runnable {
    private final FlingScrollListener scrollListener;

    public FlingRunnable(FlingScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        scrollListener.advanceFling();
    }
}
