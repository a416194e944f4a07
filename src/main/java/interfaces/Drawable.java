/*
 * An object that renders itself onto an Android Canvas.
 */
package interfaces;

import android.graphics.Canvas;

public interface Drawable extends GameObject {

    public void draw(Canvas canvas);

}
