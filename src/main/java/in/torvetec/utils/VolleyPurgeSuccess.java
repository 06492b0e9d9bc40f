package in.torvetec.utils;

/**
 * Posted on the bus when an OttoGsonPurgeRequest is answered. mpurgeTime and type are the tags the
 * request was made with, so each subscriber picks out its own answers.
 */
public class VolleyPurgeSuccess<T> {
    public final T response;
    public final int mpurgeTime;
    public final String type;

    public VolleyPurgeSuccess(T response, int mpurgeTime, String type) {
        this.response = response;
        this.mpurgeTime = mpurgeTime;
        this.type = type;
    }
}
