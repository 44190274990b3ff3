/*
 * Callbacks of the main screen's unit dialogs.
 */
package widget;

public final class Callbacks {

    /**
     * Told the newly stored unit code after a unit dialog choice has been saved.
     */
    public interface Listener {
        void onUnitChanged(int value);
    }
}
