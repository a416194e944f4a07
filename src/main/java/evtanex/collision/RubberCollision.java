/*
 * Pushes a second steerable away from the mover and hands the mover's motion to it. A margin is
 * applied on each axis the mover travels along. Then the rubber object takes the mover's velocity
 * and the mover stops.
 */
package evtanex.collision;

import interfaces.Collision;
import interfaces.Steerable;

import util.PositionEditor;

public class RubberCollision implements Collision {

    private Steerable rubberSteerable;

    public RubberCollision(Steerable steerable) {
        rubberSteerable = steerable;
    }

    @Override
    public void makeColision(Steerable steerable, PositionEditor positionEditor) {

        float vx = steerable.getVector2D().getX();
        float vy = steerable.getVector2D().getY();


        if (vx > 0) {
            positionEditor.marginLeft(rubberSteerable, steerable, 0);
        } else if (vx < 0) {
            positionEditor.marginRight(rubberSteerable, steerable, 0);
        }

        if (vy > 0) {
            positionEditor.marginTop(rubberSteerable, steerable, 0);
        } else if (vy < 0) {
            positionEditor.marginBottom(rubberSteerable, steerable, 0);
        }

        // vx and vy were read before the reset below, so a mover at (3,-2) passes (3,-2) on and
        // ends at (0,0).
        rubberSteerable.getVector2D().setPosition(vx, vy);
        steerable.getVector2D().setPosition(0, 0);
    }
}
