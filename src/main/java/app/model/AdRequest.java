/*
 * A request for an ad at one placement, passed to CancelRequestHandler in a Bundle; two requests
 * for the same placement are equal.
 */
package app.model;

import java.io.Serializable;

public final class AdRequest implements Serializable {
    public final String placementId;

    public AdRequest(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof AdRequest && placementId.equals(((AdRequest) o).placementId);
    }

    @Override
    public final int hashCode() {
        return placementId.hashCode();
    }
}
