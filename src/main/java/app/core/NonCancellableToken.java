/*
 * A CancellationToken that never reports cancellation and ignores registered listeners.
 */
package app.core;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnTokenCanceledListener;

public final class NonCancellableToken extends CancellationToken {

    @Override
    public CancellationToken onCanceledRequested(OnTokenCanceledListener listener) {
        return this;
    }

    @Override
    public boolean isCancellationRequested() {
        return false;
    }
}
