/*
 * Keeps a stack of game states, with the list head as the top, and drives their lifecycle calls.
 * Pushing a state stops the old top. Popping calls exit and destroy on the top and resumes the
 * state exposed beneath it. One shared instance is created on first use.
 */
package mainloop;

import java.util.LinkedList;

public class GameStateMachine {

	private LinkedList<GameState> gameStateList;
	private static GameStateMachine instance = null;
	
	private GameStateMachine(){
		gameStateList = new LinkedList<GameState>();
	}
	
	public static GameStateMachine getInstance(){
		if (instance == null){
			instance = new GameStateMachine();
		}
		return instance;
	}
	
	/**
	 * LinkedList.getFirst throws NoSuchElementException on an empty list, so callers must have
	 * pushed at least one state.
	 */
	public GameState topState(){
		return gameStateList.getFirst();
	}
	
	public void addState(GameState state){
		if (gameStateList.isEmpty()){
			gameStateList.addFirst(state);
		}else{
			// Adding the state that is already on top does nothing.
			if (!state.equals(topState())){
				topState().stopState();
				gameStateList.addFirst(state);
			}
		}
	}

	/**
	 * Replaces the top state without resuming or stopping the states beneath it.
	 */
	public void popAddState(GameState state){
		if (!gameStateList.isEmpty()){
			topState().onExit();
			gameStateList.removeFirst().onDestroy();
		}
		gameStateList.addFirst(state);
	}

	public void changeState(GameState state){
		clearStates();
		addState(state);
	}
	
	public void popState(){
		if (!gameStateList.isEmpty()){
			topState().onExit();
			gameStateList.removeFirst().onDestroy();
			if (!gameStateList.isEmpty()){
				topState().resumeState();
			}
		}
	}
	
	public void clearStates(){
		while (!gameStateList.isEmpty()){
			topState().onExit();
			gameStateList.removeFirst().onDestroy();
		}
	}
	
	public boolean isEmpty(){
		return gameStateList.isEmpty();
	}
	
	public int size(){
		return gameStateList.size();
	}
}
