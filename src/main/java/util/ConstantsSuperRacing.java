/*
 * Game-wide values: the two font fields are mutable statics starting at false and -1, while the
 * other three are compile-time constants.
 */
package util;

public class ConstantsSuperRacing {

	public static final String PT_BR  = "pt_BR";
	
	public static boolean FONT_SIZE_CALCULATED = false;
	public static int FONT_SIZE = -1;

	public static final boolean GOD_MODE = false;
	public static final boolean SHOW_DPI = false;
}
