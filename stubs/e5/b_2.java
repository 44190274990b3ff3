/*
 * Stand-in for the data-transport library's CCT backend: the request encoder, read timeout and
 * its HttpRequest / HttpResponse value classes.
 */
package e5;

import com.google.firebase.encoders.DataEncoder;

import java.net.URL;

public final class b_2 {
    public final DataEncoder a;
    public final int g;

    public b_2(DataEncoder encoder, int readTimeout) {
        this.a = encoder;
        this.g = readTimeout;
    }

    /** One upload: target URL, request body and optional API key. */
    public static final class a_2 {
        public final URL a;
        public final Object b;
        public final String c;

        public a_2(URL url, Object body, String apiKey) {
            this.a = url;
            this.b = body;
            this.c = apiKey;
        }
    }

    /** Outcome of an upload: status code, redirect URL (or null) and the wait before the next. */
    public static final class b_3 {
        public final int a;
        public final URL b;
        public final long c;

        public b_3(int code, URL redirectUrl, long nextRequestMillis) {
            this.a = code;
            this.b = redirectUrl;
            this.c = nextRequestMillis;
        }
    }
}
