/*
 * Reuses VideoListFragment's view, request and answer handling, and swaps only the adapter.
 * createAdapter returns a FirstListPageRecyclerViewAdapter over the same mNews list and sets no
 * load-more listener, so this class asks only for the first page.
 */
package in.torvetec.theindiantelegram;

import android.support.v7.widget.RecyclerView;

import com.squareup.otto.Subscribe;

import in.torvetec.adapters.FirstListPageRecyclerViewAdapter;
import in.torvetec.models.News;
import in.torvetec.utils.VolleyPurgeFail;
import in.torvetec.utils.VolleyPurgeSuccess;

/**
 * The pictorial tab: VideoListFragment's list through FirstListPageRecyclerViewAdapter, with no
 * paging.
 */
public class PictorialListFragment extends VideoListFragment {

    public static PictorialListFragment newInstance(int sectionNumber, String category) {
        return withArguments(new PictorialListFragment(), sectionNumber, category);
    }

    @Override
    RecyclerView.Adapter createAdapter(RecyclerView recyclerView) {
        // mNews and category belong to the superclass; the adapter reads mNews, which
        // onListReceived fills later.
        return new FirstListPageRecyclerViewAdapter(getActivity(), mNews, category);
    }

    // Otto registers only the subscribers that the object's own class declares.
    @Override
    @Subscribe
    public void onListReceived(VolleyPurgeSuccess<News> newsreceived) {
        // The position and category checks and the list filling all stay in VideoListFragment.
        super.onListReceived(newsreceived);
    }

    @Override
    @Subscribe
    public void onListFailed(VolleyPurgeFail newsfail) {
        super.onListFailed(newsfail);
    }
}
