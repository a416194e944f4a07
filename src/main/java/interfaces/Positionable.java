/*
 * A box given by a corner point plus an integer width and height.
 */
package interfaces;

import evtanex.Point2D;

public interface Positionable extends GameObject {
    Point2D getPoint2D();
    int getWidth();
    int getHeight();
}
