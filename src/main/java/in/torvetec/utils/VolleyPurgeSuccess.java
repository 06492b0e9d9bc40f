package in.torvetec.utils;

/**
 * Posted on the bus when an OttoGsonPurgeRequest is answered. _currentposition and type are the
 * tags the request was made with, so each subscriber picks out its own answers.
 */
public class VolleyPurgeSuccess<T> {
    public final T response;
    public final int _currentposition;
    public final String type;

    public VolleyPurgeSuccess(T response, int currentposition, String type) {
        this.response = response;
        _currentposition = currentposition;
        this.type = type;
    }
}
