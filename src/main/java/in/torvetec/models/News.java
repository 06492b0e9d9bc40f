package in.torvetec.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The portal's answer: the news list, or the ads for the ad service.
 */

public class News {

    @SerializedName("news")
    @Expose
    private List<News_> news;
    @SerializedName("adsmobile")
    @Expose
    private List<Adsmobile> adsmobile;

    public List<News_> getNews() {
        return news;
    }

    public List<Adsmobile> getAdsmobile() {
        return adsmobile;
    }

}
