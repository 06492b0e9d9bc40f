/*
 * Runs the whole app under Robolectric with native graphics. It launches the launcher activity and
 * waits until the first tab's list, the ticker text and the ad image all show. It then prints the
 * tab titles, the ticker and each list row with its type and any ad address, and draws the window
 * into a PNG. The test method is only an entry point and asserts nothing.
 */
package in.torvetec.theindiantelegram;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README), not a test: starts the launcher activity against the stand-in portal,
 * prints what the screen shows and writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends StandInTest {

    @Test
    public void start() throws Exception {
        // Resolves the launcher intent from the package manager, so the start uses whatever
        // activity the manifest declares for launch.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Searching under the pager container finds the first my_recycler_view inside it rather
        // than any other view with that id.
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.container).findViewById(R.id.my_recycler_view);
        final TextView ticker = (TextView) activity.findViewById(R.id.marqueetext);
        // The rows, the ticker text and the ad image are filled by callbacks after setup returns,
        // so the run polls until all three are in.
        idleUntil(() -> rows(list) > 0 && ticker.length() > 0
                && activity.findViewById(R.id.image_ad).getVisibility() == View.VISIBLE);

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
        }
        System.out.println("Tabs:   " + titles);
        System.out.println("Ticker: " + ticker.getText());
        // Cast to DataAdapter to read its newsList directly; the null check guards a list that has
        // no adapter yet.
        DataAdapter adapter = (DataAdapter) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            System.out.println("  " + i + " [" + adapter.newsList.get(i).getType() + "] " + adapter.newsList.get(i).getTitle()
                    + (adapter.newsList.get(i).getAdsUrl() != null ? "  (ad: " + adapter.newsList.get(i).getAdsUrl() + ")" : ""));
        }

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view, and native graphics mode makes
        // draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream does not create the
        // target folder; try-with-resources closes the stream.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
