/*
 * Shows the news items passed in the launching Intent as swipeable pages, one DetailFragment per
 * item, starting at the passed position. onCreate reads the extras before the pager adapter is
 * set, because the adapter's page count and pages come from the datas and category fields. It also
 * loads a fixed banner that is shown only once its image loads and opens a fixed URL when tapped.
 * The menu offers back and settings actions.
 */
package in.torvetec.theindiantelegram;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import in.torvetec.models.News_;

import java.util.List;

/**
 * An activity for showing selected news in detail.
 * Used view pager with DetailFragment pages.
 */


public class DetailActivity extends AppCompatActivity {
    /**
     * Extra keys shared with DataAdapter, which fills them when opening this screen.
     */
    public static final String MCATEGORY="category";
    public static final String MPOS="position";
    public static final String MDATA="serialized_data";

    ViewPager mViewPager;
    SectionsPagerAdapter mSectionsPagerAdapter;
    String category;
    ImageView image_ad;

    List<News_> datas;
    int viewpager_pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        Intent intent = getIntent();
        category = intent.getStringExtra(MCATEGORY);
        // Defaults to the first page when no position was passed.
        viewpager_pos=intent.getIntExtra(MPOS,0);
         // The cast is unchecked, so if the extra holds some other Serializable, the error
         // surfaces later wherever an element is used.
         datas=(List<News_>) getIntent().getSerializableExtra(MDATA);

                image_ad=(ImageView)findViewById(R.id.image_ad);
        image_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://advertiser.example/?utm_source=news_app&utm_medium=banner&utm_term=mobile_app&utm_content=bottom_300_50&utm_campaign=banner_ad"));
                startActivity(intent);
            }
        });
        // The banner stays hidden until its image has loaded
        Glide.with(this)
                .load("http://www.newsportal.example/wp-content/uploads/mobilebanner/ad_banner1.jpg")
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                        // Returning false leaves the failure to Glide's default handling; nothing
                        // here changes the banner's visibility.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        // Glide calls this on the main thread, so the view can be changed
                        // directly.
                        image_ad.setVisibility(View.VISIBLE);

                        // Returning false lets Glide still place the image into image_ad.
                        return false;
                    }
                })
                .into(image_ad);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Must follow setAdapter, because the pager needs the adapter's page count to move to this
        // position.
        mViewPager.setCurrentItem(viewpager_pos);
    }
    /**
     * FragmentPagerAdapter keeps created pages in the fragment manager, so getItem runs only when
     * a page is first needed.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each page receives the whole list, the category and its own index.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
          return  DetailFragment.newInstance(datas,category, position);

        }

        @Override
        public int getCount() {
            // One page per item in the passed list.
            return datas.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every page has the same title, the category.
            return category;
        }
    }
    /**
     * Inflating with a null root means the layout's root layout parameters are not applied.
     */
    public View inflateView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.list_item, null);
    }
    /**
     * Loads the given image URL, center-cropped, into the backdrop view.
     */
    private void loadBackdrop(String mImage) {
        final ImageView imageView = (ImageView) findViewById(R.id.backdrop);

        Glide.with(this).load(mImage).centerCrop().into(imageView);


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        // Returning true makes the menu appear.
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The home id is the action bar's up button, which here closes the screen.
            finish();
            return  true;
        }
        if (id == R.id.action_settings) {
            // Opens the settings screen on top of this one, so this screen remains in the back
            // stack.
            startActivity(new Intent(DetailActivity.this,SettingsActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



}
