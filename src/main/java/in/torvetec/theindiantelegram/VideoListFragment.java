/*
 * Shows one category's stories in a RecyclerView that pages. onCreateView clears mNews, builds the
 * adapter through the overridable createAdapter and asks for the first page; the adapter's
 * load-more callback asks again with the current list size. Answers come back on the bus.
 * onListReceived keeps only those tagged with this fragment's currentposition and category, then
 * cleans, types and appends each story. onListFailed hides the progress bar and shows the empty
 * view when nothing is loaded.
 */
package in.torvetec.theindiantelegram;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import in.torvetec.adapters.CommonListPageRecyclerViewAdapter;
import in.torvetec.models.News;
import in.torvetec.models.News_;
import in.torvetec.utils.Utils;
import in.torvetec.utils.VolleyPurgeFail;
import in.torvetec.utils.VolleyPurgeSuccess;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos tab: its category's stories through CommonListPageRecyclerViewAdapter, which asks
 * for the next page near the end of the list. The arguments, the bus registration and the request
 * are PlaceholderFragment's.
 */
public class VideoListFragment extends MainActivity.PlaceholderFragment {
    /**
     * The adapter is built over this same final list, so stories are added here and then notified,
     * never swapped for a new list.
     */
    final List<News_> mNews = new ArrayList<News_>();
    private RecyclerView.Adapter mAdapter;
    private TextView tvEmptyView;
    private ProgressBar mProgressBar;

    public static VideoListFragment newInstance(int sectionNumber, String category) {
        return withArguments(new VideoListFragment(), sectionNumber, category);
    }

    /**
     * Gives fragment the arguments PlaceholderFragment.newInstance makes.
     */
    static <F extends Fragment> F withArguments(F fragment, int sectionNumber, String category) {
        // Creates a PlaceholderFragment only to borrow its argument bundle, so every subclass
        // reads the section number and category the same way.
        fragment.setArguments(MainActivity.PlaceholderFragment.newInstance(sectionNumber, category).getArguments());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main2, container, false);
        tvEmptyView = (TextView) rootView.findViewById(R.id.empty_view);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // No pull to refresh here.
        rootView.findViewById(R.id.swipeRefreshLayout).setEnabled(false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Clears stories left by an earlier view of the same fragment instance, so a rebuilt view
        // starts again from the first page instead of adding it after the old rows.
        mNews.clear();
        mAdapter = createAdapter(recyclerView);
        recyclerView.setAdapter(mAdapter);
        // The first argument is 0 here and mNews.size() in onLoadMore, for example 10 after a
        // first page of 10.
        getdataFromApi(0, 0, false);
        return rootView;
    }

    /**
     * Subclasses override this to use another adapter. The default adapter calls back near the end
     * of the list; with 10 stories so far, the listener calls getdataFromApi(10, 0, false).
     */
    RecyclerView.Adapter createAdapter(RecyclerView recyclerView) {
        CommonListPageRecyclerViewAdapter adapter = new CommonListPageRecyclerViewAdapter(getActivity(), mNews, category, recyclerView);
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getdataFromApi(mNews.size(), 0, false);
            }
        });
        return adapter;
    }

    /**
     * Appends the stories, cleaned and typed by list index as the category list does.
     */
    @Subscribe
    public void onListReceived(VolleyPurgeSuccess<News> newsreceived) {
        // Every answer posted on the bus reaches every registered list, so both tags must match
        // before anything is added.
        if (newsreceived._currentposition == currentposition && newsreceived.type.equals(category)) {
            tvEmptyView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            for (News_ news : newsreceived.response.getNews()) {
                // i is the index the story will have in the whole list, earlier pages included, so
                // the types follow the full list and not the page.
                int i = mNews.size();
                news.setTitle(Utils.removesymbols(news.getTitle()));
                news.setContent(Utils.removesymbols(news.getContent()));
                // Index 0 becomes "first", 5 and 6 become "middle" and all others "news"; on a
                // second page starting at 10, every story is "news".
                news.setType(i == 0 ? "first" : i == 5 || i == 6 ? "middle" : "news");
                mNews.add(news);
            }
            mAdapter.notifyDataSetChanged();
            // Only the paging adapter has setLoaded; the pictorial adapter skips this call.
            if (mAdapter instanceof CommonListPageRecyclerViewAdapter) {
                ((CommonListPageRecyclerViewAdapter) mAdapter).setLoaded();
            }
        }
    }

    @Subscribe
    public void onListFailed(VolleyPurgeFail newsfail) {
        // A failure carries no category, so only the position is compared.
        if (newsfail._currentposition == currentposition) {
            mProgressBar.setVisibility(View.GONE);
            // Stories already shown stay when a later page fails; the empty view is only for a
            // list with nothing in it.
            if (mNews.isEmpty()) {
                tvEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
