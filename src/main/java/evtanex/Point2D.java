package evtanex;

/**
 * Classe utilizzata per indicare la posizione dell'oggetto che lo utilizza in uno spazio x,y.
 * La classe usa l'interfaccia Point2DListener per notificare ogni quando variano la posizione
 * dell'oggetto associato.
 */
public class Point2D
{
	/** Coordinate x */
	protected Float x;

	/** Coordinate y */
	protected Float y;

	/**
	 * There is only one listener, and each call to the setter replaces the previous one. Null
	 * means no notification.
	 */
	private Point2DListener point2dListener;

	public Point2D(float x, float y)
	{
		this.x = x;
		this.y = y;
		point2dListener = null;
	}

	public Point2D()
	{
		this(0f, 0f);
	}

	@Override
	public boolean equals(Object o)
	{
		boolean isEquals = false;
		if (o instanceof Point2D)
		{
			Point2D point2d = (Point2D) o;
			// Float.equals compares bit patterns, so NaN equals NaN while 0.0f and -0.0f differ.
			isEquals = x.equals(point2d.getX()) && y.equals(point2d.getY());
		}
		return isEquals;
	}

	/**
	 * Setta il punto corrente con coordinate x,y al punto medio: (p1 + p2) / 2 dei vari punti passati
	 */
	public void middlePosition(Point2D p1, Point2D p2)
	{
		// Example: (0,0) and (10,4) give (5,2). p1 may be this point, since y is read from p1
		// after only x has changed.
		x = (p1.getX() + p2.getX()) / 2f;
		y = (p1.getY() + p2.getY()) / 2f;

		notifyOnPositionChanged();
	}

	/**
	 * @param x
	 * @param y
	 */
	public void setPosition(float x, float y)
	{
		this.x = x;
		this.y = y;

		notifyOnPositionChanged();
	}

	/**
	 * @param x
	 * @param y
	 */
	public void incrementPosition(float x, float y)
	{
		this.x += x;
		this.y += y;

		notifyOnPositionChanged();
	}

	/**
	 * @return value dell'attributo x
	 * @see #x
	 */
	public float getX()
	{
		return x;
	}

	/**
	 * Update del valore per la coordinata x.
	 * 
	 * @param x
	 */
	public void setX(float x)
	{
		this.x = x;
		notifyOnPositionChanged();
	}

	/**
	 * Incrementa la coordinata x.
	 * 
	 * @param x
	 */
	public void incrementX(float x)
	{
		this.x += x;
		notifyOnPositionChanged();
	}

	/**
	 * @return value dell'attributo y
	 * @see #y
	 */
	public float getY()
	{
		return y;
	}

	/**
	 * Update del valore per la coordinata y.
	 * 
	 * @param y
	 */
	public void setY(float y)
	{
		this.y = y;
		notifyOnPositionChanged();
	}

	/**
	 * Incrementa la coordinata y.
	 * 
	 * @param y
	 */
	public void incrementY(float y)
	{
		this.y += y;
		notifyOnPositionChanged();
	}

	/**
	 * Chiamato quando la posizione corrente ha cambiato valore.
	 */
	private void notifyOnPositionChanged()
	{
		// Runs after every mutator, even when the value is unchanged, so listeners can get
		// redundant calls.
		if (point2dListener != null)
		{
			point2dListener.onPositionChanged(this);
		}
	}

	/**
	 * @param point2dListener
	 *            funzione di callback.
	 */
	public void setPoint2dListener(Point2DListener point2dListener)
	{
		this.point2dListener = point2dListener;
	}

	/**
	 * Tale interfaccia specifica dei metodi di cui sono chiamati ogni qual volta cambia la posizione
	 * x,y di questo oggetto.
	 */
	public interface Point2DListener
	{
		/**
		 * Chiamato quando viene modificata la posizione.
		 * 
		 * @param point2d
		 */
		public void onPositionChanged(Point2D point2d);
	}
}
