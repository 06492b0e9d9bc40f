/*
 * Robolectric tests of MainActivity's video tab (pager page 7) and pictorial tab (page 8), served
 * by the local test server. The tab helpers select a page and wait through awaitRows until its
 * list holds the expected row count and is laid out. videos reads the adapter's mValues list
 * directly. The tests check the listing, paging through loadMore, that two activities keep
 * separate lists, and opening a story through DetailActivityTest's helpers.
 */
package in.torvetec.theindiantelegram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import in.torvetec.adapters.CommonListPageRecyclerViewAdapter;
import in.torvetec.adapters.FirstListPageRecyclerViewAdapter;
import in.torvetec.models.News_;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MediaTabsTest extends StandInTest {

    static RecyclerView tab(int position, int count) throws Exception {
        // count must equal the rows that the tab's first load gives. Otherwise awaitRows waits the
        // full 20 s and then fails its assertion.
        return tab(startMain(), position, count);
    }

    static RecyclerView tab(MainActivity activity, int position, int count) throws Exception {
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(position);
        return awaitRows(activity, position, count);
    }

    static List<News_> videos(RecyclerView list) {
        return ((CommonListPageRecyclerViewAdapter) list.getAdapter()).mValues;
    }

    @Test
    public void videosTabListsItsCategory() throws Exception {
        RecyclerView list = tab(7, 10);
        assertTrue(list.getAdapter() instanceof CommonListPageRecyclerViewAdapter);
        assertTrue(videos(list).get(0).getTitle().startsWith("Video 1:"));
        // The first row uses the adapter's FirstItemViewHolder, unlike the rows after it.
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof CommonListPageRecyclerViewAdapter.FirstItemViewHolder);
    }

    @Test
    public void videosTabLoadsTheNextPage() throws Exception {
        // A first screen on the videos tab goes to the back as a second one starts.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView earlier = tab(first.get(), 7, 10);
        // The first activity is paused and stopped, so the second activity's load happens while
        // the first is in the background.
        first.pause().stop();
        RecyclerView list = tab(7, 10);
        // Scrolling to the end grows the list from 10 to 12 rows, so the next page adds two
        // stories at indices 10 and 11.
        loadMore(list, 12);
        assertTrue(videos(list).get(10).getTitle().startsWith("Video 11:"));
        assertTrue(videos(list).get(11).getTitle().startsWith("Video 12:"));
        // The earlier screen's adapter keeps its own list.
        assertEquals(10, rows(earlier));
        assertTrue(videos(earlier).get(9).getTitle().startsWith("Video 10:"));
    }

    @Test
    public void pictorialTabListsItsCategory() throws Exception {
        RecyclerView list = tab(8, 8);
        FirstListPageRecyclerViewAdapter adapter = (FirstListPageRecyclerViewAdapter) list.getAdapter();
        assertTrue(adapter.getValueAt(0).startsWith("Pictorial 1:"));
        assertTrue(adapter.getValueAt(7).startsWith("Pictorial 8:"));
    }

    @Test
    public void tappingAVideoOrPictorialOpensThatStory() throws Exception {
        // Row index 2 is the third story, hence the title "Video 3:"; likewise pictorial row 1
        // gives "Pictorial 2:".
        DetailActivity video = DetailActivityTest.tapRow(tab(7, 10), 2);
        assertTrue(DetailActivityTest.shownTitle(video).startsWith("Video 3:"));
        DetailActivity pictorial = DetailActivityTest.tapRow(tab(8, 8), 1);
        // The detail pager holds all 8 pictorial stories of the tab, not just the tapped one.
        assertEquals(8, ((ViewPager) pictorial.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertTrue(DetailActivityTest.shownTitle(pictorial).startsWith("Pictorial 2:"));
    }
}
