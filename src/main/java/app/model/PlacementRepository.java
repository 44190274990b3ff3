/*
 * The ad placements known to the app, by id.
 */
package app.model;

import java.util.Collection;
import java.util.HashSet;

public final class PlacementRepository {
    public final HashSet<String> placementIds = new HashSet<>();

    public final Collection<String> getPlacementIds() {
        return placementIds;
    }
}
