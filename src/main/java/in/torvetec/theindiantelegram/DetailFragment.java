/*
 * Builds one page of a swipeable story view. newInstance stores a single News_ taken from the list
 * as a serializable argument, and onCreateView reads it back to load the image with Glide and fill
 * in the title and content.
 */
package in.torvetec.theindiantelegram;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.torvetec.models.News_;

import java.util.List;

/**
 * One page of DetailActivity: the image, title and content of one story.
 */
public class DetailFragment extends Fragment {
    private static final String ARG_NEWS = "news";

    /**
     * Shows the story at position of datas. The story goes into the arguments, so the page
     * survives re-creation.
     */
    public static DetailFragment newInstance(List<News_> datas, String category, int position) {
        DetailFragment fragment = new DetailFragment();
        Bundle args = new Bundle();
        // Only the chosen story is kept, so the page needs nothing from the list after creation; a
        // position outside datas makes get throw IndexOutOfBoundsException.
        args.putSerializable(ARG_NEWS, datas.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail, container, false);
        // Needs the arguments that newInstance sets; the cast matches the News_ stored there.
        News_ news = (News_) getArguments().getSerializable(ARG_NEWS);
        Glide.with(this).load(news.getImage())
                .centerCrop()
                .placeholder(R.drawable.place_holder)
                .into((ImageView) rootView.findViewById(R.id.backdrop));
        TextView title = (TextView) rootView.findViewById(R.id.detail_title);
        // The title gets the same serif typeface as the list titles, which FontFactory loads once
        // and reuses.
        title.setTypeface(FontFactory.getTelegramBody(getActivity()));
        title.setText(news.getTitle());
        ((TextView) rootView.findViewById(R.id.detail_content)).setText(news.getContent());
        return rootView;
    }
}
