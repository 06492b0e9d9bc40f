package in.torvetec.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An ad of the ad service, shown at a list index.
 */

public class Adsmobile {

    /**
     * The list index the ad goes to.
     */
    @SerializedName("position")
    @Expose
    private int position;
    @SerializedName("adimage")
    @Expose
    private String adimage;
    @SerializedName("adurl")
    @Expose
    private String adurl;

    public int getPosition() {
        return position;
    }

    public String getAdimage() {
        return adimage;
    }

    public String getAdurl() {
        return adurl;
    }

}
