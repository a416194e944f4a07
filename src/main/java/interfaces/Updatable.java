/*
 * An object advanced by a single update call with no parameters.
 */
package interfaces;

public interface Updatable extends GameObject{

    public abstract void update();

}
