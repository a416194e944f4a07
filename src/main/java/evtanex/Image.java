package evtanex;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import interfaces.Drawable;
import interfaces.Paintable;
import interfaces.Positionable;

import util.Screen;

/**
 * Classe che rappresenta una immagine, ovvero un sprite animation sullo schermo. Implementa inoltre
 * l'interfaccia Drawable per disegnare l'immagine sullo schermo ed usa un DrawImage il quale si occupa
 * di disegnare l'immagine.
 * 
 * @see Drawable
 * @see Positionable
 * @see Paintable
 */
public class Image implements Drawable, Positionable, Paintable, Point2D.Point2DListener
{
	/** Che si occupa di disegnare sul canvas l'immagine */
	private DrawImage drawImage;
	
	/** Punto della posizione dell'immagine */
	private Point2D point2d;
	
	/**
	 * Rettangolo utilizzato per disegnare l'immagine con un determinato sprite animation.
	 * Viene passato al metodo draw(...) della classe {@link DrawImage}.
	 * @see DrawImage#draw(Canvas, Rect, RectF)
	 */
	private Rect origin;
	
	/**
	 * Rettangolo ausiliario utilizzato per disegnare l'immagine.
	 * Viene passato al dmetodo draw(...) della classe {@link DrawImage}.
	 * @see DrawImage#draw(Canvas, Rect, RectF)
	 */
	private RectF destination;
	
	/**
	 * Numero di righe totali del determinato sprite all'interno del Bitmap associato. Utilizzato
	 * per indicare quante n righe sono in sprite image, lo spritesheet.
	 * @see #getSpriteRows()
	 */
	private int spriteRows;
	
	/**
	 * Numero di colonne totali del determinato sprite all'interno del Bitmap associato. Utilizzato
	 * per indicare quante n colonne sono in sprite image, lo spritesheet.
	 * @see #getSpriteCols()
	 */
	private int spriteCols;
	
	/** Larghezza nativa immagine */
	private int width;
	
	/** Altezza nativa immagine */
	private int height;
	
	/** Che l'incremento larghezza in pixel */
	private int incrementWidth;
	
	/** Che l'incremento altezza in pixel */
	private int incrementHeight;
	
	/** Se true, l'utente può vederla. false altrimenti*/
	private boolean visible;
	
	/**
	 * La corrente riga corrente dell'immagine.
	 * <p>
	 * Se l'immagine è uno sprite, abbiamo che le righe e le colonne hanno un certo ordine, partendo
	 * dall'angolo in alto a sinistra.
	 * <pre>
	 *            col    0   1   2   3   4   5
	 *           row
	 *              _________________________
	 *          0  | && && && && && &&
	 *             |_________________________
	 *          1  | && && && && && &&
	 *             |_________________________
	 *          2  | && && && && && &&
	 *             |_________________________
	 * </pre>
	 * 
	 * @see #getActualRow()
	 */
	private int actualRow;
	
	/**
	 * La corrente colonna corrente dell'immagine.
	 * <p>
	 * Se l'immagine è uno sprite, abbiamo che le righe e le colonne hanno un certo ordine, partendo
	 * dall'angolo in alto a sinistra.
	 * <pre>
	 *            col    0   1   2   3   4   5
	 *           row
	 *              _________________________
	 *          0  | && && && && && &&
	 *             |_________________________
	 *          1  | && && && && && &&
	 *             |_________________________
	 *          2  | && && && && && &&
	 *             |_________________________
	 * </pre>
	 * 
	 * @see #getActualCol()
	 */
	private int actualCol;
	
	/**
	 * Se true, abbiamo che l'immagine è stata mossa e dobbiamo aggiornare l'area dove disegnarla.
	 * Questa flag evita di aggiornare il rettangolo destinazione ad ogni call del metodo draw(...).
	 * 
	 * @see #onPositionChanged(Point2D)
	 */
	private boolean imageMoved;
	
	/**
	 * Idem a {@link #imageMoved} ma inerente allo sprite animation cambiato.
	 * 
	 * @see #setActualRow(int)
	 * @see #setActualCol(int)
	 */
	private boolean imageChangeSprite;
	
	/**
	 * Se true, l'immagine è almeno in parte dentro lo schermo e va disegnata.
	 */
	private boolean inScreen;
	
	/**
	 * Un area in pixel che allarga l'area di tocco attorno all'immagine. Utilizzata dalla classe button x
	 * facilitare il tocco sul pulsante
	 * @see #getFakeArea()
	 * @see Button#isMyMotionEvent(MotionEvent)
	 */
	private float fakeArea;
	
	/**
	 * @param resources
	 *            delle risorse dell'applicazione corrente.
	 * @param resId
	 *            della risorsa dell'immagine.
	 *            <dir>
	 *             es. R.raw.image.
	 * @param spriteRows
	 *            numero di righe totali del determinato sprite all'interno di un Bitmap associato.
	 *            <dir>
	 *             es. sprite image di 3 righe e 6 colonne (3x6)
	 * @param spriteCols
	 *            numero di colonne totali del determinato sprite all'interno di un Bitmap associato.
	 *            <dir>
	 *             es. sprite image di 3 righe e 6 colonne (3x6)
	 * @param x
	 *            coordinate
	 * @param y
	 */
	public Image(Resources resources, int resId, int spriteRows, int spriteCols, float x, float y)
	{
		drawImage = new DrawImage(resources, resId);
		point2d = new Point2D(x, y);
		// This image becomes the point's only listener. Replacing it through setPoint2dListener
		// stops draw from following moves.
		point2d.setPoint2dListener(this);
		origin = new Rect();
		destination = new RectF();
		this.spriteRows = spriteRows;
		this.spriteCols = spriteCols;
		// Frame size in bitmap pixels, by integer division. A 600x300 sheet with 3 rows and 6
		// columns gives 100x100 frames. A spriteRows or spriteCols of 0 throws
		// ArithmeticException.
		width = drawImage.getWidth() / this.spriteCols;
		height = drawImage.getHeight() / this.spriteRows;
		
		// Scales from a 320x480 reference using the smaller of the two ratios, so the aspect ratio
		// is kept and the frame fits on both axes.
		if ((Screen.width / 320f) < (Screen.height / 480f))
		{
			incrementWidth = (int) (width * (Screen.width / 320f));
			incrementHeight = (int) (height * (Screen.width / 320f));
		}
		else
		{
			incrementWidth = (int) (width * (Screen.height / 480f));
			incrementHeight = (int) (height * (Screen.height / 480f));
		}
		
		// Density is divided out after scaling, truncating at each step. On a 720x1280 screen with
		// density 2 the ratios are 2.25 and about 2.67, so 100 becomes 225, then 112.
		incrementWidth = (int) (incrementWidth / Screen.density);
		incrementHeight = (int) (incrementHeight / Screen.density);
		
		// altri inizializzazioni
		visible = true;
		fakeArea = 0;
		actualRow = 0;
		actualCol = 0;
		// Both flags start true so the first visible draw builds the source and destination
		// rectangles.
		imageMoved = true;
		imageChangeSprite = true;
		inScreen = false;
	}
	
	public Image(Resources resources, int resId, int spriteRows, int spriteCols)
	{
		this(resources, resId, spriteRows, spriteCols, 0, 0);
	}
	
	public Image(Resources resources, int resId, float x, float y)
	{
		this(resources, resId, 1 /* spriteRows */, 1 /* spriteCols */, x, y);
	}
	
	public Image(Resources resources, int resId)
	{
		this(resources, resId, 1 /* spriteRows */, 1 /* spriteCols */, 0f /* x */, 0f /* y */);
	}
	
	/**
	 * @param canvas
	 *             il canvas su cui disegnare.
	 * @see #onPositionChanged(Point2D)
	 */
	@Override
	public void draw(Canvas canvas)
	{
		if (visible)
		{
			// The destination and the on-screen test are refreshed only after a move. While the
			// image is hidden, a pending move waits for the next visible draw.
			if (imageMoved)
			{
				imageMoved = false;
				updateDestinationRectangle(); // updato la nuova area dove disegnare l'immagine.
				inScreen = imageInScreen(); // evito di disegnare l'immagine inutilmente
			}
			
			if (imageChangeSprite)
			{
				imageChangeSprite = false;
				updateOriginRectangle(); // updato il sprite animation disegnare l'immagine
			}
			
			if (inScreen)
			{
				drawImage.draw(canvas, origin, destination);
			}
		}
	}
	
	/**
	 * {@inheritDoc}
	 * <p>
	 * Questa classe implementa l'interfaccia Point2D.Point2DListener. Grazie a questa interfaccia
	 * abbiamo un sistema che ascolta ogni qual volta varia la posizione dell'immagine. Grazie a 
	 * tale sistema l'area dove l'immagine deve essere disegnata viene aggiornata solo quando
	 * serve.
	 *            
	 * @see #updateDestinationRectangle()
	 */
	@Override
	public Point2D getPoint2D()
	{
		return point2d;
	}

	@Override
	public int getWidth()
	{
		return incrementWidth;
	}

	@Override
	public int getHeight()
	{
		return incrementHeight;
	}

	@Override
	public Paint getPaint()
	{
		return drawImage.getPaint();
	}

	/**
	 * @see #fakeArea
	 */
	public float getFakeArea()
	{
		return fakeArea;
	}

	/**
	 * @see #fakeArea
	 * @param fakeArea
	 *            l'area aggiuntiva in pixel attorno all'immagine.
	 */
	public void setFakeArea(float fakeArea)
	{
		this.fakeArea = fakeArea;
	}
	
	/**
	 * @param visible
	 *            se true l'immagine viene disegnata.
	 */
	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}
	
	/**
	 * @return value dell'attributo visible
	 * @see #setVisible(boolean)
	 */
	public boolean isVisible()
	{
		return visible;
	}

	/**
	 * Incrementa il sprite row corrente per disegnare l'immagine all'utente, tornando alla
	 * riga 0 dopo l'ultima.
	 * 
	 * @see #actualRow
	 */
	public void incrementRow()
	{
		// Wraps after the last row: with 3 rows, row 2 goes back to 0.
		actualRow = (actualRow + 1) % spriteRows;
		imageChangeSprite = true;
	}

	/**
	 * Incrementa il sprite col corrente per disegnare l'immagine all'utente, tornando alla
	 * colonna 0 dopo l'ultima.
	 * 
	 * @see #actualCol
	 */
	public void incrementCols()
	{
		actualCol = (actualCol + 1) % spriteCols;
		imageChangeSprite = true;
	}
	
	/**
	 * @return value dell'attributo actualRow
	 * @see #actualRow
	 */
	public int getActualRow()
	{
		return actualRow;
	}

	/**
	 * @param actualRow
	 * @see #actualRow
	 */
	public void setActualRow(int actualRow)
	{
		// Not wrapped: keep the value in 0..spriteRows-1 so the source rectangle stays inside the
		// bitmap.
		this.actualRow = actualRow;
		imageChangeSprite = true;
	}

	/**
	 * @return value dell'attributo actualCol
	 * @see #actualCol
	 */
	public int getActualCol()
	{
		return actualCol;
	}

	/**
	 * @param actualCol
	 * @see #actualCol
	 */
	public void setActualCol(int actualCol)
	{
		// Not wrapped: keep the value in 0..spriteCols-1 so the source rectangle stays inside the
		// bitmap.
		this.actualCol = actualCol;
		imageChangeSprite = true;
	}
	
	/**
	 * @return value dell'attributo spriteRows
	 * @see #spriteRows
	 */
	public int getSpriteRows()
	{
		return spriteRows;
	}
	
	/**
	 * @return value dell'attributo spriteCols
	 * @see #spriteCols
	 */
	public int getSpriteCols()
	{
		return spriteCols;
	}

	/**
	 * Updato la sorgente rettangolo utilizzato per disegnare l'immagine.
	 * 
	 * @see #origin
	 */
	private void updateOriginRectangle()
	{
		// The source rectangle uses bitmap pixels and the native frame size. Column 2, row 1 of
		// 100x100 frames gives (200,100)-(300,200).
		int left = actualCol * width;
		int right = left + width;
		int top = actualRow * height;
		int bottom = top + height;
		origin.set(left, top, right, bottom);
	}

	/**
	 * Updato la destinazione rettangolo utilizzato per disegnare l'immagine.
	 * 
	 * @see #destination
	 */
	private void updateDestinationRectangle()
	{
		// The destination uses the scaled size, so the frame is stretched from width x height to
		// incrementWidth x incrementHeight.
		destination.set(
				getPoint2D().getX(),
				getPoint2D().getY(),
				getPoint2D().getX() + incrementWidth,
				getPoint2D().getY() + incrementHeight
		);
	}

	@Override
	public void onPositionChanged(Point2D point2d)
	{
		// This only sets a flag. The rectangle is rebuilt lazily in draw, so several moves between
		// frames cost one update.
		imageMoved = true;
	}
	
	/**
	 * @return true se l'immagine è almeno in parte dentro lo schermo
	 */
	private boolean imageInScreen()
	{
		// Coordinates are truncated to int, and any overlap counts. At x=-100 with width 112 the
		// right edge is at 12, so the image is still drawn.
		int left = (int) getPoint2D().getX();
		int top = (int) getPoint2D().getY();
		
		return (left + incrementWidth) > 0 && (left < Screen.width) && (top + incrementHeight > 0) && (top < Screen.height);
	}
}
