/*
 * A drawn, positioned object that claims the MotionEvents that belong to it and exposes its Touch
 * state.
 */
package interfaces;

import android.view.MotionEvent;

import evtanex.Touch;

public interface Touchable extends Drawable, Positionable {
    public boolean isEnableCallListener();

    public boolean isMyMotionEvent(MotionEvent motionEvent);

    public Touch getTouch();
}
