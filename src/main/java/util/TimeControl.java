/*
 * One-shot timer driven by polling. waitTime sets a deadline from the wall clock and arms it. Each
 * update checks the clock and, once the deadline has passed, disarms and notifies the listener
 * once. The timeout fires on the first update at or after the deadline, so its precision depends
 * on how often update is called. Calling waitTime again re-arms it and replaces any pending
 * deadline.
 */
package util;

import interfaces.Updatable;

public class TimeControl implements Updatable {

	//******************************************************************
	//******************************************************************
	//*********************         Atributes          *****************
	//******************************************************************
	//******************************************************************
	
	private long finalTime;
	/**
	 * Null until it is set; a timeout with no listener still disarms the timer.
	 */
	private TimeControlListner listner;
	private boolean stop;
	
	//******************************************************************
	//******************************************************************
	//*********************      Constructors          *****************
	//******************************************************************
	//******************************************************************
	
	public TimeControl() {
		listner = null;
		// Starts disarmed, so update does nothing until waitTime is called.
		stop = true;
	}
	
	//******************************************************************
	//******************************************************************
	//**********************        Methods          *******************
	//******************************************************************
	//******************************************************************
	
	public void waitTime(long time) {
		// The deadline is an absolute time in milliseconds: called at 10000 with 1500, it becomes
		// 11500. A zero or negative time fires on the next update.
		finalTime = System.currentTimeMillis() + time;
		stop = false;
	}
	
	@Override
	public void update() {
		if ( System.currentTimeMillis() >= finalTime && !stop) {
			// Disarms before notifying, so a listener that calls waitTime to re-arm is not
			// overwritten afterwards.
			stop = true;
			if (listner != null)
				listner.timeOut(this);
		}
	}
	
	//******************************************************************
	//******************************************************************
	//***********************     Interfaces          ******************
	//******************************************************************
	//******************************************************************

	public interface TimeControlListner {
		
		/**
		 * Receives the timer that expired, so one listener can serve several timers.
		 */
		public void timeOut(TimeControl timecontrol);
	
	}
	
	//******************************************************************
	//******************************************************************
	//***********************   Getters and Setters   ******************
	//******************************************************************
	//******************************************************************
	
	public void setTimeControlListner(TimeControlListner listner) {
		this.listner = listner;
	}
	
	/**
	 * True before the first waitTime call and again after each timeout.
	 */
	public boolean isStoped() {
		return stop;
	}
}
