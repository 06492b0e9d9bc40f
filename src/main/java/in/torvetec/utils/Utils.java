package in.torvetec.utils;

import android.content.Context;
import android.text.Html;

import in.torvetec.app.IndianTelegramApplication;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    private static final Pattern TAG = Pattern.compile("<[^>]*>");
    private static final Pattern CHARACTER_REFERENCE = Pattern.compile("&#?\\w+;");

    /**
     * Turns the portal's HTML into plain text: tags are dropped and character references such as
     * &amp;amp; or &amp;#8217; become their characters. Other text, spaces included, stays as it is.
     */
    public static String removesymbols(String html) {
        Matcher matcher = CHARACTER_REFERENCE.matcher(TAG.matcher(html).replaceAll(""));
        StringBuffer text = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(text, Matcher.quoteReplacement(Html.fromHtml(matcher.group()).toString()));
        }
        matcher.appendTail(text);
        return text.toString();
    }

    /**
     * Saves text under name in the app's internal storage, replacing what was there.
     */
    public static void writetoInternelStorage(Context context, String name, String text) {
        try {
            FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
            out.write(text.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads back what writetoInternelStorage saved under name. Throws when nothing was saved.
     */
    public static String readFromSdcard(String name) throws IOException {
        FileInputStream in = IndianTelegramApplication.get().openFileInput(name);
        try {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }
}
