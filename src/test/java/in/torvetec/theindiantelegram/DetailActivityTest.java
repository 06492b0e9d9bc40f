/*
 * Checks the story pager that a row tap opens. tapRow clicks a row, takes the intent the click
 * started and builds DetailActivity from it; shownTitle reads the title on the pager's current
 * page. The first test covers opening on the tapped page, swiping, the ad, the settings item and
 * up. The second covers a long list, where the intent carries only a window of the stories.
 */
package in.torvetec.theindiantelegram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DetailActivityTest extends StandInTest {

    /** Taps row position of list and opens the DetailActivity that the tap asks for. */
    static DetailActivity tapRow(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        // The click only records the intent, so the next line fetches it and the helper builds the
        // activity itself.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    static String shownTitle(DetailActivity detail) {
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager);
        // Looks up the page view by pager id and current index, so the title comes from the page
        // now shown and not from a neighbour kept in memory.
        View page = page(detail, R.id.viewpager, pager.getCurrentItem());
        return ((TextView) page.findViewById(R.id.detail_title)).getText().toString();
    }

    @Test
    public void tappedStoryOpensOnItsPageSwipesAndUpCloses() throws Exception {
        DetailActivity detail = tapRow(awaitRows(startMain(), 0, 10), 1);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager);
        // All 10 stories of the first page go to the pager, which opens on the tapped index 1.
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Headline 2: Town council approves new library", shownTitle(detail));
        // Moving forward one page shows the next story's title.
        pager.setCurrentItem(2);
        assertEquals("Headline 3: Rail line to get two new stations", shownTitle(detail));
        idleUntil(() -> detail.findViewById(R.id.image_ad).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.image_ad).getVisibility());

        // The settings item starts SettingsActivity.
        shadowOf(detail).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Up finishes the detail screen.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void rowPastTwentyPassesAWindowOfTheList() throws Exception {
        MainActivity activity = startMain();
        RecyclerView list = awaitRows(activity, 0, 10);
        loadMore(list, 20);
        loadMore(list, 25);
        // With 25 stories loaded, tapping row 22 passes 13 stories and opens at index 10, so the
        // window starts at list index 12, ten before the row, and runs to index 24, the end of the
        // list.
        DetailActivity detail = tapRow(list, 22);
        @SuppressWarnings("unchecked")
        List<?> window = (List<?>) detail.getIntent().getSerializableExtra(DetailActivity.MDATA);
        assertEquals(13, window.size());
        assertEquals(10, ((ViewPager) detail.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(shownTitle(detail).startsWith("Headline 23:"));
    }
}
