// Stand-in for the outside ad library mobi.android.adlibrary: its HttpRequest has the API of
// com.github.kevinsawicki:http-request, so each call hands on to that served package.
package mobi.android.adlibrary.internal.utils;

import java.net.HttpURLConnection;

public class HttpRequest {

    private final com.github.kevinsawicki.http.HttpRequest request;

    private HttpRequest(com.github.kevinsawicki.http.HttpRequest request) {
        this.request = request;
    }

    public static HttpRequest get(CharSequence url) {
        return new HttpRequest(com.github.kevinsawicki.http.HttpRequest.get(url));
    }

    public HttpRequest acceptJson() {
        request.acceptJson();
        return this;
    }

    public HttpRequest connectTimeout(int timeout) {
        request.connectTimeout(timeout);
        return this;
    }

    public HttpRequest readTimeout(int timeout) {
        request.readTimeout(timeout);
        return this;
    }

    public int code() {
        return request.code();
    }

    public boolean ok() {
        return request.ok();
    }

    public HttpURLConnection getConnection() {
        return request.getConnection();
    }
}
