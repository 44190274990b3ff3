/*
 * Forwards one callback to a stored target object. The constructor stores the target and an
 * integer type code; the type code picks which method of the target runs.
 */
package androidx.emoji2.text;

public final class l_2 implements Runnable {
    public final int c;
    public final Object d;

    public l_2(Object target, int type) {
        this.c = type;
        this.d = target;
    }

    @Override
    public final void run() {
        switch (this.c) {
            case 10:
                // One-second progress tick of the media island.
                ((app.island.MediaIsland) this.d).onProgressTick();
                break;
            default:
                break;
        }
    }
}
