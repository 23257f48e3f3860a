package com.cyvelia.cooltictac.blockpuzzle.game;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.blockpuzzle.gamepiece.GamePiece;
import com.cyvelia.cooltictac.blockpuzzle.gamepiece.GamePieceView;
import com.cyvelia.cooltictac.blockpuzzle.gamestate.GameState;
import com.cyvelia.cooltictac.blockpuzzle.gamestate.Spielstand;
import com.cyvelia.cooltictac.blockpuzzle.gamestate.SpielstandDAO;
import com.cyvelia.cooltictac.blockpuzzle.playingfield.FilledRows;
import com.cyvelia.cooltictac.blockpuzzle.playingfield.PlayingField;
import com.cyvelia.cooltictac.blockpuzzle.playingfield.QPosition;
import com.cyvelia.cooltictac.blockpuzzle.playingfield.gravitation.GravitationData;
import com.cyvelia.cooltictac.blockpuzzle.sound.SoundService;

import java.util.Random;

/**
 * The rules: a piece from a holder goes where it fits, full rows and columns are cleared and score,
 * the cells above cleared rows fall, the holders are refilled once all three are empty, and the
 * game is lost when no waiting piece fits anywhere.
 */
public class GameEngine {

	public final GameState gs;
	public final PlayingField playingField;
	/**
	 * Set by a move that cleared rows: the view then makes a fresh engine of the saved game, and that
	 * one lets the cells above the cleared rows fall.
	 */
	public boolean rebuild = false;

	private final IGameView view;
	private final GravitationData gravitation = new GravitationData();
	private final SpielstandDAO dao = new SpielstandDAO();
	private final Random random = new Random();
	private boolean dragAllowed = true;

	/**
	 * @param ss a saved game, or a new Spielstand (no field yet) for a new game
	 */
	GameEngine(IGameView view, Spielstand ss) {
		this.view = view;
		this.gs = new GameState(ss);
		this.playingField = new PlayingField(GameEngineBuilder.blocks);
		load(ss);
		boolean fell = !gravitation.getRows().isEmpty();
		if (fell) {
			playingField.gravitation(gravitation);
			if (!gravitation.isFirstGravitationPlayed()) {
				getSoundService().firstGravitation();
				gravitation.setFirstGravitationPlayed(true);
			}
			gravitation.clear();
			save();
		}
		view.getPlayingFieldView().setPlayingField(playingField);
		showMoves();
		// a saved game that was lost only shows its banner; a fall that leaves no room ends the game
		checkGameOver(fell);
	}

	private SoundService getSoundService() {
		return view.getPlayingFieldView().getSoundService();
	}

	/**
	 * Puts the saved field, pieces and gravitation data in place; a Spielstand without a field
	 * starts a new game.
	 */
	private void load(Spielstand ss) {
		if (ss.getField() == null) {
			gravitation.init();
			for (int i = 1; i <= 3; ++i) {
				view.getGamePieceView(i).setGamePiece(GamePiece.random(random));
			}
			view.getGamePieceView(-1).setGamePiece(null);
			return;
		}
		playingField.load(ss.getField());
		gravitation.load(ss);
		String[] pieces = ss.getPieces().split(";", -1);
		for (int i = 0; i < 4; ++i) {
			view.getGamePieceView(i == 3 ? -1 : i + 1).setGamePiece(GamePiece.parse(pieces[i]));
		}
	}

	/**
	 * Writes field, pieces and gravitation data into ss.
	 */
	private Spielstand write(Spielstand ss) {
		ss.setField(playingField.toString());
		StringBuilder pieces = new StringBuilder();
		for (int i : new int[] { 1, 2, 3, -1 }) {
			GamePiece piece = view.getGamePieceView(i).getGamePiece();
			pieces.append(i == 1 ? "" : ";").append(piece == null ? "" : piece.toString());
		}
		ss.setPieces(pieces.toString());
		gravitation.save(ss);
		return ss;
	}

	public void save() {
		dao.save(write(gs.get()), false);
	}

	private void showMoves() {
		view.showMoves(view.getMessages().get(R.string.bp_moves, gs.get().getMoves()), gs.get().getMoves());
	}

	private void showScore(QPosition position) {
		view.showScore(view.getMessages().get(R.string.bp_score, gs.get().getScore()), position);
	}

	/**
	 * Ends the game when no waiting piece fits anywhere, in relaxed mode in none of its turns.
	 * 
	 * @param announce sound, shake and the game-over dialog
	 */
	private void checkGameOver(boolean announce) {
		for (int i = 1; i <= 3; ++i) {
			GamePiece piece = view.getGamePieceView(i).getGamePiece();
			for (int turn = 0; piece != null && turn < (PB_MainActivity.mGame_mode_relaxed ? 4 : 1); ++turn) {
				if (playingField.matchAnywhere(piece)) {
					return;
				}
				piece = piece.rotate();
			}
		}
		playingField.setGameOver(true);
		if (announce) {
			getSoundService().gameOver();
			view.shake();
			view.ShowGameOverDialog();
		}
	}

	public int getBlocks() {
		return playingField.getBlocks();
	}

	/**
	 * Places the dropped piece; the parking takes no piece in this game (it stays hidden).
	 * 
	 * @throws DoesNotWorkException when the piece does not fit there
	 */
	public void dispatch(boolean parkingIsMoving, DropActionModel model) throws DoesNotWorkException {
		GamePiece piece = model.getGamePiece();
		if (parkingIsMoving || piece == null || !playingField.match(piece, model.getPosition())) {
			throw new DoesNotWorkException();
		}
		Spielstand ss = gs.get();
		Spielstand before = write(new Spielstand());
		before.setScore(ss.getScore());
		before.setMoves(ss.getMoves());
		dao.save(before, true);

		view.getPlayingFieldView().setShadow(null, null);
		playingField.place(piece, model.getPosition());
		view.getGamePieceView(model.getIndex()).setGamePiece(null);
		// a point a cell, 10 a cleared line
		ss.setScore(ss.getScore() + piece.getCells().size());
		ss.setMoves(ss.getMoves() + 1);
		FilledRows filledRows = playingField.getFilledRows();
		int lines = filledRows.getYlist().size() + filledRows.getXlist().size();
		if (lines > 0) {
			getSoundService().clear(playingField.clear(filledRows));
			ss.setScore(ss.getScore() + 10 * lines);
			view.animateRowClearExplosion(filledRows);
			if (playingField.isEmpty()) {
				getSoundService().youWon();
			}
			if (!filledRows.getYlist().isEmpty()) {
				gravitation.set(filledRows);
				rebuild = true;
			}
		} else {
			view.playSound(1);
		}
		if (view.getGamePieceView(1).getGamePiece() == null && view.getGamePieceView(2).getGamePiece() == null
				&& view.getGamePieceView(3).getGamePiece() == null) {
			for (int i = 1; i <= 3; ++i) {
				view.getGamePieceView(i).setGamePiece(GamePiece.random(random));
				view.animateHolderPieceView(i);
			}
		}
		view.getPlayingFieldView().invalidate();
		showScore(model.getPosition());
		showMoves();
		save();
		// after cleared rows the fresh engine checks, once the cells have fallen
		if (!rebuild) {
			checkGameOver(true);
		}
	}

	/**
	 * Shows where the dragged piece would land.
	 * 
	 * @throws DoesNotWorkException when it does not fit there (the shadow is removed)
	 */
	public void dispatchShadow(boolean parkingNeutral, DropActionModel model) throws DoesNotWorkException {
		GamePiece piece = model.getGamePiece();
		if (parkingNeutral || piece == null || !playingField.match(piece, model.getPosition())) {
			view.getPlayingFieldView().setShadow(null, null);
			throw new DoesNotWorkException();
		}
		view.getPlayingFieldView().setShadow(piece, model.getPosition());
	}

	public void setDragAllowed(boolean dragAllowed) {
		this.dragAllowed = dragAllowed;
	}

	public boolean isDragAllowed() {
		return dragAllowed;
	}

	public boolean isLostGame() {
		return playingField.isGameOver();
	}

	public void rotate(int index) {
		GamePieceView pieceView = view.getGamePieceView(index);
		if (pieceView.getGamePiece() != null) {
			pieceView.setGamePiece(pieceView.getGamePiece().rotate());
		}
	}

	/**
	 * True while the game has no score, so there is nothing to lose by starting anew.
	 */
	public boolean lessScore() {
		return gs.get().getScore() <= 0;
	}

	/**
	 * Goes back to the game as it was before the last move.
	 * 
	 * @throws DoesNotWorkException when there is no move to take back
	 */
	public void undo() throws DoesNotWorkException {
		Spielstand before = dao.load(true);
		if (before == null) {
			throw new DoesNotWorkException();
		}
		dao.delete(true);
		gs.get().setScore(before.getScore());
		gs.get().setMoves(before.getMoves());
		load(before);
		save();
		view.getPlayingFieldView().invalidate();
		showScore(new QPosition(-1, -1));
		showMoves();
	}

	public TopButtonMode getTopButtonMode() {
		return TopButtonMode.NEW_GAME;
	}
}
