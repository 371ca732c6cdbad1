/*
 * Polls a view on the main looper every interval milliseconds, keeps its visible percentage, and
 * runs onViewable once that percentage has stayed at or above minPercentage for minDuration. start
 * posts the first check and stop removes any pending one; each check reposts itself until the
 * condition holds. Both thresholds start at zero, which makes the first check fire, so setParams
 * belongs before start.
 */
package app.ads.adapter;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.Map;

/**
 * Checks a view every interval ms and runs onViewable once the view has shown at least the
 * minimum percentage of its area for the minimum duration without a break.
 */
public final class ViewabilityChecker implements TrackingParamsProvider {
    private final View view;
    private final int interval;
    private final Runnable onViewable;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int minPercentage;
    private int minDuration;
    /**
     * -1 means not viewable now; otherwise it is the uptime at which the current unbroken viewable
     * stretch began.
     */
    private long viewableSince = -1;
    private boolean running;
    int percentage;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            percentage = visiblePercentage();
            long now = SystemClock.uptimeMillis();
            // With interval 100 and minDuration 1000, a view passing from t=300 fires at the first
            // check at or after 1300; one failing check in between restarts the clock.
            if (percentage < minPercentage) {
                viewableSince = -1;
            } else if (viewableSince < 0) {
                viewableSince = now;
            }
            if (viewableSince >= 0 && now - viewableSince >= minDuration) {
                // Cleared before the callback, so onViewable can call start again.
                running = false;
                onViewable.run();
            } else {
                handler.postDelayed(this, interval);
            }
        }
    };

    public ViewabilityChecker(View view, int interval, Runnable onViewable) {
        this.view = view;
        this.interval = interval;
        this.onViewable = onViewable;
    }

    public void setParams(int minPercentage, int minDuration) {
        this.minPercentage = minPercentage;
        this.minDuration = minDuration;
    }

    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(check, interval);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(check);
    }

    private int visiblePercentage() {
        Rect visible = new Rect();
        // The long product keeps large views from overflowing int.
        long area = (long) view.getWidth() * view.getHeight();
        if (area == 0 || !view.isShown() || !view.getGlobalVisibleRect(visible)) {
            return 0;
        }
        // A 200 x 100 view whose visible rect is 200 x 50 gives 100 * 10000 / 20000 = 50.
        return (int) (100L * visible.width() * visible.height() / area);
    }

    @Override
    public void addParams(Map<String, String> params) {
        params.put("viewable_percentage", String.valueOf(percentage));
    }
}
