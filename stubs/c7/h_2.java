/*
 * Stand-in for the Firebase lazy provider the heartbeat controller uses for its storage: kind 1
 * opens the HeartBeatStorage of the given app id the first time it is asked for.
 */
package c7;

import android.content.Context;

import app.heartbeat.HeartBeatStorage;

public final class h_2 implements x7.b_2<HeartBeatStorage> {
    public final Context context;
    public final String applicationId;
    public final int kind;
    public HeartBeatStorage storage;

    public h_2(Context context, String applicationId, int kind) {
        this.context = context;
        this.applicationId = applicationId;
        this.kind = kind;
    }

    @Override
    public final synchronized HeartBeatStorage get() {
        if (storage == null) {
            storage = new HeartBeatStorage(context, applicationId);
        }
        return storage;
    }
}
