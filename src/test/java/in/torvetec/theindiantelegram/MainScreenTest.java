/*
 * Robolectric tests of MainActivity's main screen, run while the JVM's HTTP proxy settings point
 * the app at the local server that the StandInTest base class starts. Most tests build a fresh
 * activity with startMain, then pump the main looper through idleUntil until network-driven views
 * (banner, ticker, ad map) reach the wanted state before asserting. The tests cover the tab and
 * drawer counts, the ad banner's click, the ticker's text and its hiding on a network error, the
 * bus event that reselects the ticker, drawer navigation with back handling, and the options
 * menu's intents. The proxy settings are JVM-wide, so the error test depends on the base class's
 * @After pointing them back at the server.
 */
package in.torvetec.theindiantelegram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.torvetec.app.IndianTelegramApplication;
import in.torvetec.models.Adsmobile;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainScreenTest extends StandInTest {

    @Test
    public void mainScreenHasTabsDrawerAndBannerThatOpensTheAdvertiser() throws Exception {
        MainActivity activity = startMain();
        assertNotNull(activity.getSupportActionBar());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        // The drawer menu has the same 21 entries as the tabs, and the drawer test relies on menu
        // item i selecting pager page i.
        assertEquals(21, tabs.getTabCount());
        assertEquals("Headlines", tabs.getTabAt(0).getText());
        assertEquals("kerala", tabs.getTabAt(1).getText());
        assertEquals("investigation", tabs.getTabAt(20).getText());
        assertEquals(21, ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().size());

        ImageView banner = (ImageView) activity.findViewById(R.id.image_ad);
        // The banner shows only after its image arrives asynchronously. Any path other than the
        // API path gets the server's PNG, so a non-null drawable means that image was loaded.
        idleUntil(() -> banner.getVisibility() == View.VISIBLE);
        assertNotNull(banner.getDrawable());
        banner.performClick();
        // Robolectric records started activities instead of launching them, so the click's
        // ACTION_VIEW intent for the ad's URL is read back here.
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertTrue(ad.getDataString().startsWith("http://www.ad-client.example/"));
    }

    @Test
    public void tickerShowsRoundupTitlesWithoutSymbols() throws Exception {
        MainActivity activity = startMain();
        TextView ticker = (TextView) activity.findViewById(R.id.marqueetext);
        // The ticker is filled from a news request, so the test waits for any text before
        // comparing it in full.
        idleUntil(() -> ticker.length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.marqueelayout).getVisibility());
        // limitend 5: the first five stories of the roundup.
        assertEquals(" . Roundup 1: Rain alert for four districts . Roundup 2: Bridge reopens to traffic"
                + " . Roundup 3: Exam results on Monday . Roundup 4: “Clean city” award for the capital"
                + " . Roundup 5: New ferry service starts", ticker.getText().toString());
    }

    @Test
    public void tickerTextHidesOnNetworkError() throws Exception {
        // The proxy is set before the activity starts, so its first requests already go to a port
        // where the connection is refused.
        proxyTo(deadPort());
        MainActivity activity = startMain();
        idleUntil(() -> activity.findViewById(R.id.marqueetext).getVisibility() == View.GONE);
        // idleUntil returns quietly after 20 s, so this assertion is what fails the test if the
        // ticker never hides.
        assertEquals(View.GONE, activity.findViewById(R.id.marqueetext).getVisibility());
    }

    @Test
    public void focusEventSelectsTheTickerAgain() {
        MainActivity activity = startMain();
        TextView ticker = (TextView) activity.findViewById(R.id.marqueetext);
        ticker.setSelected(false);
        // No looper idling comes between the post and the assertion, so this passes only if the
        // subscriber runs during post itself.
        IndianTelegramApplication.getBus().post("focusmarqueetext");
        assertTrue(ticker.isSelected());
    }

    @Test
    public void adsFromTheAdServiceAreKeyedByListIndex() throws Exception {
        // No activity is started here. The test polls the returned map, so it passes only if
        // getAdData hands back the map that is being filled rather than a copy.
        HashMap<Integer, Adsmobile> ads = IndianTelegramApplication.get().getAdData();
        idleUntil(() -> ads.size() == 2);
        assertEquals("http://advertiser-one.example/offer", ads.get(3).getAdurl());
        assertEquals("http://advertiser-two.example/sale", ads.get(8).getAdurl());
        assertTrue(ads.get(8).getAdimage().startsWith("http://www.news-portal.example/"));
    }

    @Test
    public void drawerItemsSelectTheirTabAndBackClosesTheDrawerFirst() throws Exception {
        MainActivity activity = startMain();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.container);
        // Going from the last item down to 0 means every selection differs from the page shown
        // before it. Going upward, item 0 would match the starting page 0 and prove nothing.
        for (int i = menu.size() - 1; i >= 0; i--) {
            // Passing false opens the drawer at once, with no animation to wait for.
            drawer.openDrawer(GravityCompat.START, false);
            menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            assertEquals(i, pager.getCurrentItem());
            // The drawer closes with an animation, so awaitClosed steps it until the close is
            // done.
            awaitClosed(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }

        drawer.openDrawer(GravityCompat.START, false);
        // The first back press should only close the open drawer; the second, with the drawer
        // shut, finishes the activity.
        activity.onBackPressed();
        awaitClosed(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped here. */
    private static void awaitClosed(DrawerLayout drawer) throws Exception {
        idleUntil(() -> {
            // Each poll calls computeScroll to move the drawer on toward closed, as a drawn frame
            // would.
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
    }

    @Test
    public void optionsMenuOpensItsScreensAndChoosers() {
        MainActivity activity = startMain();
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // Share goes through a chooser, so the recorded intent wraps the real share intent in
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=in.torvetec.theindiantelegram",
                share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.action_feedback);
        // Feedback is also wrapped in a chooser; the inner intent is a mailto whose
        // scheme-specific part is the bare address.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getScheme());
        assertEquals("desk@news-portal.example", mail.getData().getSchemeSpecificPart());

        // items, screens and titles are parallel arrays read by the same index, so they must keep
        // the same length and order.
        int[] items = {R.id.action_contact, R.id.action_about, R.id.action_settings};
        Class<?>[] screens = {ContactusActivity.class, AboutusActivity.class, SettingsActivity.class};
        String[] titles = {"Contact us", "About us", "Settings"};
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], next).setup().get();
            assertEquals(titles[i], screen.getTitle().toString());
        }
        // ContactusActivity is built here without an intent; its info text should show the same
        // address that feedback mails.
        TextView contact = (TextView) Robolectric.buildActivity(ContactusActivity.class).setup().get().findViewById(R.id.info_text);
        assertTrue(contact.getText().toString().contains("desk@news-portal.example"));
    }
}
