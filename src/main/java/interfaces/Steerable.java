/*
 * A positioned object with a velocity vector that the collision classes read and reset.
 */
package interfaces;

import evtanex.Vector2D;

public interface Steerable extends Positionable, Moveable {
    Vector2D getVector2D();
}
