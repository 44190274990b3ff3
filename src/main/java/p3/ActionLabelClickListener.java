/*
 * Forwards one click to a stored target object. The constructor stores the target and an integer
 * type code; the type code picks which method of the target runs: 5 is the action label of the
 * notification card.
 */
package p3;

public final class ActionLabelClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final Object target;

    public ActionLabelClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.type) {
            case 5:
                ((app.island.NotificationIslandView) this.target).sendAction();
                break;
            default:
                break;
        }
    }
}
