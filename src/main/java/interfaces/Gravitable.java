/*
 * A Steerable object that reports whether gravity acts on it vertically, horizontally or both.
 */
package interfaces;

public interface Gravitable extends Steerable{
    boolean isVerticalGravity();
    boolean isHorizontalGravity();
}
