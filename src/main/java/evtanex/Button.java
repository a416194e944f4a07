package evtanex;

import android.content.res.Resources;
import android.view.MotionEvent;

import interfaces.Touchable;

/**
 * Classe che rappresenta un pulsante, ovvero un immagine capace di generare un evento, rendendolo un
 * oggetto cliccabile sullo schermo. In poche parole un pulsante è un Touchable con un immagine 
 * associata.
 * 
 * @see Image
 * @see Touchable
 */
public class Button extends Image implements Touchable
{
	/** Area di contatto col tocco (onTouch) */
	private Touch touch;
	
	/** Se true, il pulsante risponde ai tocchi dell'utente */
	private boolean enable;
	
	/**
	 * Se true, il listener deve ricevere l'Touch, false altrimenti.
	 * Questo evita all'applicazione del listener di ricevere un evento senza che l'utente abbia
	 * alzato il dito dallo schermo.
	 */
	private boolean enableCallListener;
	
	/**
	 * Se true, l'ultimo ACTION_DOWN è avvenuto sul pulsante e il dito non ne è ancora uscito.
	 */
	private boolean haveLastMotionEvent;
	
	/**
	 * headers del costruttore della classe {@link Image}
	 * @see Image#Image(android.content.res.Resources, int, int, int, float, float)
	 */
	public Button(Resources resources, int resId, int spriteRows, int spriteCols, float x, float y)
	{
		super(resources, resId, spriteRows, spriteCols, x, y);
		touch = new Touch(this);
		enable = true;
		enableCallListener = true;
		haveLastMotionEvent = false;
	}
	
	public Button(Resources resources, int resId)
	{
		this(resources, resId, 1, 1, 0, 0);
	}
	
	public Button(Resources resources, int resId, int spriteRows, int spriteCols)
	{
		this(resources, resId, spriteRows, spriteCols, 0, 0);
	}
	
	@Override
	public Touch getTouch()
	{
		return touch;
	}

	@Override
	public boolean isMyMotionEvent(MotionEvent motionEvent)
	{
		// Runs only when enabled. A disabled button returns false and leaves its flags as they
		// were.
		boolean isMyMotionEvent = false;
		if (enable)
		{
			// Cleared on every event, so Touch calls the listener only on the ACTION_UP that ends
			// a press begun on the button.
			enableCallListener = false;
			
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN
					&& intersect(motionEvent))
			{
				haveLastMotionEvent = true;
				isMyMotionEvent = true;
			}
			else
			if (motionEvent.getAction() == MotionEvent.ACTION_MOVE
					&& !intersect(motionEvent))
			{
				// Leaving the area cancels the press. Moving back inside does not restore it, so
				// the following ACTION_UP fires nothing.
				haveLastMotionEvent = false;
			}
			else
			if (motionEvent.getAction() == MotionEvent.ACTION_MOVE
					&& intersect(motionEvent))
			{
				isMyMotionEvent = haveLastMotionEvent;
			} else
			if (motionEvent.getAction() == MotionEvent.ACTION_UP
					&& haveLastMotionEvent)
			{
				haveLastMotionEvent = false;
				enableCallListener = true;
				isMyMotionEvent = true;
			} else
			{
				// Any other action, such as ACTION_CANCEL or an ACTION_UP without a press, clears
				// the pressed state.
				haveLastMotionEvent = false;
			}
		}
		return isMyMotionEvent;
	}
	
	/**
	 * Verifica se il tocco cade sul pulsante, allargato di fakeArea su ogni lato.
	 */
	private boolean intersect(MotionEvent motionEvent)
	{
		float fakeArea = getFakeArea();
		// Edges are inclusive. With x=10, width 50 and fakeArea 5, touches from x=5 to x=65 count.
		return getPoint2D().getX() - fakeArea <= motionEvent.getX()
				&& getPoint2D().getX() + getWidth() + fakeArea >= motionEvent.getX()
				&& getPoint2D().getY() - fakeArea <= motionEvent.getY()
				&& getPoint2D().getY() + getHeight() + fakeArea >= motionEvent.getY();
	}
	
	@Override
	public boolean isEnableCallListener()
	{
		return enableCallListener;
	}

	/**
	 * @return true se il pulsante risponde ai tocchi
	 */
	public boolean isEnable()
	{
		return enable;
	}

	/**
	 * @param enable
	 *            se true, il pulsante risponde ai tocchi
	 */
	public void setEnable(boolean enable)
	{
		this.enable = enable;
	}
}
