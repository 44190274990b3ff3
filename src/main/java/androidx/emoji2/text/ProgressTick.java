/*
 * Forwards one callback to a stored target object. The constructor stores the target and an
 * integer type code; the type code picks which method of the target runs.
 */
package androidx.emoji2.text;

public final class ProgressTick implements Runnable {
    public final int type;
    public final Object target;

    public ProgressTick(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 10:
                // One-second progress tick of the media island.
                ((app.island.MediaIsland) this.target).onProgressTick();
                break;
            default:
                break;
        }
    }
}
