/*
 * Entry activity of the game. When the main-loop base class calls initialize, it prepares both
 * file stores and then gives the shared state machine a logo screen as its first state. Errors
 * during DAO setup are logged and ignored, so the game still starts.
 */
package project.superracing;

import android.util.Log;

import mainloop.GameStateMachine;
import mainloop.MainLoopActivity;

import model.dao.BestScoreDAO;
import model.dao.DAOException;
import model.dao.SettingsDAO;

import util.Constants;

import view.LogoView;

public class MainActivity extends MainLoopActivity {

	//******************************************************************
	//******************************************************************
	//*********************         Attributes         *****************
	//******************************************************************
	//******************************************************************
	
	private GameStateMachine gameStateMachine;
	
	//******************************************************************
	//******************************************************************
	//*********************         Methods            *****************
	//******************************************************************
	//******************************************************************
	
	@Override
	protected void initialize() {
		// Runs before any state is added, so both DAO instances are already set by the time the
		// state machine receives a state.
		initializeDAO();
		gameStateMachine = GameStateMachine.getInstance();
		gameStateMachine.addState( new LogoView(this, getResources()) );
	}
	
	private void initializeDAO() {
		try {
			// Both calls share one try, so if the best-score setup throws, SettingsDAO.initialize
			// is skipped and its getInstance stays null.
			BestScoreDAO.initialize(this);
			SettingsDAO.initialize(this);
		} catch (DAOException e) {
			Log.d(Constants.LOG_DEBUG, e.getMessage());
		}
	}
	
}
