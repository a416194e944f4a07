package evtanex;

import android.view.MotionEvent;

import interfaces.Touchable;

/**
 * Questa classe è finalizzata ad intercettare gli eventi tocco per gestirli ed inviarli a chi ne
 * fa richiesta. Grazie al metodo {@link #isMyMotionEvent}, se richiesto,
 * notifica ogni evento al {@link #touchlistener} il quale gestisce l'evento.
 * <p>
 * Il tocco è dato dall'interfaccia Touchable. Viene implementata per esempio dalla classe Button.
 * Una classe di tipo Button ha associato all'oggetto di tipo Touch, la quale è capace di generare
 * un evento sullo schermo.
 * 
 * @see Button
 */
public class Touch
{
	/** Tocco visto come un pulsante (o una visual area). */
	private Touchable touchable;
	
	/** Callback per gestire il touch della button. */
	private Touchlistener touchlistener;
	
	/**
	 * Manifattura un touch per una visual area virtuale (pulsante)
	 * @param touchable
	 */
	public Touch(Touchable touchable)
	{
		this.touchable = touchable;
	}
	
	/**
	 * Chiamato ad ogni evento di tocco; se il Touchable lo riconosce come suo, notifica il listener.
	 * 
	 * @return true se l'evento appartiene al Touchable
	 */
	public boolean isMyMotionEvent(MotionEvent motionEvent)
	{
		boolean isMyMotionEvent = false;
		// This must run before notifyListenerOnTouchEvent, because Button sets its
		// isEnableCallListener flag inside this call.
		if (touchable.isMyMotionEvent(motionEvent))
		{
			notifyListenerOnTouchEvent(motionEvent);
			// Returns true even when the listener is not called, e.g. Button on ACTION_DOWN, so
			// the event still counts as handled.
			isMyMotionEvent = true;
		}
		
		return isMyMotionEvent;
	}
	
	/**
	 * @return La funzione di callback. Può essere null.
	 * 
	 * @see #touchlistener
	 */
	public Touchlistener getTouchlistener()
	{
		return touchlistener;
	}

	/**
	 * @param touchlistener
	 *            la nuova funzione di callback
	 */
	public void setTouchlistener(Touchlistener touchlistener)
	{
		this.touchlistener = touchlistener;
	}
	
	/**
	 * Avverte il touchListener, se presente e se il Touchable lo consente.
	 * @param motionEvent
	 */
	private void notifyListenerOnTouchEvent(MotionEvent motionEvent)
	{
		if (touchlistener != null && touchable.isEnableCallListener())
		{
			// The listener receives the Touchable, not this Touch.
			touchlistener.onTouchEvent(touchable, motionEvent);
		}
	}
	
	/**
	 * Rende Touch la gestione dell'évent. 
	 * Definisce callback alIle touch listener (utenti che gestiscono evento quando l'oggetto è cliccato)
	 */
	public interface Touchlistener
	{
		public void onTouchEvent(Touchable touchable, MotionEvent motionEvent);
	}
}
