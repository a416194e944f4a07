package evtanex;

import android.graphics.Canvas;
import android.view.MotionEvent;

import interfaces.Touchable;

/**
 * Pulsante logico senza immagine (invisibile sullo schermo):
 * una semplice area nella quale toccare per fare qualcosa.
 * 
 * @see Drawable
 * @see Paintable
 * @see Positionable
 * @see Touchable
 */
public class TouchArea implements Touchable
{
	/** Cointainer dell'oggetto x l'oggetto toccabile */
	private Touch touch;
	
	/**
	 * Position in x, y dell'area di tocco
	 * @see #getPoint2D()
	 */
	private Point2D point2d;
	
	/** La grandezza in pixel dell'area di tocco. */
	private int width, height;
	
	/**
	 * Se true, l'area risponde ai tocchi.
	 * @see #isEnable()
	 * @see #setEnable(boolean)
	 */
	private boolean enable;
	
	/** Se true, si chiama l listener se è definito x l'area touchable */
	private boolean enableCallListener;
	
	/** Se true, l'area è già stata toccata e si attende ACTION_UP o ACTION_CANCEL */
	private boolean touchedDown;

	/**
	 * Area di tocco con posizione iniziale (0, 0).
	 * 
	 * @param width
	 * @param height
	 *            larghezza e altezza dell'area di tocco
	 */
	public TouchArea(int width, int height)
	{
		this.width = width;
		this.height = height;
		touch = new Touch(this);
		point2d = new Point2D();
		enable = true;
		enableCallListener = true;
		touchedDown = false;
	}
	
	/**
	 * Non disegna nulla: l'area è invisibile sullo schermo.
	 */
	@Override
	public void draw(Canvas canvas){}
	
	/**
	 * Posizione dell'angolo in alto a sinistra dell'area.
	 */
	@Override
	public Point2D getPoint2D()
	{
		return point2d;
	}

	@Override
	public int getWidth()
	{
		return width;
	}

	/**
	 * @param width
	 * @see #width
	 */
	public void setWidth(int width)
	{
		this.width = width;
	}

	@Override
	public int getHeight()
	{
		return height;
	}	
	
	/**
	 * @param height
	 * @see #height
	 */
	public void setHeight(int height)
	{
		this.height = height;
	}

	@Override
	public Touch getTouch()
	{
		return touch;
	}
	
	/**
	 * Verifica se l'utente ha toccato l'area. Restituisce true una sola volta
	 * fino al successivo ACTION_UP o ACTION_CANCEL.
	 */
	@Override
	public boolean isMyMotionEvent(MotionEvent motionEvent)
	{
		boolean isMyMotionEvent = true;
		// Reports a touch only on the first ACTION_DOWN or ACTION_MOVE inside the area, so a
		// finger sliding in also triggers it. Later events return false until ACTION_UP or
		// ACTION_CANCEL.
		if (!enable ||
				touchedDown ||
				((motionEvent.getAction() != MotionEvent.ACTION_DOWN)
						&& (motionEvent.getAction() != MotionEvent.ACTION_MOVE))
						|| !intersect(motionEvent))
		{
			// ACTION_UP or ACTION_CANCEL releases the latch even if the area is disabled or the
			// finger is outside.
			if (motionEvent.getAction() == MotionEvent.ACTION_UP
					|| motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
			{
				touchedDown = false;
			}
			isMyMotionEvent = false;
		} else
		{
			// The listener is thus called on the press, unlike Button, which calls it on release.
			touchedDown = true;
		}
		
		return isMyMotionEvent;
	}
	
	/**
	 * @return true se il listener deve essere chiamato
	 */
	@Override
	public boolean isEnableCallListener()
	{
		return enableCallListener;
	}

	/**
	 * @param enableCallListener
	 *             val x abilitare o non abilitare un callback
	 */
	public void setCallListener(boolean enableCallListener)
	{
		this.enableCallListener = enableCallListener;
	}

	/**
	 * Verifica se il tocco cade dentro l'area.
	 */
	protected boolean intersect(MotionEvent motionEvent)
	{
		// Edges are inclusive, and there is no fakeArea margin.
		return getPoint2D().getX() <= motionEvent.getX()
				&& getPoint2D().getX() + getWidth() >= motionEvent.getX()
				&& getPoint2D().getY() <= motionEvent.getY()
				&& getPoint2D().getY() + getHeight() >= motionEvent.getY();
	}

	/**
	 * @return true se l'area risponde ai tocchi
	 */
	public boolean isEnable()
	{
		return enable;
	}

	/**
	 * @param enable
	 */
	public void setEnable(boolean enable)
	{
		// Disabling the area while it is pressed keeps touchedDown set until the next ACTION_UP or
		// ACTION_CANCEL.
		this.enable = enable;
	}
}
