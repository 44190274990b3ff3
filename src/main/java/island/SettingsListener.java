/*
 * Receives the new state of a settings switch once the user has flipped it. The main screen's
 * island toggle reports through this to decide whether the island may be enabled.
 */
package island;

public interface SettingsListener {
    void applyOverlaySetting(boolean enabled);
}
