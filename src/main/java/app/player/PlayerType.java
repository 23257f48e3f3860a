/*
 * A setting whose value starts at the first option given; an empty array throws.
 */
package app.player;

public abstract class PlayerType {
    public int value = 0;

    public PlayerType(int[] buttons) {
        value = buttons[0];
    }
}
