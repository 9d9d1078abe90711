/*
 * Drives dragging of the float button. Touch-down cancels the timers and slides a hidden button
 * back in. Moves beyond small thresholds reposition the window and show the hide-target view, and
 * lift or cancel snaps the button to an edge. All state lives on the shared FloatWindowManager,
 * reached through the owning request listener. Returning dragged tells Android whether the touch
 * was consumed, which keeps the click listener from firing after a drag.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.MotionEvent;
import android.view.View;

class FloatButtonTouchListener implements View.OnTouchListener {
    private boolean dragged;
    final FloatConfigRequestListener owner;
    FloatButtonTouchListener(FloatConfigRequestListener requestlistener) {
        owner = requestlistener;
        dragged = false;
    }

    /**
     * If the button is released inside the hide zone, it is hidden and marked stopped. In every
     * case the hide view is removed, the button snaps to an edge and the offsets are reset.
     */
    private void finishDrag() {
        owner.window.startHideTimer(owner.window.context);
        if (owner.window.isInHideZone()) {
            owner.window.stopped = true;
            owner.window.hideFloatWindow();
        }
        owner.window.removeHideView();
        owner.window.snapToEdge();
        owner.window.enabled = true;
        owner.window.touchOffsetX = owner.window.touchOffsetY = 0.0f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.window.rawX = event.getRawX();
        // Stores the raw screen coordinates on the window for every event, with Y shifted up by a
        // fixed 25 px.
        owner.window.rawY = event.getRawY()-25;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                owner.window.enabled = true;
                owner.window.touchOffsetX = event.getX();
                owner.window.touchOffsetY = event.getY();
                owner.window.cancelCollapseTimer(owner.activity);
                owner.window.stopHideTimer(owner.activity);
                if (owner.window.hidden) {
                    owner.window.slideInFromEdge();
                }
                break;

                case MotionEvent.ACTION_MOVE:
                if (owner.window.expanded) {
                    break;
                }
                // Motion must exceed 5 px on at least one axis before any move happens.
                if (Math.abs(owner.window.touchOffsetX - event.getX()) < 5.0f && Math.abs(owner.window.touchOffsetY - event.getY()) < 5.0f) {
                    break;
                }
                owner.window.moveFloatWindow();
                this.dragged = true;
                // Example: after a touch-down at x 10, a move to x 16 passes the 5 px gate and
                // marks a drag but moves nothing. At x 20 the 10 px change exceeds 8, so the hide
                // view appears once and moveBy receives 10.
                if ((Math.abs(owner.window.touchOffsetX - event.getX()) > 8.0f) || (Math.abs(owner.window.touchOffsetY - event.getY()) > 8.0f)) {
                    if (owner.window.enabled) {
                        owner.window.enabled = false;
                        owner.window.showHideView();
                    }
                    owner.window.moveBy((int) (event.getX() - owner.window.touchOffsetX), (int) (event.getY() - owner.window.touchOffsetY));
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishDrag();
                break;

            default:
                break;
        }

        return dragged;
    }
}
