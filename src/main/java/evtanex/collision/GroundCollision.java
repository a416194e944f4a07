/*
 * A collision with no effect: makeColision leaves the mover's position and velocity untouched.
 */
package evtanex.collision;

import interfaces.Collision;
import interfaces.Steerable;

import util.PositionEditor;

public class GroundCollision implements Collision {

    public GroundCollision() {

    }

    @Override
    public void makeColision(Steerable steerable, PositionEditor positionEditor) {

    }
}
