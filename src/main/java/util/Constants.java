/*
 * Holds the best-score file name used in app-private storage and the tag used on every debug log
 * call shown.
 */
package util;

public class Constants {
	//Files
    public static final String SAVE_FILE = "best_score.sr";
    
    //Log Tags
    public static final String LOG_DEBUG = "debug";
}
