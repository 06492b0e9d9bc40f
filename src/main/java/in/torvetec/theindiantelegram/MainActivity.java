/*
 * A tabbed news reader: a ViewPager shows one page per entry of News_category, the navigation
 * drawer jumps between pages, and the options menu opens share, contact, about, settings and
 * feedback screens. A tappable banner image and a scrolling headline strip sit above the pages.
 * All network data goes out as OttoGsonPurgeRequest objects on MySingleton's queue and comes back
 * on the Otto bus as VolleyPurgeSuccess or VolleyPurgeFail, each tagged with a position number and
 * a type string. Every subscriber checks those tags to pick out its own responses: the activity
 * uses 10001 with "breakingnews_obj", and each PlaceholderFragment uses its one-based section
 * number with its category. Subscribers are registered only between onResume/onPause or
 * onStart/onStop.
 */
package in.torvetec.theindiantelegram;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;

import in.torvetec.app.IndianTelegramApplication;
import in.torvetec.models.Adsmobile;
import in.torvetec.models.News;
import in.torvetec.models.News_;
import in.torvetec.utils.CustomRecyclerView;
import in.torvetec.utils.CustomSwipeRefreshLayout;
import in.torvetec.utils.FocusTextView;
import in.torvetec.utils.MySingleton;
import in.torvetec.utils.OttoGsonPurgeRequest;
import in.torvetec.utils.Utils;
import in.torvetec.utils.VolleyPurgeFail;
import in.torvetec.utils.VolleyPurgeSuccess;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Array order fixes the tab order, the drawer's page indices (0 to 20 for these 21 entries)
     * and each fragment's section number, which is index + 1; "videos" and "pictorial" get their
     * own fragment classes, and "todays-headline" is titled "Headlines".
     */
    public static final String
            News_category[] = {"todays-headline", "kerala", "nation", "world", "politics", "showbiz", "sports", "videos","pictorial",
            "pravasi", "tech", "life-style", "paristhithi", "identity", "business", "crime", "auto", "art-cult", "seminar",
            "media-ombudsman", "investigation"};
    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    /**
     * Shows the joined headline titles from the marquee request; it is kept selected so that it
     * scrolls.
     */
    FocusTextView marqueetext;
    /**
     * Container for the marquee; it is hidden in onCreate and shown only when the tagged marquee
     * response arrives.
     */
    LinearLayout mMarqueLayout;
    /**
     * Banner that opens an external page when tapped; it is made visible only after Glide has
     * loaded its image.
     */
    ImageView image_ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mMarqueLayout=(LinearLayout)findViewById(R.id.marqueelayout);

        image_ad=(ImageView)findViewById(R.id.image_ad);
        // Opens the advertiser's page with ACTION_VIEW, so whichever app handles web links shows
        // it.
        image_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://www.ad-client.example/?utm_source=news_app&utm_medium=banner&utm_term=mobile_app&utm_content=bottom_300_50&utm_campaign=banner"));
                startActivity(i);
            }
        });
        // The listener does not consume either outcome, so Glide still applies its own success and
        // failure handling; the only extra work is revealing the view once the image is ready.
        Glide.with(this).load("http://www.news-portal.example/wp-content/uploads/mobilebanner/ad_banner1.jpg")
                .listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                // Returning false leaves failure handling to Glide; the banner's visibility is not
                // changed here.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                image_ad.setVisibility(View.VISIBLE);
                // Returning false lets Glide still put the drawable into image_ad after the view
                // is shown.
                return false;
            }
        }).into(image_ad);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Aligns the toolbar's drawer icon with whether the drawer is currently open.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Create the adapter that will return a fragment for each
        // news category.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Keeps pages up to two away from the current one alive, so their fragments build views
        // and start fetching before they are shown; on page 0, pages 1 and 2 load too.
        mViewPager.setOffscreenPageLimit(2);
        // Stays hidden until onNewsReceived sees the 10001 / "breakingnews_obj" response.
        mMarqueLayout.setVisibility(View.GONE);
        marqueetext = (FocusTextView) findViewById(R.id.marqueetext);
        // A marquee-ellipsized TextView scrolls only while selected.
        marqueetext.setSelected(true);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
        // Requests the "roundup" items with limitstart 0 and limitend 5; the result reaches this
        // activity's onNewsReceived through the bus.
        getdataFromMarqueeApi(0, 5);

    }
    @Override
 public void onBackPressed() {
       DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
           drawer.closeDrawer(GravityCompat.START);
        } else {
             super.onBackPressed();
        }
     }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.action_share:
                // The shared text is the store listing link built from this app's own package
                // name.
                final String appPackageName = getPackageName();
                Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing URL");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + appPackageName);
                startActivity(Intent.createChooser(sendIntent, "Share URL"));
                break;
            case R.id.action_contact:

                startActivity(new Intent(this, ContactusActivity.class));
                break;
            case R.id.action_about:

                startActivity(new Intent(this, AboutusActivity.class));
                break;

            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.action_feedback:
                // ACTION_SENDTO with a mailto URI limits the chooser to email apps.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto","desk@news-portal.example", null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                intent.putExtra(Intent.EXTRA_TEXT, "Body");
                startActivity(Intent.createChooser(intent, "Send email..."));
                break;

        }

        // Every handled case breaks out of the switch, so the result always comes from the
        // superclass, whether or not the item was handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

         // Each drawer id selects the page at the matching News_category index; for example
         // nav_gallery selects index 1, which is "kerala". An unknown id leaves the page
         // unchanged, but the drawer still closes.
         if (id == R.id.nav_headline) {
            mViewPager.setCurrentItem(0);
        } else if (id == R.id.nav_gallery) {
            mViewPager.setCurrentItem(1);
        } else if (id == R.id.nav_nation) {
            mViewPager.setCurrentItem(2);
        } else if (id == R.id.nav_world) {
            mViewPager.setCurrentItem(3);
        } else if (id == R.id.nav_politics) {
            mViewPager.setCurrentItem(4);
        } else if (id == R.id.nav_showbiz) {
            mViewPager.setCurrentItem(5);
        } else if (id == R.id.nav_sports) {
            mViewPager.setCurrentItem(6);
        } else if (id == R.id.nav_videos) {
            mViewPager.setCurrentItem(7);
        } else if (id == R.id.nav_pictorial) {
            mViewPager.setCurrentItem(8);
        } else if (id == R.id.nav_pravasi) {
            mViewPager.setCurrentItem(9);
        } else if (id == R.id.nav_tech) {
            mViewPager.setCurrentItem(10);
        } else if (id == R.id.nav_lifestyle) {
            mViewPager.setCurrentItem(11);
        } else if (id == R.id.nav_paristhithy) {
            mViewPager.setCurrentItem(12);
        } else if (id == R.id.nav_identity) {
            mViewPager.setCurrentItem(13);
        } else if (id == R.id.nav_business) {
            mViewPager.setCurrentItem(14);
        } else if (id == R.id.nav_crime) {
            mViewPager.setCurrentItem(15);
        } else if (id == R.id.nav_auto) {
            mViewPager.setCurrentItem(16);
        } else if (id == R.id.nav_art) {
            mViewPager.setCurrentItem(17);
        } else if (id == R.id.nav_seminar) {
            mViewPager.setCurrentItem(18);
        } else if (id == R.id.nav_media_ombudsman) {
            mViewPager.setCurrentItem(19);
        } else if (id == R.id.nav_investigation) {
            mViewPager.setCurrentItem(20);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Creates a fragment for a position only when the pager needs one, choosing the class by that
     * position's category.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // For example, position 7 is "videos", which yields a VideoListFragment with section
            // number 8; categories without a special class get a PlaceholderFragment.
            if (News_category[position].equals("videos")) {
                return VideoListFragment.newInstance(position + 1,
                        News_category[position]);
            }
            else if (News_category[position].equalsIgnoreCase("pictorial")) {
                return PictorialListFragment.newInstance(position + 1,
                        News_category[position]);
            }
            else {
                return PlaceholderFragment
                        .newInstance(position + 1, News_category[position]);
            }
        }

        @Override
        public int getCount() {
            return News_category.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Apart from the headline tab, the tab title is the raw category slug, such as
            // "life-style".
            if (News_category[position].equals("todays-headline")) {
                return "Headlines";
            } else {
                return News_category[position];
            }
        }

    }

    /**
     * A fragment showing the news list of one category.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
        /**
         * Paging bounds sent as limitstart and limitend; when both are 0, createListUI replaces
         * the list instead of appending to it.
         */
        int start = 0;
        int end = 0;
        String category;
        /**
         * The one-based section number, used to tag this fragment's requests and to pick out its
         * bus events.
         */
        int currentposition;
        boolean isAdded = false;
        private DataAdapter mAdapter;
        private List<News_> newsList;
        private CustomRecyclerView mRecyclerView;
        /**
         * List indices that already received an ad from adData, so an ad is not applied twice to
         * the same slot.
         */
        HashMap<Integer, Boolean> mAdsisAdded;
        private LinearLayoutManager mLayoutManager;
        /**
         * Ads keyed by the list index they are attached to, taken from the application object.
         */
        HashMap<Integer, Adsmobile> adData;
        /**
         * Posts the delayed adapter notification on the main thread.
         */
        protected Handler handler;
        int lastadded;
        private CustomSwipeRefreshLayout mSwipeRefreshLayout;
        private TextView tvEmptyView;
        private ProgressBar mProgressBar;

        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number and category.
         */
        public static PlaceholderFragment newInstance(int sectionNumber, String category) {
            // The section number and category go into the arguments bundle, which the framework
            // restores when it recreates the fragment, and onCreate reads them back.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            args.putString("category", category);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            category = getArguments().getString("category");
            currentposition = getArguments().getInt(ARG_SECTION_NUMBER);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_main2, container,
                    false);
            tvEmptyView = (TextView) rootView.findViewById(R.id.empty_view);
            mRecyclerView = (CustomRecyclerView) rootView.findViewById(R.id.my_recycler_view);
            // Each new view starts with an empty list and zero bounds, so its first load replaces
            // rather than appends.
            mAdsisAdded = new HashMap<Integer, Boolean>();
            newsList = new ArrayList<News_>();
            start = 0;
            end = 0;
            handler = new Handler();
            mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
            mSwipeRefreshLayout = (CustomSwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
            // Pull to refresh reloads from the first item through refreshList.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshList();
                }
            });
            adData=   IndianTelegramApplication.get().getAdData();
            mRecyclerView.setHasFixedSize(true);
            // use a linear layout manager
            mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // specify an mAdapter
            mAdapter = new DataAdapter(newsList, mRecyclerView, getActivity(), category, adData);
            mRecyclerView.setAdapter(mAdapter);
            // newsList was just created empty, so the list is always hidden here. createListUI
            // shows it.
            if (newsList.isEmpty()) {
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            // The request asks for the next page from the current count. For example, with 20 items
            // loaded it sends limitstart=20&limitend=0. Since start is then nonzero, the response is
            // appended to the list rather than replacing it.
            mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Loading more is triggered by the adapter through the callback registered
                    // here.
                    isAdded = false;
                    start = newsList.size();
                    end = 0;

                    getdataFromApi(start, end, false);
                }
            });
            // With a network, the first page is fetched; otherwise the list is rebuilt from the
            // stored JSON for this category.
            if (isNetworkAvailable()) {
                getdataFromApi(start, end, false);
            } else {
                try {
                    Gson gson = new Gson();
                    // TypeToken keeps the generic List<News_> type, so Gson builds News_ objects
                    // rather than maps.
                    Type type = new TypeToken<List<News_>>() {
                    }.getType();
                    // A null result, whether no data or empty JSON, takes the empty-view branch; a
                    // read or parse error falls into the catch below.
                    List<News_> list = gson.fromJson(Utils.readFromSdcard(category), type);
                    if (list != null) {
                        if (list.size() > 0) {
                            tvEmptyView.setVisibility(View.GONE);
                            mProgressBar.setVisibility(View.GONE);
                            // start and end are still 0 here, so this replaces the list and also
                            // writes the stored copy again.
                            createListUI(list);
                            Toast.makeText(getActivity(), "Showing offline contents", Toast.LENGTH_SHORT).show();
                        } else {
                            tvEmptyView.setVisibility(View.VISIBLE);
                            mProgressBar.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "Please turn on your Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        tvEmptyView.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Please turn on your Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    tvEmptyView.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Please check on your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
            return rootView;
        }

        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network, or one that is not yet connected, counts as offline.
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        /**
         * Zero bounds make the response replace the list, and clearing mAdsisAdded lets the ads
         * attach again to the new items at their indices.
         */
        private void refreshList() {
            start = 0;
            end = 0;
            isAdded = false;
            mAdsisAdded.clear();
            getdataFromApi(start, end, true);
        }

        @Override
        public void onStart() {
            super.onStart();
            // Registration lasts only from onStart to onStop, so responses that arrive while the
            // fragment is stopped are not delivered to it.
            IndianTelegramApplication.getBus().register(this);
        }

        @Override
        public void onStop() {
            super.onStop();
            IndianTelegramApplication.getBus().unregister(this);
        }


        @Subscribe
        public void onNewsReceived(VolleyPurgeSuccess<News> newsreceived) {
            try {
                if (newsreceived._currentposition == currentposition && newsreceived.type.equals(category)) {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    isAdded = true;
                    tvEmptyView.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                    List<News_> list2 = new ArrayList<>();
                    List<News_> list1 = newsreceived.response.getNews();
                    for (int i = 0; i < list1.size(); i++) {
                        News_ news = list1.get(i);
                        String title = Utils.removesymbols(news.getTitle());
                        news.setContent(Utils.removesymbols(news.getContent()));
                        news.setTitle(title);
                        news.setType("news");
                        list2.add(news);
                    }
                    createListUI(list2);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Subscribe
        public void onNetworkError(VolleyPurgeFail newsfail) {
            try {
                if (newsfail._currentposition == currentposition) {
                    isAdded = false;
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    mProgressBar.setVisibility(View.GONE);
                    if (newsList.isEmpty()) {
                        tvEmptyView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Replaces the list when both bounds are 0, which happens on the first load and on
         * refresh, and appends otherwise. It then re-tags every item by index (0 gives "first", 5
         * and 6 give "middle", all others "news") and attaches any not-yet-applied ad for that
         * index. For example, with an ad keyed 3, the first load puts it on item 3 and marks 3; a
         * later append leaves item 3 as it is, and a refresh clears the mark so the new item 3
         * gets the ad.
         */
        private void createListUI(List<News_> list) {
            mRecyclerView.setVisibility(View.VISIBLE);
            if (start == 0 && end == 0) {
                newsList.clear();
            }
            newsList.addAll(list);
            for (int i = 0; i < newsList.size(); i++) {
                News_ news_ = newsList.get(i);
                news_.setType("news");
                if(i==5){
                    news_.setType("middle");
                }
                else if(i==6){
                    news_.setType("middle");
                }
                else if(i==0){
                    news_.setType("first");
                }
                if (adData.containsKey(i) && (!mAdsisAdded.containsKey(i))) {
                    Adsmobile adsmobile = adData.get(i);
                    news_.setAdsImage(adsmobile.getAdimage());
                    news_.setAdsUrl(adsmobile.getAdurl());
                    newsList.set(i, news_);
                    mAdsisAdded.put(i, true);
                }
            }
            // The whole list, including appended pages, is saved as JSON under the category name.
            Gson gson = new Gson();
            String json = gson.toJson(newsList);

            Utils.writetoInternelStorage(getActivity(), category, json);
            // Both adapter calls run 100 ms after the list changes, on the handler's thread;
            // setLoaded follows the data notification.
            handler.postDelayed(new Runnable() {
                public void run() {

                    mAdapter.notifyDataSetChanged();
                    mAdapter.setLoaded();
                }
            }, 100);
        }

        /**
         * Builds a GET URL carrying the paging bounds and category; start 20 and end 0 give
         * limitstart=20&limitend=0. The request is tagged with currentposition and category so
         * that only this fragment's handlers act on the result. The isrecreate argument is not
         * read here.
         */
        public void getdataFromApi(int start, int end, boolean isrecreate) {
            String query = "?service=news&u=API_USER&p=API_PASSWORD&limitstart=" + start + "&limitend=" + end + "&category=" + category;
            Map<String, String> map = new HashMap<String, String>();
            map.put("category", category);
            map.put("service", "news");
            map.put("u", "API_USER");
            map.put("p", "API_PASSWORD");
            map.put("limitstart", start + "");
            map.put("limitend", end + "");
            OttoGsonPurgeRequest<News> gsonPurgeRequest = new OttoGsonPurgeRequest<News>(IndianTelegramApplication.getBus(), "http://www.news-portal.example/services_new_admin/" + query, null, News.class, currentposition, category);
            // With DefaultRetryPolicy, the first attempt waits 10 s and the single retry waits 20
            // s, because a multiplier of 1 adds the current timeout once.
            gsonPurgeRequest.setRetryPolicy(
                    new DefaultRetryPolicy(
                            10000,// timeout in milliseconds
                            1,// max retries
                            1f));
            // Caching is off, so every call, including a refresh, goes to the network.
            gsonPurgeRequest.setShouldCache(false);// don't cache the api call
            // getInstance runs with this context before the static addToRequestQueue call.
            MySingleton.getInstance(getActivity());
            MySingleton.addToRequestQueue(gsonPurgeRequest);
            isAdded = true;
        }


    }

    /**
     * Same request shape as the fragments, but with the fixed category "roundup" and the tags
     * 10001 and "breakingnews_obj", which are kept apart from every fragment's tags.
     */
    public void getdataFromMarqueeApi(int start, int end) {
        String query = "?service=news&u=API_USER&p=API_PASSWORD&limitstart=" + start + "&limitend=" + end + "&category=roundup";
        Map<String, String> map = new HashMap<String, String>();
        map.put("category", "roundup");
        map.put("service", "news");
        map.put("u", "API_USER");
        map.put("p", "API_PASSWORD");
        map.put("limitstart", start + "");
        map.put("limitend", end + "");
        OttoGsonPurgeRequest<News> gsonPurgeRequest = new OttoGsonPurgeRequest<>(IndianTelegramApplication.getBus(), "http://www.news-portal.example/services_new_admin/" + query, null, News.class, 10001, "breakingnews_obj");
        gsonPurgeRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        10000,// timeout in milliseconds
                        1,// max retries
                        1f));
        gsonPurgeRequest.setShouldCache(false);// don't cache the api call
        MySingleton.getInstance(this);
        MySingleton.addToRequestQueue(gsonPurgeRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity listens only while resumed, so a marquee response that arrives while paused
        // is not delivered.
        IndianTelegramApplication.getBus().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IndianTelegramApplication.getBus().unregister(this);
    }

    @Subscribe
    public void onNewsReceived(VolleyPurgeSuccess<News> newsreceived) {
        try {
            String str = "";
            if (newsreceived._currentposition == 10001 && newsreceived.type.equals("breakingnews_obj")) {
                marqueetext.setVisibility(View.VISIBLE);
                mMarqueLayout.setVisibility(View.VISIBLE);
                marqueetext.setSelected(true);
                marqueetext.setFocusable(true);
                for (int j = 0; j < newsreceived.response.getNews().size(); j++) {
                    str = str + " . " + newsreceived.response.getNews().get(j).getTitle();
                }
                str = Utils.removesymbols(str);
                marqueetext.setText(str);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe
    public void getFocus(String str) {
        if (str.equals("focusmarqueetext")) {
            marqueetext.setSelected(true);
            marqueetext.setFocusable(true);
        }
    }

    @Subscribe
    public void onNetworkError(VolleyPurgeFail newsfail) {
        try {
            if (newsfail._currentposition == 10001) {
                marqueetext.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
