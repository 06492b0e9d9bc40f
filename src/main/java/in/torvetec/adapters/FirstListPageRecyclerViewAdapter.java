/*
 * Binds a list of News_ items to a RecyclerView using the same four type strings and row layouts,
 * but with no scroll-based paging. News rows also get the theme's selectable item background,
 * resolved once in the constructor, and ad rows load the item's ad image. Tapping a news, first or
 * middle row opens DetailActivity with the category, the tapped position and the whole list. The
 * list passed in is held as is and may be null, in which case no rows are shown.
 */
package in.torvetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.design.R;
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

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Everything is set by the constructor, and the list is read on each bind, so changes to the
 * caller's list show up only after RecyclerView is notified.
 */
public class FirstListPageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final TypedValue mTypedValue = new TypedValue();
    private int mBackground;
    public List<News_> mValues;
    public String mCat;

    Context con;
    private static final int TYPE_NEWS = 0;
    private static final int TYPE_FIRSTITEM = 1;
    private static final int TYPE_MIDDLE = 2;
    private static final int TYPE_ADS = 3;

    private HashMap<Integer, Adsmobile> adData;

    /**
     * Takes no RecyclerView, so no scroll listener is attached. The Context must carry a theme for
     * the attribute lookup.
     */
    public FirstListPageRecyclerViewAdapter(Context mContext, List<News_> items, String Category) {
        // The imported R is the design support library's, so this attribute resolves from there,
        // while app layouts and ids need the full in.torvetec.theindiantelegram.R path. Passing
        // true follows theme references, so resourceId names the actual drawable.
        mContext.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        // Kept as a resource id so that each new news row calls setBackgroundResource and gets its
        // own drawable, whose pressed state is then not shared with other rows.
        mBackground = mTypedValue.resourceId;
        mValues = items;
        mCat = Category;
        con = mContext;
        adData =  IndianTelegramApplication.get().getAdData();

    }

    /**
     * Returns the title at that index and throws IndexOutOfBoundsException outside 0 to size minus
     * 1.
     */
    public String getValueAt(int position) {
        return mValues.get(position).getTitle();
    }

    /**
     * Same case-sensitive mapping as in CommonListPageRecyclerViewAdapter: "middle" gives 2, and
     * an unknown string such as "video" gives TYPE_NEWS. A null type throws NullPointerException.
     */
    @Override
    public int getItemViewType(int position) {
        return mValues.get(position).getType().equals("news") ? TYPE_NEWS :
                mValues.get(position).getType().equals("first") ? TYPE_FIRSTITEM : mValues.get(position).getType().equals("middle") ? TYPE_MIDDLE : mValues.get(position).getType().equals("ads") ? TYPE_ADS :TYPE_NEWS ;
    }

    /**
     * News rows get mBackground, whether they come from their case or from the fallback after the
     * switch; other types keep their layout's own background. The fallback handles any view type
     * code outside the four constants.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_NEWS:
                v = LayoutInflater.from(parent.getContext()).inflate(in.torvetec.theindiantelegram.R.layout.list_item, parent, false);
                v.setBackgroundResource(mBackground);
                return new NewsViewHolder(v);
            case TYPE_FIRSTITEM:
                v = inflater.inflate(in.torvetec.theindiantelegram.R.layout.first_list_item, parent, false);
                return new FirstItemViewHolder(v);
            case TYPE_MIDDLE:
                v = inflater.inflate(in.torvetec.theindiantelegram.R.layout.list_item_image_low_height, parent, false);
                return new ImageWithLowHeightItemViewHolder(v);
            case TYPE_ADS:
                v = inflater.inflate(in.torvetec.theindiantelegram.R.layout.list_ad_item, parent, false);
                return new AdsViewHolder(v);
        }

        // Reached only when viewType matched no case, which builds a plain news row.
        v = LayoutInflater.from(parent.getContext()).inflate(in.torvetec.theindiantelegram.R.layout.list_item, parent, false);
        v.setBackgroundResource(mBackground);
        return new NewsViewHolder(v);

    }

    /**
     * Switches on the holder's view type, so each cast matches what onCreateViewHolder built. Text
     * rows get the body font at 20 sp and a 0.85 line spacing multiplier, so a 24 px line becomes
     * about 20 px.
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

                // Set on each bind, so a recycled holder reports this binding's position and not
                // its old one.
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
                // Glide drops any load still pending into this ImageView from an earlier bind, so
                // a recycled row does not end up with an old image.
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

            // Ad rows load getAdsImage instead of getImage and skip centerCrop, so the layout's
            // own scale type decides how the image fits.
            case TYPE_ADS:
                AdsViewHolder adsViewHolder = (AdsViewHolder) holder;

                Glide.with(adsViewHolder.mImageView.getContext())
                        .load(mValues.get(position).getAdsImage())
                        .into(adsViewHolder.mImageView);

                adsViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so RecyclerView then never calls getItemViewType or
        // onBindViewHolder on it.
        if (mValues != null)
            return mValues.size();
        else return 0;
    }

    /**
     * Uses the full in.torvetec.theindiantelegram.R path for app ids because R here is the design
     * library's. The title is still found by android.R.id.text1.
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
            mImageView = (ImageView) view.findViewById(in.torvetec.theindiantelegram.R.id.avatar);
            mTextView = (TextView) view.findViewById(android.R.id.text1);
            lin1 = (LinearLayout) view.findViewById(in.torvetec.theindiantelegram.R.id.linear_list);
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
            mImageView = (ImageView) view.findViewById(in.torvetec.theindiantelegram.R.id.imageView_news);
            mTextView = (TextView) view.findViewById(in.torvetec.theindiantelegram.R.id.textView_title);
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
            mImageView = (ImageView) view.findViewById(in.torvetec.theindiantelegram.R.id.imageView_news);
            mTextView = (TextView) view.findViewById(in.torvetec.theindiantelegram.R.id.textView_title);
        }


    }

    /**
     * Keeps the root view, which gets the ad click listener, and the image found by R.id.avatar
     * that receives the ad image.
     */
    public static class AdsViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final ImageView mImageView;

        public AdsViewHolder(View view) {
            super(view);
            mView = view;
            mImageView = (ImageView) view.findViewById(in.torvetec.theindiantelegram.R.id.avatar);
        }



    }
}
