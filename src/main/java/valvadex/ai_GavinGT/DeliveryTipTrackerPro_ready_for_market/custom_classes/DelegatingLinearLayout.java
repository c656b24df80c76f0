/*
 * LinearLayout that can hand a touch gesture to a separate delegate ViewGroup. Each event is first
 * offered to the delegate's onInterceptTouchEvent. Once the delegate intercepts, this layout's own
 * children receive a cancel and the rest of the gesture goes to the delegate. setDelegateView has
 * to be called before touches arrive, because dispatchTouchEvent uses the delegate without a null
 * check.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class DelegatingLinearLayout extends LinearLayout {
    private boolean intercepting;
    private int[] delegateOffset = new int[2];
    private ViewGroup delegateView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // A new gesture starts without delegation, so a previous gesture's state never carries
        // over.
        if (action == MotionEvent.ACTION_DOWN) {
            intercepting = false;
            delegateOffset[0] = 0;
            delegateOffset[1] = 0;
        }
        if (intercepting) {
            // Events are shifted by how far the delegate has moved since it intercepted: a top of
            // 400 then, 300 now, shifts y by +100.
            ev.offsetLocation(delegateOffset[0] - delegateView.getLeft(), delegateOffset[1] - delegateView.getTop());
            boolean handled = delegateView.dispatchTouchEvent(ev);
            // Delegation ends with the gesture, so the next ACTION_DOWN is routed normally.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                intercepting = false;
                delegateOffset[0] = 0;
                delegateOffset[1] = 0;
            }
            return handled;
        } else {
            intercepting = delegateView.onInterceptTouchEvent(ev);
            if (intercepting) {
                // Children that saw the start of the gesture get a cancel so they drop their
                // pressed or partial state.
                MotionEvent cancelEvent = MotionEvent.obtain(ev);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancelEvent);
                cancelEvent.recycle();
                // The delegate's position at interception is saved as the reference for later
                // offsets.
                delegateOffset[0] = delegateView.getLeft();
                delegateOffset[1] = delegateView.getTop();
                return delegateView.onTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setDelegateView(ViewGroup delegateView) {
        this.delegateView = delegateView;
    }

    public DelegatingLinearLayout(Context context) {
        super(context);
    }


    public DelegatingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public DelegatingLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
