package util;

import interfaces.Paintable;
import interfaces.Updatable;

import java.util.ArrayList;

/**
 * Fades the Paints of its paintables in (alpha 0 to 255) or out (255 to 0) over a given time,
 * polled through update() on the wall clock like TimeControl. It reports once when the time is up.
 */
public class Fade implements Updatable {

	//******************************************************************
	//******************************************************************
	//*********************         Atributes          *****************
	//******************************************************************
	//******************************************************************
	
	private ArrayList<Paintable> paintableList;
	private FadeListener listener;
	private long initialTime, fadeTime;
	private boolean fadeIn;
	private boolean stop;
	
	//******************************************************************
	//******************************************************************
	//*********************      Constructors          *****************
	//******************************************************************
	//******************************************************************
	
	public Fade() {
		paintableList = new ArrayList<Paintable>();
		listener = null;
		// Starts stopped, so update does nothing until fadeIn or fadeOut is called.
		stop = true;
	}
	
	//******************************************************************
	//******************************************************************
	//**********************        Methods          *******************
	//******************************************************************
	//******************************************************************
	
	public void addPaintable(Paintable paintable) {
		paintableList.add(paintable);
	}
	
	public void fadeIn(long millis) {
		start(true, millis);
	}
	
	public void fadeOut(long millis) {
		start(false, millis);
	}
	
	private void start(boolean fadeIn, long millis) {
		this.fadeIn = fadeIn;
		fadeTime = millis;
		initialTime = System.currentTimeMillis();
		stop = false;
	}
	
	@Override
	public void update() {
		if (!stop) {
			long elapsed = System.currentTimeMillis() - initialTime;
			// Past the time the alpha is held at its end value: 255 in, 0 out.
			int alpha = (elapsed >= fadeTime) ? 255 : (int) (255 * elapsed / fadeTime);
			for (Paintable paintable : paintableList) {
				paintable.getPaint().setAlpha(fadeIn ? alpha : 255 - alpha);
			}
			if (elapsed >= fadeTime) {
				// stop is set before the callback, so a listener may start this fade again.
				stop = true;
				if (listener != null)
					listener.onFadeFinish(this);
			}
		}
	}
	
	//******************************************************************
	//******************************************************************
	//***********************     Interfaces          ******************
	//******************************************************************
	//******************************************************************

	public interface FadeListener {
		
		public void onFadeFinish(Fade fade);
	
	}
	
	//******************************************************************
	//******************************************************************
	//***********************   Getters and Setters   ******************
	//******************************************************************
	//******************************************************************
	
	public void setFadeListener(FadeListener listener) {
		this.listener = listener;
	}
}
