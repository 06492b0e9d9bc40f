/*
 * Connects Volley to the Otto bus. Volley runs parseNetworkResponse on its worker thread, where
 * Gson turns the body into T, and then calls deliverResponse on the main thread, which posts the
 * success event. A network failure or a ParseError from parsing reaches the error listener built
 * in the constructor, which posts the failure event. Subscribers can tell answers apart only by
 * the position and type tags given at construction.
 */
package in.torvetec.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.otto.Bus;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A GET request whose JSON answer Gson parses into T. The answer is posted on the bus as
 * VolleyPurgeSuccess, a network or parse error as VolleyPurgeFail, both tagged with position (and
 * the answer with type).
 */
public class OttoGsonPurgeRequest<T> extends Request<T> {
    private final Gson gson = new Gson();
    private final Bus bus;
    private final Map<String, String> headers;
    private final Class<T> clazz;
    private final int position;
    private final String type;

    public OttoGsonPurgeRequest(final Bus bus, String url, Map<String, String> headers, Class<T> clazz,
                                final int position, String type) {
        // The listener is created before the fields are set, so it captures the final parameters
        // bus and position instead of reading the fields.
        super(Method.GET, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                bus.post(new VolleyPurgeFail(position));
            }
        });
        this.bus = bus;
        this.headers = headers;
        this.clazz = clazz;
        this.position = position;
        this.type = type;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // With null headers, Volley's default is used, which is an empty map.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset named in Content-Type; HttpHeaderParser falls back to
            // ISO-8859-1 when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Cache headers are parsed whether or not caching is on; the ads request turns caching
            // off.
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            // The ParseError goes to the same error listener as network errors, so subscribers see
            // a VolleyPurgeFail in either case.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Volley delivers on the main thread, which Otto's default Bus requires for post.
        bus.post(new VolleyPurgeSuccess<T>(response, position, type));
    }
}
