/*
 * Job that dispatches on an action code in its extras to a ReportSender. Action 0 converts the
 * body through h8.i_2 and passes the resulting q to sendBody. Action 1 sends the urls from extras,
 * action 2 fetches the sender's pending urls, and action 3 stores the urls from extras.
 * buildRequest packs these extras into a JobInfo tagged "a", with 2000 ms backoff and at most 5
 * attempts. runJob returns 2 after writing leftover urls back into extras, and 0 in every other
 * case.
 */
package app.job;

import android.os.Bundle;

import app.report.ReportSender;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class ActionHandler implements Job {
   public static final int defaultAction = 0;
   public final ReportSender delegate;

   public ActionHandler(ReportSender delegate) {
      this.delegate = delegate;
   }

   public static JobInfo buildRequest(int action, String body, String[] urls, int priority) {
      Bundle extras = new Bundle();
      extras.putInt("action_extra", action);
      extras.putString("extra_body", body);
      extras.putStringArray("extra_urls", urls);
      JobInfo info = new JobInfo("a");
      info.updateCurrent = false;
      info.extras = extras;
      info.backoffDelay = 2000L;
      info.backoffPolicy = 1;
      info.priority = priority;
      info.maxAttempts = 5;
      return info;
   }

   @Override
   public final int runJob(Bundle extras, JobRunner runner) {
      // A missing extra gives -1, which matches no branch and returns 0.
      int action = extras.getInt("action_extra", -1);
      ReportSender delegate = this.delegate;
      String[] urls;
      String body;
      JsonObject json;
      if(action == 0) {
         body = extras.getString("extra_body");
         json = (new Gson()).fromJson(body, JsonElement.class).getAsJsonObject();
         delegate.sendBody(json);
         return 0;
      } else {
         if(action == 1) {
            urls = extras.getStringArray("extra_urls");
            if(urls != null) {
               // sendUrls returns the urls still left; if it is given 3 urls and returns 1, that
               // one url replaces the extra and the job returns 2.
               urls = delegate.sendUrls(urls);
               // reschedule with the urls that are still pending
               if(urls.length != 0) {
                  extras.putStringArray("extra_urls", urls);
                  return 2;
               }
            }
         } else if(action == 2) {
            // This ignores any urls already in extras and takes the sender's pending list instead.
            urls = delegate.getPendingUrls();
            if(urls.length != 0) {
               extras.putStringArray("extra_urls", urls);
               return 2;
            }
         } else {
            if(action == 3) {
               urls = extras.getStringArray("extra_urls");
               if(urls != null) {
                  delegate.storeUrls(urls);
                  return 0;
               }
            }

            return 0;
         }
      }

      return 0;
   }
}
