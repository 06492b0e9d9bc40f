package in.torvetec.app;

import android.app.Application;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import in.torvetec.models.Adsmobile;
import in.torvetec.models.News;
import in.torvetec.utils.MySingleton;
import in.torvetec.utils.OttoGsonPurgeRequest;
import in.torvetec.utils.VolleyPurgeSuccess;

import java.util.HashMap;

/**
 * Holds the bus that the screens and requests share, and the ads, which it asks for at start-up.
 */
public class IndianTelegramApplication extends Application {
    /**
     * Tags the ads request. Outside the section numbers 1 to 21 and the roundup's 10001.
     */
    private static final int ADS_REQUEST = 10002;
    private static IndianTelegramApplication mInstance;
    private Bus mBus;
    /**
     * Ads keyed by list index. The fragments hold this map, so the ads are put into it as they
     * arrive.
     */
    private final HashMap<Integer, Adsmobile> adData = new HashMap<Integer, Adsmobile>();

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        mBus = new Bus();
        mBus.register(this);
        OttoGsonPurgeRequest<News> adsRequest = new OttoGsonPurgeRequest<News>(mBus, "http://www.news-portal.example/services_new_admin/?service=ads&u=API_USER&p=API_PASSWORD", null, News.class, ADS_REQUEST, "ads");
        adsRequest.setShouldCache(false);
        MySingleton.getInstance(this);
        MySingleton.addToRequestQueue(adsRequest);
    }

    public static synchronized IndianTelegramApplication get() {
        return mInstance;
    }

    public static Bus getBus() {
        return mInstance.mBus;
    }

    public HashMap<Integer, Adsmobile> getAdData() {
        return adData;
    }

    @Subscribe
    public void onAdsReceived(VolleyPurgeSuccess<News> adsreceived) {
        if (adsreceived._currentposition == ADS_REQUEST && adsreceived.type.equals("ads")) {
            for (Adsmobile adsmobile : adsreceived.response.getAdsmobile()) {
                adData.put(adsmobile.getPosition(), adsmobile);
            }
        }
    }
}
