package evtanex;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Classe che disegna sul canvas il Bitmap di una risorsa, con un proprio Paint.
 * 
 * @see Image
 */
public class DrawImage
{
	/** Il Bitmap della risorsa */
	private Bitmap bitmap;

	/** Il Paint usato per disegnare; la sua alpha rende l'immagine trasparente */
	private Paint paint;

	/**
	 * @param resources
	 *            delle risorse dell'applicazione corrente.
	 * @param resId
	 *            della risorsa dell'immagine.
	 */
	public DrawImage(Resources resources, int resId)
	{
		bitmap = BitmapFactory.decodeResource(resources, resId);
		paint = new Paint();
	}

	/**
	 * Disegna la parte origin del Bitmap nel rettangolo destination.
	 */
	public void draw(Canvas canvas, Rect origin, RectF destination)
	{
		canvas.drawBitmap(bitmap, origin, destination, paint);
	}

	/**
	 * @return larghezza del Bitmap in pixel
	 */
	public int getWidth()
	{
		return bitmap.getWidth();
	}

	/**
	 * @return altezza del Bitmap in pixel
	 */
	public int getHeight()
	{
		return bitmap.getHeight();
	}

	public Paint getPaint()
	{
		return paint;
	}
}
