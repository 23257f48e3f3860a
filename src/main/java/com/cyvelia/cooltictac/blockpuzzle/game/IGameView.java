package com.cyvelia.cooltictac.blockpuzzle.game;

import com.cyvelia.cooltictac.blockpuzzle.gamepiece.GamePieceView;
import com.cyvelia.cooltictac.blockpuzzle.global.messages.MessageFactory;
import com.cyvelia.cooltictac.blockpuzzle.playingfield.Action;
import com.cyvelia.cooltictac.blockpuzzle.playingfield.FilledRows;
import com.cyvelia.cooltictac.blockpuzzle.playingfield.IPlayingFieldView;
import com.cyvelia.cooltictac.blockpuzzle.playingfield.QPosition;

/**
 * The screen the engine plays on.
 */
public interface IGameView {

	/**
	 * 1 to 3: the holders, -1: the parking
	 */
	GamePieceView getGamePieceView(int i);

	MessageFactory getMessages();

	Action getSpecialAction(int i);

	IPlayingFieldView getPlayingFieldView();

	/**
	 * @param scoreJustGained the cell of the move that scored
	 */
	void showScore(String text, QPosition scoreJustGained);

	void showMoves(String text, int moves);

	void ShowGameOverDialog();

	/**
	 * The slide-in of a refilled holder.
	 */
	void animateHolderPieceView(int index);

	void animateRowClearExplosion(FilledRows filledRows);

	void playSound(int i);

	void shake();
}
