/*
 * Reports the device's default locale as a string and checks it against the pt_BR tag.
 */
package util;

import java.util.Locale;

public class Language {
	
	public static String getLanguage() {
		return Locale.getDefault().toString();
	}
	
	/**
	 * Exact string match against the locale's toString, such as "pt_BR" or "en_US", so a bare "pt"
	 * locale returns false.
	 */
	public static boolean ispt_BR() {
		return getLanguage().equals(ConstantsSuperRacing.PT_BR);
	}
}
