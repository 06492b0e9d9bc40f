package in.torvetec.theindiantelegram;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.NewsPortalStandIn;

/**
 * Runs the stand-in portal (stubs/) for the tests and the start, and points the app's HTTP at it
 * through the JVM's proxy settings before the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    static NewsPortalStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        if (standIn == null) {
            standIn = NewsPortalStandIn.start();
        }
        proxyTo(standIn.port());
    }

    @After
    public void proxyToStandIn() {
        proxyTo(standIn.port());
    }

    static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /**
     * Runs the main looper, advancing its clock, until done holds or 20 s have passed.
     */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                if (done.call()) {
                    return;
                }
            } catch (RuntimeException notYet) {
                // views not there yet
            }
            Thread.sleep(10);
        }
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** A loopback port that nothing listens on. */
    static int deadPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The page at position of the FragmentPagerAdapter in pager, once the ViewPager has made it. */
    static View page(FragmentActivity activity, int pager, int position) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager + ":" + position).getView();
    }

    /** The page of tab position. */
    static View page(MainActivity activity, int position) {
        return page(activity, R.id.container, position);
    }

    static RecyclerView list(MainActivity activity, int position) {
        return (RecyclerView) page(activity, position).findViewById(R.id.my_recycler_view);
    }

    /** Scrolls list to its end and waits for it to grow to count rows. */
    static void loadMore(RecyclerView list, int count) throws Exception {
        list.scrollToPosition(rows(list) - 1);
        idleUntil(() -> rows(list) == count);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(count, rows(list));
    }

    /** Waits for tab position's list to hold count rows and be laid out. */
    static RecyclerView awaitRows(MainActivity activity, int position, int count) throws Exception {
        idleUntil(() -> rows(list(activity, position)) == count && list(activity, position).getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(count, rows(list(activity, position)));
        return list(activity, position);
    }
}
