/*
 * Exposes an Android Paint; unlike most interfaces here, it does not extend GameObject.
 */
package interfaces;

import android.graphics.Paint;

public interface Paintable {

    public Paint getPaint();

}
