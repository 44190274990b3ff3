/*
 * Job that, when an AdRequest's placement id is among the store's placement ids, removes that
 * request's entry from manager.b. If an entry was removed, it passes entry.a(0L) to manager.r. It
 * returns 1 when the request is missing or its placement is not listed, and 0 otherwise, whether
 * or not an entry existed.
 */
package app.job;

import android.os.Bundle;

import app.model.AdRequest;
import app.model.PlacementRepository;

import java.util.Collection;

public final class CancelRequestHandler implements Job {
   public static final int RESULT_NONE = 0;
   public final PlacementRepository store;
   public final com.vungle.warren.c_2 manager;

   public CancelRequestHandler(com.vungle.warren.c_2 manager, PlacementRepository store) {
      this.manager = manager;
      this.store = store;
   }

   @Override
   public int runJob(Bundle extras, JobRunner runner) {
      // This is null when the extras hold no "request" value, which makes the job return 1.
      AdRequest request = (AdRequest)extras.getSerializable("request");
      Collection<String> placementIds = this.store.getPlacementIds();
      if(request != null && placementIds.contains(request.placementId)) {
         com.vungle.warren.c_2 manager = this.manager;
         com.vungle.warren.c_2.f entry = manager.b.remove(request);
         if(entry != null) {
            this.manager.r(entry.a(0L));
            return 0;
         } else {
            return 0;
         }
      } else {
         return 1;
      }
   }
}
