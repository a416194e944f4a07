/*
 * Stores a Settings object, serialized, in its own app-private file, using the same
 * single-instance pattern: initialize must run first, tries one load, and on any failure saves
 * defaults() so that a file exists. save replaces the file and load deserializes it and casts the
 * result. Both log the underlying message before raising a DAOException with a fixed text.
 * Settings must be serializable for writeObject to succeed; otherwise the write fails into the
 * same exception path.
 */
package model.dao;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import model.Settings;
import util.Constants;

public class SettingsDAO {

	private static SettingsDAO instance;
	private Context context;
	private static final String ERROR_SAVE = "Error: Save Best Score";
	private static final String ERROR_LOAD = "Error: Load Best Score";
	
	/**
	 * Only the first call acts. The instance is set before loading, so getInstance is non-null
	 * afterwards even if saving the defaults throws.
	 */
	public static void initialize(Context context) throws DAOException {
		if (instance == null) {
			instance = new SettingsDAO(context);
			try {
				Log.d(Constants.LOG_DEBUG,"Old File");
				instance.load();
			} catch (DAOException e) {
				Log.d(Constants.LOG_DEBUG,"New File");
				instance.save( defaults() );
			}
		}
	}
	
	/**
	 * The settings a first start stores: vibration on, side tap off, sound and effect on.
	 */
	public static Settings defaults() {
		return new Settings(true, false, true, true);
	}
	
	public static SettingsDAO getInstance() {
		return instance;
	}
	
	private SettingsDAO(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * This name differs from Constants.SAVE_FILE, so settings and the best score never overwrite
	 * each other's file.
	 */
	private static final String SETTINGS_FILE = "settings.conf";
	
	public void save(Settings sets) throws DAOException { 
		try (FileOutputStream fout = context.openFileOutput(SETTINGS_FILE, Context.MODE_PRIVATE);
				ObjectOutputStream objectOut = new ObjectOutputStream(fout)) {
			objectOut.writeObject(sets);
		} catch (Exception e) {
			// The original exception's message goes only to the log; the thrown DAOException does
			// not carry it.
			Log.d(Constants.LOG_DEBUG, "save" + e.getMessage());
			throw new DAOException(ERROR_SAVE);
		}
	}
		
	public Settings load() throws DAOException {
		try (FileInputStream fin = context.openFileInput(SETTINGS_FILE);
				ObjectInputStream objectIn = new ObjectInputStream(fin)) {
			return (Settings) objectIn.readObject();
		} catch (Exception e) {
			Log.d(Constants.LOG_DEBUG, "load" + e.getMessage());
			throw new DAOException(ERROR_LOAD);
		}
	}
	
	/**
	 * Exact, case-sensitive match against the app's private file list; returns false when no files
	 * exist.
	 */
	private boolean fileExists(String file) {
		String []files = context.fileList();
		for (String f : files) {
			if (f.equals(file) ) {
				return true;
			}
		}
		return false;
	}

}
