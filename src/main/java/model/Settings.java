/*
 * Holds four on/off user preferences and implements Serializable, so it can be written out whole
 * as a Java serialized object.
 */
package model;

import java.io.Serializable;

public class Settings implements Serializable{
	private boolean vibration, sidetap, sound, effect;
	
	public Settings(boolean vibration, boolean sidetap, boolean sound, boolean effect) {
		this.sidetap = sidetap;
		this.vibration = vibration;
		this.sound = sound;
		this.effect = effect;
	}
	
	public float getVolume(){
		// Sound works as a mute switch: the volume is either full at 1 or silent at 0, with no
		// level in between.
		return (sound)?1f:0f;
	}
	
	public boolean isVibration() {
		return vibration;
	}
	
	public void setVibration(boolean vibration) {
		this.vibration = vibration;
	}
	
	public boolean isSidetap() {
		return sidetap;
	}
	
	public void setSidetap(boolean sidetap) {
		this.sidetap = sidetap;
	}
	
	public boolean isSound() {
		return sound;
	}
	
	public void setSound(boolean sound) {
		this.sound = sound;
	}
	
	public boolean isEffect() {
		return effect;
	}
	
	public void setEffect(boolean effect) {
		this.effect = effect;
	}	
}
