package in.torvetec.utils;

/**
 * Posted on the bus when an OttoGsonPurgeRequest fails, tagged with the request's position.
 */
public class VolleyPurgeFail {
    public final int _currentposition;

    public VolleyPurgeFail(int currentposition) {
        _currentposition = currentposition;
    }
}
