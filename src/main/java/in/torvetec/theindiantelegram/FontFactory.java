package in.torvetec.theindiantelegram;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's typefaces, each loaded once from the assets.
 */
public class FontFactory {
    private static Typeface telegramBody;

    /**
     * The typeface of list titles.
     */
    public static Typeface getTelegramBody(Context context) {
        if (telegramBody == null) {
            telegramBody = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSerif.ttf");
        }
        return telegramBody;
    }
}
