/*
 * Receives the media island's controls: a button name ("play_button", "previous_button",
 * "next_button") and a seek position in milliseconds.
 */
package app.listener;

public interface MusicCallback {
    void onButtonPressed(String id);

    void onSeekRequested(long position);
}
