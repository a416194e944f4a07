/*
 * Keeps the best score as one serialized Integer in an app-private file, through a single shared
 * instance. initialize must create that instance before getInstance returns anything but null.
 * initialize reads the file once and, if reading fails for any reason, writes 0 so later loads
 * find a file. Each save replaces the whole file and each load reads it back. Every I/O or cast
 * failure surfaces as a DAOException carrying only a fixed message.
 */
package model.dao;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import util.Constants;

public class BestScoreDAO {

	private static BestScoreDAO instance;
	private Context context;
	private static final String ERROR_SAVE = "Error: Save Best Score";
	private static final String ERROR_LOAD = "Error: Load Best Score";
	
	/**
	 * Only the first call does anything, and later calls keep the first instance even when given
	 * another Context. The instance is assigned before the load, so getInstance returns it even if
	 * the fallback save of 0 then throws.
	 */
	public static void initialize(Context context) throws DAOException {
		if (instance == null) {
			instance = new BestScoreDAO(context);
			try {
				Log.d(Constants.LOG_DEBUG,"Old File");
				instance.loadBestScore();
			} catch (DAOException e) {
				Log.d(Constants.LOG_DEBUG,"New File");
				instance.saveBestScore(0);
			}
		}
	}
	
	public static BestScoreDAO getInstance() {
		return instance;
	}
	
	private BestScoreDAO(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * MODE_PRIVATE replaces the file's previous contents rather than appending, so the file only
	 * ever holds the latest score.
	 */
	public void saveBestScore(Integer bestScore) throws DAOException { 
		try (FileOutputStream fout = context.openFileOutput(Constants.SAVE_FILE, Context.MODE_PRIVATE);
				ObjectOutputStream objectOut = new ObjectOutputStream(fout)) {
			objectOut.writeObject(bestScore);
		} catch (Exception e) {
			throw new DAOException(ERROR_SAVE);
		}
	}
		
	public Integer loadBestScore() throws DAOException {
		try (FileInputStream fin = context.openFileInput(Constants.SAVE_FILE);
				ObjectInputStream objectIn = new ObjectInputStream(fin)) {
			// The cast sits inside the try, so a file holding any other type also ends in
			// DAOException rather than a ClassCastException.
			return (Integer)objectIn.readObject();
		} catch (Exception e) {
			throw new DAOException(ERROR_LOAD);
		}
	}
	
	/**
	 * Compares the name against every entry of the app's private file list with an exact,
	 * case-sensitive match, and returns false when the list is empty.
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
