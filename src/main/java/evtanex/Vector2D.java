package evtanex;

/**
 * Velocita' di un oggetto Steerable, in unita' al secondo sugli assi x,y. Si legge e si modifica
 * con i metodi di Point2D.
 * 
 * @see Point2D
 */
public class Vector2D extends Point2D
{
	public Vector2D()
	{
		super();
	}
}
