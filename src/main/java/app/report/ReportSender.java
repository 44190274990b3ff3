/*
 * What ActionHandler hands its report jobs to: sends a report body or urls, and keeps the urls that
 * are still to be sent.
 */
package app.report;

import com.google.gson.JsonObject;

public interface ReportSender {
    void sendBody(JsonObject body);

    String[] sendUrls(String[] urls);

    String[] getPendingUrls();

    void storeUrls(String[] urls);
}
