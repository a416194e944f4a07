/*
 * A strategy run on a moving object that uses PositionEditor to correct its position.
 */
package interfaces;

import util.PositionEditor;

public interface Collision extends GameObject {

    public void makeColision(Steerable steerable, PositionEditor positionEditor);

}
