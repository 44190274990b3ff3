/*
 * Runs one of three jobs, chosen by kind, against source, and is submitted as a task on an
 * executor. Kind 0 drains the controller's heartbeat storage into a gzipped, Base64-encoded JSON
 * header string. Kind 1 returns the result of c() on source. Any other kind reads the file named
 * by the target's b field through its a field and turns the JSON through f8.e_2.a. Kind 0 and the
 * default lock on source, so calls on the same object run one after another.
 */
package app.heartbeat;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartBeatCallable implements Callable {
  public final int kind;
  public final Object source;

  @Override
  public final Object call() throws IOException, JSONException {
    switch (this.kind) {
      case 0:
        HeartBeatController heartBeatController = (HeartBeatController) this.source;
        // Entries are deleted right after they are read, so the next header built here holds only
        // heartbeats stored afterwards.
        synchronized (heartBeatController) {
                HeartBeatStorage heartBeatStorage = heartBeatController.storage.get();
                List<HeartBeatResult> results = heartBeatStorage.getAllHeartBeats();
                heartBeatStorage.deleteAllHeartBeats();
                JSONArray heartbeats = new JSONArray();
                for (int i = 0; i < results.size(); i++) {
                    HeartBeatResult heartBeatResult = results.get(i);
                    JSONObject entry = new JSONObject();
                    entry.put("agent", heartBeatResult.getUserAgent());
                    entry.put("dates", new JSONArray(heartBeatResult.getUsedDates()));
                    heartbeats.put(entry);
                }
                JSONObject payload = new JSONObject();
                payload.put("heartbeats", heartbeats);
                // The payload has the shape {"heartbeats":[{"agent":..., "dates":[...]}],
                // "version":"2"}.
                payload.put("version", "2");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // The chain runs from gzip into Base64 (flags 11) into an in-memory buffer, so the
                // returned string is the Base64 text of the gzipped JSON.
                OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11);
                try {
                    GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(base64OutputStream);
                    try {
                        gZIPOutputStream.write(payload.toString().getBytes("UTF-8"));
                    } catch (Throwable e) {
                        try {
                            gZIPOutputStream.close();
                        } catch (Throwable suppressed) {
                            e.addSuppressed(suppressed);
                        }
                        throw e;
                    }
                    gZIPOutputStream.close();
                } catch (Throwable e) {
                    try {
                        base64OutputStream.close();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                // The Base64 stream must be closed before reading so its final block is flushed.
                base64OutputStream.close();
                return byteArrayOutputStream.toString("UTF-8");
        }
      case 1:
        return ((e8.j_2) this.source).c();
      default:
        f8.g_2 fileStoreTarget = (f8.g_2) this.source;
        synchronized (fileStoreTarget) {
            FileInputStream fileInputStream = null;
            Object result;
            try {
                fileInputStream = fileStoreTarget.a.openFileInput(fileStoreTarget.b);
                // Reads the whole file in one call sized by available(), decodes it as UTF-8 and
                // hands the parsed JSON to f8.e_2.a.
                byte[] bytes = new byte[fileInputStream.available()];
                fileInputStream.read(bytes, 0, bytes.length);
                result = f8.e_2.a(new JSONObject(new String(bytes, "UTF-8")));
            } catch (JSONException ignored) {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                return null;
            } catch (FileNotFoundException ignored) {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                return null;
            } catch (Throwable e) {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                throw e;
            }
            fileInputStream.close();
            return result;
        }
    }
  }

  /**
   * Argument order is source first, then kind.
   */
  public HeartBeatCallable(Object source, int kind) {
    this.kind = kind;
    this.source = source;
  }
}
