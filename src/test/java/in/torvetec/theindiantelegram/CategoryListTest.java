/*
 * Checks the first category tab end to end through the main screen: how stories are cleaned, typed
 * and given ads, the ad tap, paging, pull to refresh, the offline copy and the empty view on both
 * failure paths. Most tests begin with firstTab, which waits for both ads in
 * IndianTelegramApplication's map before opening the screen. startMain, awaitRows, loadMore, page,
 * list, rows and idleUntil are inherited through StandInTest.
 */
package in.torvetec.theindiantelegram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import in.torvetec.app.IndianTelegramApplication;
import in.torvetec.models.News_;
import in.torvetec.utils.Utils;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CategoryListTest extends StandInTest {

    /**
     * Reads the adapter's backing list, so tests see each story's type and ad fields and not only
     * what the rows draw.
     */
    static List<News_> stories(RecyclerView list) {
        return ((DataAdapter) list.getAdapter()).newsList;
    }

    /** Starts the main screen once the ads are in, so that the first list carries them. */
    static RecyclerView firstTab() throws Exception {
        // Polls the ad map that onAdsReceived fills until both ads are in.
        idleUntil(() -> IndianTelegramApplication.get().getAdData().size() == 2);
        return awaitRows(startMain(), 0, 10);
    }

    static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the offline state; it is set before startMain, so the new
        // activity sees it from the start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void listIsCleanedTypedStampedWithAdsBoundAndSaved() throws Exception {
        RecyclerView list = firstTab();
        List<News_> stories = stories(list);
        assertEquals("Headline 1: Monsoon reaches the coast early", stories.get(0).getTitle());
        assertFalse(stories.get(0).getContent().contains("<") || stories.get(0).getContent().contains("&amp;"));
        // The expected type for each index of the first page: 0 first, 5 and 6 middle, the rest
        // news.
        String[] types = {"first", "news", "news", "news", "news", "middle", "middle", "news", "news", "news"};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], stories.get(i).getType());
            // Only indices 3 and 8 carry an ad address, one for each of the two ads; every other
            // story has none.
            assertEquals(i == 3 ? "http://advertiser-one.example/offer" : i == 8 ? "http://advertiser-two.example/sale" : null,
                    stories.get(i).getAdsUrl());
        }
        // View types follow the story types: 2 for first, 3 for middle and 1 for news.
        assertEquals(2, list.getAdapter().getItemViewType(0));
        assertEquals(3, list.getAdapter().getItemViewType(5));
        assertEquals(1, list.getAdapter().getItemViewType(1));
        DataAdapter.FirstItemViewHolder first = (DataAdapter.FirstItemViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Headline 1: Monsoon reaches the coast early", first.mTextView.getText().toString());
        assertNotNull(first.mImageView.getDrawable());
        // The first row carries no ad, so its ad area is hidden.
        assertEquals(View.GONE, first.adsRelative.getVisibility());
        // The copy saved for offline reading holds the whole first page, ad addresses included.
        String saved = Utils.readFromSdcard("todays-headline");
        assertTrue(saved.contains("Headline 10:") && saved.contains("advertiser-one"));
    }

    @Test
    public void rowAdShowsItsImageAndOpensItsAddress() throws Exception {
        RecyclerView list = firstTab();
        // Row 3 gets a view holder only after it has been scrolled into place and laid out.
        list.scrollToPosition(3);
        idleUntil(() -> list.findViewHolderForAdapterPosition(3) != null);
        DataAdapter.NewsViewHolder row = (DataAdapter.NewsViewHolder) list.findViewHolderForAdapterPosition(3);
        assertEquals(View.VISIBLE, row.adsRelative.getVisibility());
        // The ad image loads asynchronously, so the test waits for its drawable before clicking.
        idleUntil(() -> row.image_ad.getDrawable() != null);
        assertNotNull(row.image_ad.getDrawable());
        row.image_ad.performClick();
        // Robolectric records the started intent instead of opening it; it must be a VIEW intent
        // for the first ad's address.
        Intent ad = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals("http://advertiser-one.example/offer", ad.getDataString());
    }

    @Test
    public void loadMoreAppendsTheNextPage() throws Exception {
        RecyclerView list = firstTab();
        // Pages until there are 20 rows, so the second page of 10 follows the first.
        loadMore(list, 20);
        // The curly apostrophe shows that the character reference in the title was decoded.
        assertEquals("Headline 10: Hospital opens a children’s wing", stories(list).get(9).getTitle());
        assertTrue(stories(list).get(10).getTitle().startsWith("Headline 11:"));
        assertTrue(stories(list).get(19).getTitle().startsWith("Headline 20:"));
        // Paged out of the pager and back, the tab's rebuilt list starts again from the top.
        MainActivity activity = (MainActivity) list.getContext();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.container);
        // Jumping to tab 3 puts tab 0 outside the pager's kept neighbours, so its view is
        // destroyed; the wait confirms it is gone.
        pager.setCurrentItem(3, false);
        idleUntil(() -> page(activity, 0) == null);
        pager.setCurrentItem(0, false);
        // The list is looked up again, because the old RecyclerView was discarded with its page.
        idleUntil(() -> rows(list(activity, 0)) >= 10);
        // The rebuilt tab restarts at story 1 rather than keeping the 20 stories it had loaded.
        assertTrue(stories(list(activity, 0)).get(0).getTitle().startsWith("Headline 1:"));
    }

    @Test
    public void pullToRefreshReplacesTheListAndStampsTheAdsAgain() throws Exception {
        RecyclerView list = firstTab();
        loadMore(list, 20);
        News_ before = stories(list).get(3);
        // The list's parent is the swipe layout that the fragment set up.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        // SwipeRefreshLayout offers no getter for its listener, so reflection reads the private
        // mListener and calls it the way a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Refresh drops the extra page and loads only the first 10 again.
        idleUntil(() -> rows(list) == 10);
        assertEquals(10, rows(list));
        // A different object at index 3 shows the list was replaced, and the new story still gets
        // the first ad's address.
        assertTrue(before != stories(list).get(3));
        assertEquals("http://advertiser-one.example/offer", stories(list).get(3).getAdsUrl());
    }

    @Test
    public void offlineTabShowsTheListSavedOnline() throws Exception {
        // The online run saves the first page before the test goes offline.
        firstTab();
        goOffline();
        // A second main screen, started offline, shows the saved copy instead of asking the
        // network.
        MainActivity offline = startMain();
        assertEquals(10, rows(list(offline, 0)));
        assertEquals("Headline 1: Monsoon reaches the coast early", stories(list(offline, 0)).get(0).getTitle());
        assertEquals("Showing offline contents", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineTabWithNothingSavedShowsTheEmptyView() {
        // Offline with nothing saved, there is no list to show.
        goOffline();
        View page = page(startMain(), 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());
        // Only the part of the toast that names the missing Internet Connection is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Internet Connection"));
    }

    @Test
    public void networkErrorHidesProgressAndShowsTheEmptyView() throws Exception {
        // With requests routed to deadPort(), the test expects the failure path: progress hidden
        // and the empty view shown.
        proxyTo(deadPort());
        MainActivity activity = startMain();
        // The failure arrives asynchronously, so the test waits for the empty view before
        // asserting.
        idleUntil(() -> page(activity, 0).findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page(activity, 0).findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, page(activity, 0).findViewById(R.id.progressBar).getVisibility());
    }
}
