/*
 * An object that reports whether it is currently moving.
 */
package interfaces;

public interface Moveable extends GameObject {
    boolean isMoving();
}
