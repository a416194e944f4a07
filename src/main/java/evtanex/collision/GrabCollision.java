/*
 * Keeps a moving object inside a holder's box. On each axis where the mover sticks out past either
 * edge of the collisionable, PositionEditor realigns it on the side its velocity points to. The
 * mover's velocity is only read here and is never changed.
 */
package evtanex.collision;

import interfaces.Collision;
import interfaces.Collisionable;
import interfaces.Steerable;

import util.PositionEditor;

public class GrabCollision implements Collision {

    private Collisionable collisionable;

    public GrabCollision(Collisionable collisionable){
        this.collisionable = collisionable;
    }

    @Override
    public void makeColision(Steerable steerable, PositionEditor positionEditor) {

        float vx = steerable.getVector2D().getX();
        float vy = steerable.getVector2D().getY();

        float x = steerable.getPoint2D().getX();
        float y = steerable.getPoint2D().getY();

        // The mover is out of range when its left edge is before the holder's left edge or its
        // right edge is past the holder's right edge. For example, a holder at x=100 with w=50 and
        // a mover at x=140 with w=20 gives 160>150.
        if (x < collisionable.getPoint2D().getX()
                || (x + steerable.getWidth()) >
                (collisionable.getPoint2D().getX() + collisionable.getWidth())) {

            // A zero component matches neither branch, so a mover at rest on that axis stays where
            // it is.
            if (vx > 0){
                positionEditor.allignRight(collisionable, steerable, 1);
            }
            else if (vx < 0){
                positionEditor.allignLeft(collisionable, steerable, 0);
            }
        }

        if (y < collisionable.getPoint2D().getY() ||
                (y + steerable.getHeight()) >
                        (collisionable.getPoint2D().getY() + collisionable.getHeight())) {

            if (vy > 0){
                positionEditor.allignBottom(collisionable, steerable, 1);
            }
            else if (vy < 0){
                positionEditor.allignTop(collisionable, steerable, 0);
            }

        }
    }
}
