/*
 * Forwards one click to a stored target object. The constructor stores the target and an integer
 * type code; the type code picks which method of the target runs: 5 is the action label of the
 * notification card.
 */
package p3;

public final class a_2 implements android.view.View.OnClickListener {
    public final int c;
    public final Object d;

    public a_2(Object target, int type) {
        this.c = type;
        this.d = target;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.c) {
            case 5:
                ((app.island.NotificationIslandView) this.d).sendAction();
                break;
            default:
                break;
        }
    }
}
