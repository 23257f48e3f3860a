package game.ai;

// A column choice together with its minimax score
public class ScoredMove {
    /**
     * Column -1 means no move; score is +1, -1, 0 or a search bound.
     */
    public final int column;   // column number
    public final int score; // winning or losing score in move

    public ScoredMove(int column, int score) {
        this.column = column;
        this.score = score;
    }
}
