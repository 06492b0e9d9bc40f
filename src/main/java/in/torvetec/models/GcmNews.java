package in.torvetec.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A class for getting values of gcm news
 */

public class GcmNews implements Serializable{

    @SerializedName("news")
    @Expose
    private News_ news;
    /**
     * This is Integer rather than int, so a key missing from the JSON leaves null. Unboxing it
     * without a check throws.
     */
    @SerializedName("limitstart")
    @Expose
    private Integer limitstart;
    @SerializedName("limitend")
    @Expose
    private Integer limitend;
    @SerializedName("banner")
    @Expose
    private String banner;

    /**
     *
     * @return
     * The news
     */
    public News_ getNews() {
        return news;
    }

    /**
     *
     * @param news
     * The news
     */
    public void setNews(News_ news) {
        this.news = news;
    }

    /**
     *
     * @return
     * The limitstart
     */
    public Integer getLimitstart() {
        return limitstart;
    }

    /**
     *
     * @param limitstart
     * The limitstart
     */
    public void setLimitstart(Integer limitstart) {
        this.limitstart = limitstart;
    }

    /**
     *
     * @return
     * The limitend
     */
    public Integer getLimitend() {
        return limitend;
    }

    /**
     *
     * @param limitend
     * The limitend
     */
    public void setLimitend(Integer limitend) {
        this.limitend = limitend;
    }

    /**
     *
     * @return
     * The banner
     */
    public String getBanner() {
        return banner;
    }

    /**
     *
     * @param banner
     * The banner
     */
    public void setBanner(String banner) {
        this.banner = banner;
    }

}
