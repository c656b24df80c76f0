/*
 * Stand-in for the unidentified snackbar library that TrackerHelpers.showSnackbar builds under
 * this name: a()-built snackbar that inflates the given layout into the given CoordinatorLayout,
 * b() hands the inflated layout out, c() shows it for the given duration, a() dismisses it.
 */
package d.a.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class f_2 {
    private final ViewGroup parent;
    private final View layout;
    private final int duration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = this::a;

    private f_2(a_2 builder) {
        this.parent = builder.coordinatorLayout;
        this.duration = builder.duration;
        this.layout = LayoutInflater.from(builder.activity).inflate(builder.layoutId, parent, false);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        layout.setLayoutParams(params);
    }

    /** The inflated snackbar layout. */
    public View b() {
        return layout;
    }

    /** Shows the snackbar; it hides itself after the duration in milliseconds (none: it stays). */
    public void c() {
        if (layout.getParent() == null) {
            parent.addView(layout);
        }
        if (duration > 0) {
            handler.postDelayed(dismissRunnable, duration);
        }
    }

    /** Dismisses the snackbar. */
    public void a() {
        handler.removeCallbacks(dismissRunnable);
        parent.removeView(layout);
    }

    public static class a_2 {
        private final Activity activity;
        private int layoutId;
        private int duration;
        private CoordinatorLayout coordinatorLayout;

        public a_2(Activity activity) {
            this.activity = activity;
        }

        public a_2 a(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public a_2 b(int duration) {
            this.duration = duration;
            return this;
        }

        public a_2 b(CoordinatorLayout coordinatorLayout) {
            this.coordinatorLayout = coordinatorLayout;
            return this;
        }

        public f_2 a() {
            return new f_2(this);
        }
    }
}
