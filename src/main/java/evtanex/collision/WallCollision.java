/*
 * Stops a mover against a solid box. On each axis, when the mover heads toward the box from the
 * near side, PositionEditor places it at the box edge and that velocity component is set to zero.
 * Velocity is read once at the start, so the vertical check uses the original values.
 */
package evtanex.collision;

import interfaces.Collision;
import interfaces.Collisionable;
import interfaces.Steerable;

import util.PositionEditor;

public class WallCollision implements Collision {

    private Collisionable collisionable;

    public WallCollision(Collisionable collisionable){
        this.collisionable = collisionable;
    }

    @Override
    public void makeColision(Steerable steerable, PositionEditor positionEditor){

        float vx = steerable.getVector2D().getX();
        float vy = steerable.getVector2D().getY();

        float x = steerable.getPoint2D().getX();
        float y = steerable.getPoint2D().getY();

        // Only an approaching mover is handled. For example, a box at x=100 and a mover at x=90
        // with vx=4 triggers this branch. A vx of 0, or a mover already past x=100, does not.
        if ( vx > 0 && x < collisionable.getPoint2D().getX()){
            positionEditor.marginLeft(collisionable, steerable, 0);
            steerable.getVector2D().setX(0);
        }
        else if (vx < 0 && (x + steerable.getWidth()) > (collisionable.getPoint2D().getX() + collisionable.getWidth()) ){
            positionEditor.marginRight(collisionable, steerable, 1);
            steerable.getVector2D().setX(0);
        }

        if (vy > 0 && y < collisionable.getPoint2D().getY()){
            positionEditor.marginTop(collisionable, steerable, 0);
            steerable.getVector2D().setY(0);
        }
        else if (vy < 0 && (y + steerable.getHeight()) > (collisionable.getPoint2D().getY() + collisionable.getHeight()) ){
            positionEditor.marginBottom(collisionable, steerable, 1);
            steerable.getVector2D().setY(0);
        }
    }

    public Collisionable getCollisionable() {
        return collisionable;
    }

}
