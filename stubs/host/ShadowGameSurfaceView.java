/*
 * Host stand-in, not part of the game: a Robolectric shadow of android.view.SurfaceView.
 * Robolectric's own SurfaceView holder has no valid Surface, so the game's loop thread would wait
 * for one forever. This holder's Surface is valid (unless a test says it is not yet) and every
 * lockCanvas gives a Canvas on one Bitmap of the display's size, which keeps the last frame the
 * game drew.
 */
package host;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowGameSurfaceView extends ShadowSurfaceView {

	/** The frame the game drew last; null until the loop locks its first canvas. */
	public static Bitmap frame;

	/** False while the Surface is not created yet, as on a device just after the activity starts. */
	public static volatile boolean valid = true;

	private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		private final Surface surface = new Surface(new SurfaceTexture(0)) {
			@Override
			public boolean isValid() {
				return valid;
			}
		};

		@Override
		public Surface getSurface() {
			return surface;
		}

		@Override
		public Canvas lockCanvas() {
			DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
			if (frame == null) {
				frame = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels,
						Bitmap.Config.ARGB_8888);
			}
			return new Canvas(frame);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
		}
	};

	@Override
	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}
}
