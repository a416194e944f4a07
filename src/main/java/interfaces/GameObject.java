/*
 * An empty common supertype for the game's object interfaces.
 */
package interfaces;

public interface GameObject {
}
