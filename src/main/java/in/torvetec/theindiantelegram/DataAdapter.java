/*
 * Binds a list of News_ items to a RecyclerView, picking one of four row layouts from each item's
 * type string, and asks for more data as the user nears the end of the list. The constructor adds
 * a scroll listener that sets the shared loading flag and calls the registered OnLoadMoreListener.
 * The caller then appends items and calls setLoaded() so the next load can fire. Tapping a story
 * row opens DetailActivity with the list or a window of it, the position and the category as
 * extras. Rows whose position is a key in adData show an ad image that opens its URL.
 */
package in.torvetec.theindiantelegram;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import in.torvetec.models.Adsmobile;
import in.torvetec.models.News_;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An adapter for showing news items.
 */

public class DataAdapter extends RecyclerView.Adapter {
    /**
     * Refreshed on every scroll event from the layout manager and read only within that same
     * listener call.
     */
    private int lastVisibleItem, totalItemCount;
    protected List<News_> newsList;
    /**
     * True from the moment a load is triggered until setLoaded(); while true, further scrolling
     * does not trigger another load.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    Context mcon;
    String mCategory;

    /**
     * Only the keys are read here: a row shows its ad strip when its adapter position is a key,
     * while the ad image and URL come from the News_ item itself.
     */
    HashMap<Integer, Adsmobile> adData;

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; VIEW_PROG and
     * any other code fall to the final else branch, which builds the progress row.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private final int VIEW_FIRSTITEM = 2;
    private final int VIEW_MIDDLEITEM = 3;
    private final int VIEW_ADS = 4;

    /**
     * define a constant to check how many item before the current item you want to load
     * if you want to load when 5 items left use set 5 or if you want to load when 15 items left use set 15
     */
    private int visibleThreshold = 5;

    /**
     * Keeps the given list itself, so items the caller adds to it appear once the adapter is
     * notified. Load-more detection is wired only when the RecyclerView already has a
     * LinearLayoutManager at construction time; with another layout manager, or none, onLoadMore
     * is never called.
     */
    public DataAdapter(List<News_> news_list, RecyclerView recyclerView, Context con, String categ, HashMap<Integer, Adsmobile> AdData) {
        this.newsList = news_list;
        this.mcon = con;
        mCategory = categ;
        adData = AdData;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    super.onScrolled(rv, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // With a threshold of 5: 30 items with the last visible at position 25 gives
                    // 30 <= 30, so a load starts; at position 24, 30 <= 29 fails. onScrolled fires
                    // for every scroll step, so the loading flag is what keeps this to one call
                    // per batch.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // End has been reached
                        // Set before the listener runs, so a setLoaded() called synchronously
                        // inside onLoadMore holds. Set even when no listener is registered, which
                        // stops the check until setLoaded() is called.
                        loading = true;
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                    }
                }
            });
        }
    }

    /**
     * Maps the item's type string to a layout code. Unknown types fall back to the standard news
     * row, and so does any exception, such as a null type, which is caught and logged.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            if (newsList.get(position).getType().equals("news")) {
                return VIEW_ITEM;
            } else if (newsList.get(position).getType().equals("first")) {
                return VIEW_FIRSTITEM;
            } else if (newsList.get(position).getType().equals("middle")) {
                return VIEW_MIDDLEITEM;
            } else if (newsList.get(position).getType().equals("ads")) {
                return VIEW_ADS;
            } else {
                return VIEW_ITEM;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return VIEW_ITEM;
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself; the
     * parent is still passed so the layout's root parameters are applied.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
            return new NewsViewHolder(view);
        } else if (viewType == VIEW_FIRSTITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.first_list_item, parent, false);
            return new FirstItemViewHolder(view);
        } else if (viewType == VIEW_MIDDLEITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_image_low_height, parent, false);
            return new ImageWithLowHeightItemViewHolder(view);
        } else if (viewType == VIEW_ADS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ad_item, parent, false);
            return new AdsViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            return new ProgressViewHolder(view);
        }
    }

    /**
     * Each click listener captures the position as final, so it opens the position the row had
     * when it was last bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof NewsViewHolder) {

            final News_ singleNews = newsList.get(position);
            final NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
            // Copies the item's fields onto the holder; mImageAds is read below to load the ad
            // image, and only the title is put on screen.
            newsViewHolder.mTitle = singleNews.getTitle();
            newsViewHolder.mImage = singleNews.getImage();
            newsViewHolder.mDesc = singleNews.getContent();
            newsViewHolder.mImageAds = singleNews.getAdsImage();
            newsViewHolder.mTextView.setTypeface(FontFactory.getTelegramBody(mcon));
            // The size is in scaled pixels, and the 0.85 multiplier sets lines to 85 percent of
            // their normal height.
            newsViewHolder.mTextView.setTextSize(20);
            newsViewHolder.mTextView.setLineSpacing(0.0F, 0.85F);
            newsViewHolder.mTextView.setText(singleNews.getTitle());
            newsViewHolder.mView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final Context context = v.getContext();
                    // Positions past 20 pass a window of at most 20 items instead of the whole
                    // list, and the position inside that window.
                    if (position > 20) {
                        // Pass only a window of items around the selected one
                        List<News_> normalArray;
                        int mPos;

                        // Example: position 25 of 100 items takes indices 15 to 34, while position
                        // 30 of 35 items fails this test and takes 20 to 34. The start is always
                        // position minus 10, which is at least 11 in this branch.
                        if ((position + 10) < newsList.size()) {

                            normalArray = new ArrayList<>(newsList.subList(position - 10, position + 10));
                            // indexOf returns the first element equal to the selected item, which
                            // is index 10 when no earlier element in the window equals it.
                            mPos = normalArray.indexOf(newsList.get(position));
                        } else {

                            // subList's end bound is exclusive, so passing the size keeps the last
                            // item.
                            normalArray = new ArrayList<>(newsList.subList(position - 10, newsList.size()));
                            mPos = normalArray.indexOf(newsList.get(position));
                        }
                        Intent intent = new Intent(context, DetailActivity.class);
                        intent.putExtra(DetailActivity.MPOS, mPos);
                        intent.putExtra(DetailActivity.MCATEGORY, mCategory);
                        // The window is copied into an ArrayList because the view returned by
                        // subList is not guaranteed to be Serializable.
                        intent.putExtra(DetailActivity.MDATA, (Serializable) normalArray);

                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, DetailActivity.class);
                        intent.putExtra(DetailActivity.MPOS, position);
                        intent.putExtra(DetailActivity.MCATEGORY, mCategory);
                        // The cast requires newsList to be a Serializable List, such as
                        // ArrayList. Otherwise the click throws ClassCastException.
                        intent.putExtra(DetailActivity.MDATA, (Serializable) newsList);

                        context.startActivity(intent);
                    }

                }
            });

            // Both branches set the ad strip because a recycled holder keeps the visibility, image
            // and listener from the row it showed before.
            if (adData.containsKey(position)) {
                newsViewHolder.adsRelative.setVisibility(View.VISIBLE);
                if (newsViewHolder.mImageAds != null) {
                    // Tagging each request with the context groups them, so Picasso can pause or
                    // cancel them together by that tag.
                    Picasso.with(mcon).load(newsViewHolder.mImageAds)
                            .tag(mcon)
                            .into(newsViewHolder.image_ad);
                } else {
                    // Cancelling any pending load stops an earlier row's ad image from arriving in
                    // this recycled view after it has been cleared.
                    Picasso.with(mcon).cancelRequest(newsViewHolder.image_ad);
                    newsViewHolder.image_ad.setImageDrawable(null);
                }
                newsViewHolder.image_ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is read at click time from the item that was captured at bind
                        // time.
                        actionView(singleNews.getAdsUrl());
                    }
                });

            }
            else{
                newsViewHolder.adsRelative.setVisibility(View.GONE);
            }

            // The placeholder shows while loading and replaces the image left from the holder's
            // previous item.
            Glide.with(newsViewHolder.mImageView.getContext())
                    .load(singleNews.getImage())
                    .centerCrop()
                    .placeholder(R.drawable.place_holder)
                    .into(newsViewHolder.mImageView);
        } else if (holder instanceof FirstItemViewHolder) {

            // Binds like a news row, but a tap always passes the whole list and the adapter
            // position, with no windowing.
            final FirstItemViewHolder FirstitemViewHolder = (FirstItemViewHolder) holder;
            final News_ singleNews = newsList.get(position);
            FirstitemViewHolder.mTitle = singleNews.getTitle();
            FirstitemViewHolder.mImage = singleNews.getImage();
            FirstitemViewHolder.mDesc = singleNews.getContent();
            FirstitemViewHolder.mImageAds = singleNews.getAdsImage();
            FirstitemViewHolder.mTextView.setTypeface(FontFactory.getTelegramBody(mcon));
            FirstitemViewHolder.mTextView.setTextSize(20);
            FirstitemViewHolder.mTextView.setLineSpacing(0.0F, 0.85F);
            FirstitemViewHolder.mTextView.setText(singleNews.getTitle());
            FirstitemViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Context context = v.getContext();
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra(DetailActivity.MPOS, position);
                    intent.putExtra(DetailActivity.MCATEGORY, mCategory);
                    intent.putExtra(DetailActivity.MDATA, (Serializable) newsList);

                    context.startActivity(intent);
                }
            });
            Glide.with(FirstitemViewHolder.mImageView.getContext())
                    .load(singleNews.getImage())
                    .centerCrop()
                    .placeholder(R.drawable.place_holder)
                    .into(FirstitemViewHolder.mImageView);
            // The same ad-strip handling as for news rows, again reset on both branches for
            // recycled holders.
            if (adData.containsKey(position)) {
                FirstitemViewHolder.adsRelative.setVisibility(View.VISIBLE);
                if (FirstitemViewHolder.mImageAds != null) {
                    Picasso.with(mcon).load(FirstitemViewHolder.mImageAds)
                            .tag(mcon)
                            .into(FirstitemViewHolder.image_ad);
                } else {
                    Picasso.with(mcon).cancelRequest(FirstitemViewHolder.image_ad);
                    FirstitemViewHolder.image_ad.setImageDrawable(null);
                }
                FirstitemViewHolder.image_ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionView(singleNews.getAdsUrl());
                    }
                });

            }
            else{
                FirstitemViewHolder.adsRelative.setVisibility(View.GONE);
            }
        } else if (holder instanceof ImageWithLowHeightItemViewHolder) {

            // Binds like a news row, using the low-height layout; a tap always passes the full
            // list.
            final News_ singleNews = newsList.get(position);
            final ImageWithLowHeightItemViewHolder imageWithLowHeightViewHolder = (ImageWithLowHeightItemViewHolder) holder;
            imageWithLowHeightViewHolder.mTitle = singleNews.getTitle();
            imageWithLowHeightViewHolder.mImage = singleNews.getImage();
            imageWithLowHeightViewHolder.mDesc = singleNews.getContent();
            imageWithLowHeightViewHolder.mImageAds = singleNews.getAdsImage();
            imageWithLowHeightViewHolder.mTextView.setTypeface(FontFactory.getTelegramBody(mcon));
            imageWithLowHeightViewHolder.mTextView.setTextSize(20);
            imageWithLowHeightViewHolder.mTextView.setLineSpacing(0.0F, 0.85F);
            imageWithLowHeightViewHolder.mTextView.setText(singleNews.getTitle());
            imageWithLowHeightViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Context context = v.getContext();
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra(DetailActivity.MPOS, position);
                    intent.putExtra(DetailActivity.MCATEGORY, mCategory);
                    intent.putExtra(DetailActivity.MDATA, (Serializable) newsList);

                    context.startActivity(intent);
                }
            });
            if (adData.containsKey(position)) {
                imageWithLowHeightViewHolder.adsRelative.setVisibility(View.VISIBLE);
                if (imageWithLowHeightViewHolder.mImageAds != null) {

                    Picasso.with(mcon).load(imageWithLowHeightViewHolder.mImageAds)
                            .tag(mcon)
                            .into(imageWithLowHeightViewHolder.image_ad);
                } else {
                    Picasso.with(mcon).cancelRequest(imageWithLowHeightViewHolder.image_ad);
                    imageWithLowHeightViewHolder.image_ad.setImageDrawable(null);
                }
                imageWithLowHeightViewHolder.image_ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionView(singleNews.getAdsUrl());
                    }
                });

            }
            else{
                imageWithLowHeightViewHolder.adsRelative.setVisibility(View.GONE);
            }
            Glide.with(imageWithLowHeightViewHolder.mImageView.getContext())
                    .load(singleNews.getImage())
                    .centerCrop()
                    .placeholder(R.drawable.place_holder)
                    .into(imageWithLowHeightViewHolder.mImageView);
        } else if (holder instanceof AdsViewHolder) {
            // Ad rows show only the item's ad image, loaded without a placeholder.
            AdsViewHolder adsviewHolder = (AdsViewHolder) holder;

            Glide.with(adsviewHolder.mImageView.getContext())
                    .load(newsList.get(position).getAdsImage())
                    .into(adsviewHolder.mImageView);

            adsviewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        } else {
            ProgressViewHolder loadingViewHolder = (ProgressViewHolder) holder;
            // Makes the bar animate continuously rather than show a fixed fraction.
            loadingViewHolder.progressBar.setIndeterminate(true);

        }
    }

    /**
     * Opens the link in whatever app handles ACTION_VIEW for that URI; startActivity throws
     * ActivityNotFoundException when no app handles it. It is started from the stored context, not
     * the clicked view's.
     */
    public void actionView(String url){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        mcon.startActivity(intent);
    }
    /**
     * Call after appending the requested items and notifying the adapter, so that nearing the end
     * again can trigger the next load.
     */
    public void setLoaded() {
        loading = false;
    }


    @Override
    public int getItemCount() {
        return newsList.size();
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Row holder that shows the held item's title and id in a short toast on tap; student is read
     * at click time, so it has to be set before the row is tapped.
     */
    public static class StudentViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvEmailId;
        public News_ student;

        public StudentViewHolder(View v) {
            super(v);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvEmailId = (TextView) v.findViewById(R.id.tvEmailId);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Toast.makeText(v.getContext(),
                            "OnClick :" + student.getTitle()
                                    + " \n " + student.getNewsId(), Toast.LENGTH_SHORT)
                            .show();
                }
            });
        }
    }


    /**
     * Holds the spinner row inflated from progress_item.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;


        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);

        }
    }

    /**
     * Holds the full-width ad image row; the whole row view is kept so that a click listener can
     * be attached to it.
     */
    public static class AdsViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mImageView;
        public final View mView;

        public AdsViewHolder(View view) {
            super(view);
            mView = view;
            mImageView = (ImageView) view.findViewById(R.id.avatar);

        }
    }

    /**
     * Views are looked up once here so that binding avoids repeated findViewById calls; the same
     * ids are used by ImageWithLowHeightItemViewHolder.
     */
    public static class FirstItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mImageView;
        public final TextView mTextView;
        public final View mView;
        public String mTitle;
        public String mImage;
        public String mDesc;
        public String mImageAds;
        RelativeLayout adsRelative;
        public final ImageView image_ad;


        public FirstItemViewHolder(View view) {
            super(view);
            mView = view;
            mImageView = (ImageView) view.findViewById(R.id.imageView_news);
            mTextView = (TextView) view.findViewById(R.id.textView_title);
            adsRelative = (RelativeLayout) view.findViewById(R.id.adsRelative);
            image_ad = (ImageView) view.findViewById(R.id.imad_imageview);

        }
    }

    public static class ImageWithLowHeightItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mImageView;
        public final TextView mTextView;
        public final View mView;
        public String mTitle;
        public String mImage;
        public String mDesc;
        public String mImageAds;
        RelativeLayout adsRelative;
        public final ImageView image_ad;

        public ImageWithLowHeightItemViewHolder(View view) {
            super(view);
            mView = view;
            mImageView = (ImageView) view.findViewById(R.id.imageView_news);
            mTextView = (TextView) view.findViewById(R.id.textView_title);
            adsRelative = (RelativeLayout) view.findViewById(R.id.adsRelative);
            image_ad = (ImageView) view.findViewById(R.id.imad_imageview);

        }
    }

    /**
     * Uses different ids than the other story holders: the image is R.id.avatar and the title is
     * android.R.id.text1.
     */
    public static class NewsViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mImageView;
        public final TextView mTextView;
        public final View mView;
        public LinearLayout lin1;
        public String mTitle;
        public String mImage;
        public String mDesc;
        public String mImageAds;
        RelativeLayout adsRelative;
        public final ImageView image_ad;

        public NewsViewHolder(View view) {
            super(view);
            mView = view;
            mImageView = (ImageView) view.findViewById(R.id.avatar);
            mTextView = (TextView) view.findViewById(android.R.id.text1);
            lin1 = (LinearLayout) view.findViewById(R.id.linear_list);
            adsRelative = (RelativeLayout) view.findViewById(R.id.adsRelative);
            image_ad = (ImageView) view.findViewById(R.id.imad_imageview);
        }

        /**
         * Appends the shown title to the default description, so a printed holder shows which
         * story it holds.
         */
        @Override
        public String toString() {
            return super.toString() + " '" + mTextView.getText();
        }
    }


}
