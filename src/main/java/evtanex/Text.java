package evtanex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;

import interfaces.Drawable;
import interfaces.Paintable;
import interfaces.Positionable;

/**
 * Classe che modella un semplice testo sperando di oggettivare la complessita' di questo all'impiego
 * del testo.
 */
public class Text implements Drawable, Positionable, Paintable
{
	/** Semplice testo da disegnare sullo schermo */
	private String text;

	/** Che si occupa di disegnare il testo */
	private Paint paint;

	/** Punto della posizione del testo */
	private Point2D point2d;

	/**
	 * @param text
	 *            il testo da disegnare.
	 * @param textSize
	 *            la grandezza del testo.
	 * @param color
	 *            colore per il testo.
	 * @param align
	 *            l'allineamento del testo.
	 * @param x
	 *            coordinate
	 * @param y
	 */
	public Text(String text, int textSize, int color, Align align, float x, float y)
	{
		// text must not be null: getWidth, getHeight and draw all use it directly.
		this.text = text;
		paint = new Paint();
		point2d = new Point2D(x, y);

		paint.setColor(color);
		paint.setTextSize(textSize);
		paint.setTextAlign(align);
	}

	public Text(String text, int textSize, int color, Align align)
	{
		this(text, textSize, color, align, 0, 0);
	}

	public Text(String text, int textSize, int color)
	{
		this(text, textSize, color, Align.LEFT);
	}

	public Text(String text, int textSize)
	{
		this(text, textSize, Color.BLACK);
	}

	/**
	 * @param font_path
	 *            percorso del font negli assets.
	 *            <dir>
	 *             es. path/to/your/font.ttf
	 * @param context
	 *            context dell'applicazione corrente
	 */
	public Text(String text, int textSize, int color, String font_path, Context context)
	{
		this(text, textSize, color);
		// font_path is relative to the assets folder.
		Typeface font = Typeface.createFromAsset(context.getAssets(), font_path);
		paint.setTypeface(font);
	}

	@Override
	public int getWidth()
	{
		// Advance width of the current string, truncated to int. It changes whenever the text,
		// size or typeface changes.
		return (int) getPaint().measureText(text);
	}

	@Override
	public int getHeight()
	{
		// A new Rect is made on each call, and draw calls this every frame.
		Rect bounds = new Rect();

		// Le migliori misure per il bounds sono ottenute da getPaint().measureText(String text)
		// Ma solo per il width... huh?
		getPaint().getTextBounds(text, 0, text.length(), bounds);

		// This is the height of the ink of the current string, not of the font, so "ace" and "Ag"
		// give different values.
		return bounds.height();
	}

	/**
	 * @return value dell'attributo text.
	 * @see #text
	 */
	public String getText()
	{
		return text;
	}

	/**
	 * @param text
	 *            da disegnare.
	 * @see #text
	 */
	public void setText(String text)
	{
		this.text = text;
	}

	/**
	 * @return value dell'attributo size.
	 * @see #setSize(int)
	 */
	public int getSize()
	{
		return (int) getPaint().getTextSize();
	}

	/**
	 * Setto la grandezza del testo.
	 * 
	 * @param textSize
	 */
	public void setSize(int textSize)
	{
		getPaint().setTextSize(textSize);
	}

	/**
	 * @return value dell'attributo color.
	 * @see #setColor(int)
	 */
	public int getColor()
	{
		return getPaint().getColor();
	}

	/**
	 * Setto il colore del testo.
	 * 
	 * @param color
	 */
	public void setColor(int color)
	{
		getPaint().setColor(color);
	}

	/**
	 * @return l'allineamento del testo. E' un Align enum.
	 * @see #setAlign(Align)
	 */
	public Align getAlign()
	{
		return getPaint().getTextAlign();
	}

	/**
	 * Update del Align enum.
	 * 
	 * @param align
	 */
	public void setAlign(Align align)
	{
		getPaint().setTextAlign(align);
	}

	@Override
	public Point2D getPoint2D()
	{
		return point2d;
	}

	@Override
	public void draw(Canvas canvas)
	{
		// Adding the height makes the point mark the top of the text rather than the baseline.
		// With Align.CENTER or RIGHT, x is the center or the right edge.
		canvas.drawText(text, point2d.getX(), point2d.getY() + getHeight(), getPaint());
	}

	@Override
	public Paint getPaint()
	{
		return paint;
	}
}
