/*
 * A positioned, moving object that returns its Collision reaction and an Android Rect.
 */
package interfaces;

import android.graphics.Rect;

public interface Collisionable extends Positionable, Moveable {

    public Collision getCollision();

    public Rect getRect();
}
