package app.client.core.ui.common;

import java.util.Timer;
import java.util.TimerTask;

/**
 * DelayedFlag class - When a specific event happens, flag can become set(ready == true) only with some delay.
 */
public class DelayedFlag {

    /**
     * Milliseconds between start() and the flag becoming ready.
     */
    private static final long delay = 1000;
    private Timer timer;
    private TimerTask timerTask;
    private boolean ready;

    public DelayedFlag() {
        ready = false;
    }

    /**
     * This method starts the timer task
     */
    public void start() {
        // Each start() builds a new Timer and task; stop() cancels both and drops the references.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                ready = true;
            }
        };
        timer.schedule(timerTask, delay);
    }

    /**
     * This method stops/kills the timer task
     */
    public void stop() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Clears the flag even if it was already ready, so isReady() stays false until one second
        // after the next start().
        ready = false;
    }

    /**
     * @return ready(boolean)
     */
    public boolean isReady() {
        return ready;
    }
}
