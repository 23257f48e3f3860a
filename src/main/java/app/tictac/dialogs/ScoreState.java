package app.tictac.dialogs;

/**
 * The session scores shown on the game screen. ScoreboardDialog.refreshScores reads the single-player
 * or the two-player set, as singlePlayer says, and ResetClickListener clears them.
 */
public class ScoreState {
    public int playerScore;
    public int computerScore;
    public int drawScore;
    public int player1Score;
    public int player2Score;
    public int twoPlayerDrawScore;
    public boolean singlePlayer;
}
