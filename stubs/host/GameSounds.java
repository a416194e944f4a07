/*
 * Host stand-in, not part of the game: the media information that Robolectric's MediaPlayer needs
 * before MediaPlayer.create can give a player for a sound. Robolectric plays nothing; with this,
 * each raw sound of the app lasts as long as its WAV file says, and its player reports completion
 * once the main looper's clock has passed that time.
 */
package host;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class GameSounds {

	/**
	 * Registers every sound of the raw resource class given, e.g. project.superracing.R.raw.
	 */
	public static void register(Context context, Class<?> raw) throws IOException, IllegalAccessException {
		for (Field field : raw.getFields()) {
			int resId = field.getInt(null);
			String source = "android.resource://" + context.getPackageName() + "/" + resId;
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source),
					new ShadowMediaPlayer.MediaInfo(durationMillis(context, resId), 0));
		}
	}

	/**
	 * The length of a PCM WAV file with the usual 44-byte header: data bytes over bytes a second.
	 */
	static int durationMillis(Context context, int resId) throws IOException {
		try (InputStream in = context.getResources().openRawResource(resId)) {
			byte[] header = new byte[44];
			new DataInputStream(in).readFully(header);
			long byteRate = littleEndian(header, 28);
			long dataSize = littleEndian(header, 40);
			return (int) (dataSize * 1000 / byteRate);
		}
	}

	private static long littleEndian(byte[] bytes, int at) {
		return (bytes[at] & 0xFFL) | (bytes[at + 1] & 0xFFL) << 8
				| (bytes[at + 2] & 0xFFL) << 16 | (bytes[at + 3] & 0xFFL) << 24;
	}
}
