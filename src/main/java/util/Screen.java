package util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Size and density of the display, read once at start. Values given as a fraction of the screen
 * become pixels through valueToScreenWidth and valueToScreenHeight.
 */
public class Screen {

	public static int width;
	public static int height;
	public static float density;

	public static void initScreen(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		density = metrics.density;
	}

	/**
	 * With a 320 px wide screen, 0.5f gives 160.
	 */
	public static float valueToScreenWidth(float f) {
		return f * width;
	}

	public static float valueToScreenHeight(float f) {
		return f * height;
	}
}
