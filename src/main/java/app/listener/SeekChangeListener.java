/*
 * Told by a SeekBarView when the user drags its position: onSeekChanged while the finger moves,
 * onSeekFinished once with the final position when it lifts.
 */
package app.listener;

public interface SeekChangeListener {
    void onSeekChanged(long pos);

    void onSeekFinished(long pos);
}
