/*
 * Told when an island view has finished its hide animation, so its owner can take the window off
 * the screen.
 */
package island;

public interface IslandViewListener {
    void hideView();
}
