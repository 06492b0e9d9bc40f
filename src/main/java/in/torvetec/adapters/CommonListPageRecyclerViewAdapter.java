/*
 * Binds a list of News_ items to a RecyclerView, choosing one of four row layouts from each item's
 * type string. Tapping a text row opens DetailActivity with the category, the tapped index and the
 * whole list. The constructor attaches a scroll listener to the given RecyclerView. When the last
 * visible row comes within two of the end, that listener sets the loading flag and calls the
 * registered OnLoadMoreListener once. Later loads wait until the caller calls setLoaded, and new
 * rows appear only after RecyclerView is notified, since updateNewsList changes the shared list
 * without notifying.
 */
package in.torvetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.torvetec.app.IndianTelegramApplication;
import in.torvetec.models.Adsmobile;
import in.torvetec.models.News_;
import in.torvetec.theindiantelegram.DetailActivity;
import in.torvetec.theindiantelegram.FontFactory;
import in.torvetec.theindiantelegram.OnLoadMoreListener;
import in.torvetec.theindiantelegram.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class CommonListPageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final TypedValue mTypedValue = new TypedValue();
    /**
     * The caller's list object is held as is, not copied.
     */
    public List<News_> mValues;
    private int mBackground;
    public String mCat;
    /**
     * May stay null; onScrolled checks it before calling, so paging works whether or not a
     * listener is set.
     */
    private OnLoadMoreListener onLoadMoreListener;

    Context con;

    private HashMap<Integer, Adsmobile> adData;

    /**
     * True from the moment a load is triggered until setLoaded. onScrolled fires many times during
     * one scroll, and this flag keeps those calls from requesting the same page again.
     */
    private boolean loading;
    /**
     * Refreshed from the layout manager on every scroll event; they hold only the latest reading.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * Rows from the end at which loading starts. With 20 items, a last visible position of 18
     * gives 20 <= 18 + 2 and triggers, while 17 gives 20 <= 19 and does not.
     */
    private int visibleThreshold = 2;

    /**
     * View type codes returned by getItemViewType and switched on when creating and binding
     * holders; RecyclerView only needs them to be distinct.
     */
    private static final int TYPE_NEWS = 0;
    private static final int TYPE_FIRSTITEM = 1;
    private static final int TYPE_MIDDLE = 2;
    private static final int TYPE_ADS = 3;

    /**
     * The RecyclerView must already have its layout manager. The listener is attached only when
     * that manager is a LinearLayoutManager or a subclass such as GridLayoutManager, so with none
     * or another kind, onLoadMore is never called. Category is passed unchanged to DetailActivity
     * on every row tap.
     */
    public CommonListPageRecyclerViewAdapter(Context mContext, List<News_> items, String Category, RecyclerView recyclerView) {
        mValues = items;
        mCat = Category;
        con = mContext;
        adData =  IndianTelegramApplication.get().getAdData();
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            // Captured once here, so the listener keeps reading this manager even if the
            // RecyclerView is later given another.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView,
                                               int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager
                                    .findLastVisibleItemPosition();
                            // The check does not look at dy, so it also fires on a layout pass
                            // with no movement. With a short list of 3 rows all visible, the last
                            // position is 2, 3 <= 4 holds, and a load is requested at once.
                            if (!loading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                // End has been reached
                                // This is set before the listener runs, so a setLoaded it calls
                                // holds, and even when no listener is registered, so a listener
                                // added later hears nothing until setLoaded is called.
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
     * Replaces any earlier listener. With null, the end of the list still sets loading but nothing
     * is called.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Must be called after each load finishes, or onLoadMore is never called again; it does not
     * check whether a load is under way.
     */
    public void setLoaded() {
        loading = false;
    }

    /**
     * Compares the item's type string case-sensitively: "news" gives 0, "first" 1, "middle" 2 and
     * "ads" 3. Any other string, such as "News" or "video", falls back to TYPE_NEWS, and a null
     * type throws NullPointerException from equals.
     */
    @Override
    public int getItemViewType(int position) {
        return mValues.get(position).getType().equals("news") ? TYPE_NEWS :
                mValues.get(position).getType().equals("first") ? TYPE_FIRSTITEM : mValues.get(position).getType().equals("middle") ? TYPE_MIDDLE : mValues.get(position).getType().equals("ads") ? TYPE_ADS : TYPE_NEWS ;
    }

    /**
     * Each type inflates its own layout with attachToRoot false, because RecyclerView attaches the
     * row itself. The default branch is reached only for codes outside the four constants.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch(viewType) {
            case TYPE_NEWS:
                v = inflater.inflate(R.layout.list_item, parent, false);
                return new NewsViewHolder(v);
            case TYPE_FIRSTITEM:
                v = inflater.inflate(R.layout.first_list_item, parent, false);
                return new FirstItemViewHolder(v);
            case TYPE_MIDDLE:
                v = inflater.inflate(R.layout.list_item_image_low_height, parent, false);
                return new ImageWithLowHeightItemViewHolder(v);
            case TYPE_ADS:
                v = inflater.inflate(R.layout.list_ad_item, parent, false);
                return new AdsViewHolder(v);
            default:
                v = inflater.inflate(R.layout.list_item, parent, false);
                return new NewsViewHolder(v);
        }
    }

    /**
     * Reads the holder's own view type instead of recomputing it from position, so each cast
     * matches the holder that onCreateViewHolder built. Each text row gets the body font at 20 sp
     * and a line spacing multiplier of 0.85, so a 24 px line becomes about 20 px. It also gets its
     * title, a fresh click listener and an image load.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        switch (holder.getItemViewType()) {
            case TYPE_NEWS:
                final NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
                newsViewHolder.mTitle = mValues.get(position).getTitle();
                newsViewHolder.mImage = mValues.get(position).getImage();
                newsViewHolder.mDesc = mValues.get(position).getContent();
                newsViewHolder.mTextView.setTypeface(FontFactory.getTelegramBody(con));
                newsViewHolder.mTextView.setTextSize(20f);
                newsViewHolder.mTextView.setLineSpacing(0, 0.85f);

                newsViewHolder.mTextView.setText(mValues.get(position).getTitle());

                // Set on every bind, so a recycled holder's earlier listener is replaced and a tap
                // reports this binding's position.
                newsViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context context = v.getContext();
                        Intent intent = new Intent(context, DetailActivity.class);
                        intent.putExtra(DetailActivity.MCATEGORY, mCat);
                        intent.putExtra(DetailActivity.MPOS, position);
                        // The cast succeeds only when the held list's runtime class is
                        // Serializable, such as ArrayList; otherwise the tap throws
                        // ClassCastException.
                        intent.putExtra(DetailActivity.MDATA, (Serializable) mValues);
                        context.startActivity(intent);
                    }
                });
                // Glide cancels any load still pending into this ImageView from an earlier bind
                // before starting this one, so a recycled row does not end up with an old image.
                Glide.with(newsViewHolder.mImageView.getContext())
                        .load(mValues.get(position).getImage())
                        .centerCrop()
                        .into(newsViewHolder.mImageView);
                break;

            case TYPE_FIRSTITEM:
                FirstItemViewHolder firstItemViewHolder = (FirstItemViewHolder) holder;
                firstItemViewHolder.mTitle = mValues.get(position).getTitle();
                firstItemViewHolder.mImage = mValues.get(position).getImage();
                firstItemViewHolder.mDesc = mValues.get(position).getContent();
                firstItemViewHolder.mTextView.setTypeface(FontFactory.getTelegramBody(con));
                firstItemViewHolder.mTextView.setTextSize(20f);
                firstItemViewHolder.mTextView.setLineSpacing(0, 0.85f);

                firstItemViewHolder.mTextView.setText(mValues.get(position).getTitle());

                firstItemViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context context = v.getContext();
                        Intent intent = new Intent(context, DetailActivity.class);
                        intent.putExtra(DetailActivity.MCATEGORY, mCat);
                        intent.putExtra(DetailActivity.MPOS, position);
                        intent.putExtra(DetailActivity.MDATA, (Serializable) mValues);
                        context.startActivity(intent);
                    }
                });
                Glide.with(firstItemViewHolder.mImageView.getContext())
                        .load(mValues.get(position).getImage())
                        .centerCrop()
                        .into(firstItemViewHolder.mImageView);
                break;

            case TYPE_MIDDLE:
                ImageWithLowHeightItemViewHolder imageWithLowHeightItemViewHolder = (ImageWithLowHeightItemViewHolder) holder;
                imageWithLowHeightItemViewHolder.mTitle = mValues.get(position).getTitle();
                imageWithLowHeightItemViewHolder.mImage = mValues.get(position).getImage();
                imageWithLowHeightItemViewHolder.mDesc = mValues.get(position).getContent();
                imageWithLowHeightItemViewHolder.mTextView.setTypeface(FontFactory.getTelegramBody(con));
                imageWithLowHeightItemViewHolder.mTextView.setTextSize(20f);
                imageWithLowHeightItemViewHolder.mTextView.setLineSpacing(0, 0.85f);

                imageWithLowHeightItemViewHolder.mTextView.setText(mValues.get(position).getTitle());

                imageWithLowHeightItemViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context context = v.getContext();
                        Intent intent = new Intent(context, DetailActivity.class);
                        intent.putExtra(DetailActivity.MCATEGORY, mCat);
                        intent.putExtra(DetailActivity.MPOS, position);
                        intent.putExtra(DetailActivity.MDATA, (Serializable) mValues);
                        context.startActivity(intent);
                    }
                });
                Glide.with(imageWithLowHeightItemViewHolder.mImageView.getContext())
                        .load(mValues.get(position).getImage())
                        .centerCrop()
                        .into(imageWithLowHeightItemViewHolder.mImageView);
                break;

            default:
                break;
        }
    }

    /**
     * This clears and refills the held list in place, so its owner sees the new items too.
     * Nothing here notifies RecyclerView of the change.
     */
    public void updateNewsList(List<News_> list) {
        mValues.clear();
        mValues.addAll(list);
    }

    @Override
    public int getItemCount() {
        // Throws if mValues is null, since the constructor stores the list without a check.
        return mValues.size();
    }

    /**
     * Holder for the plain news layout. It finds the image by R.id.avatar and the title by the
     * platform id android.R.id.text1, and its string fields are copied from the item on each bind.
     */
    public static class NewsViewHolder extends RecyclerView.ViewHolder {

        public String mDesc;
        public String mImage;
        public String mTitle;

        public final View mView;
        public final ImageView mImageView;
        public final TextView mTextView;
        public LinearLayout lin1;

        public NewsViewHolder(View view) {
            super(view);
            mView = view;
            mImageView = (ImageView) view.findViewById(R.id.avatar);
            mTextView = (TextView) view.findViewById(android.R.id.text1);
            lin1 = (LinearLayout) view.findViewById(R.id.linear_list);
        }

        @Override
        public String toString() {
            // Appends the shown title after a single quote, for log output.
            return super.toString() + " '" + mTextView.getText();
        }

    }

    /**
     * Holder for first_list_item. Its image and title ids differ from NewsViewHolder's, so the two
     * layouts need separate holders.
     */
    public static class FirstItemViewHolder extends RecyclerView.ViewHolder {

        public String mDesc;
        public String mImage;
        public String mTitle;

        public final View mView;
        public final ImageView mImageView;
        public final TextView mTextView;

        public FirstItemViewHolder(View view) {
            super(view);
            mView = view;
            mImageView = (ImageView) view.findViewById(R.id.imageView_news);
            mTextView = (TextView) view.findViewById(R.id.textView_title);
        }



    }

    /**
     * Same view lookups as FirstItemViewHolder, run against the low-height image layout.
     */
    public static class ImageWithLowHeightItemViewHolder extends RecyclerView.ViewHolder {

        public String mDesc;
        public String mImage;
        public String mTitle;

        public final View mView;
        public final ImageView mImageView;
        public final TextView mTextView;

        public ImageWithLowHeightItemViewHolder(View view) {
            super(view);
            mView = view;
            mImageView = (ImageView) view.findViewById(R.id.imageView_news);
            mTextView = (TextView) view.findViewById(R.id.textView_title);
        }


    }

    /**
     * Keeps only the root view and the image found by R.id.avatar, since ad rows carry no text.
     */
    public static class AdsViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final ImageView mImageView;

        public AdsViewHolder(View view) {
            super(view);
            mView = view;
            mImageView = (ImageView) view.findViewById(R.id.avatar);
        }


    }

}
