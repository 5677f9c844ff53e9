/*
 * Opens a swipeable full-screen gallery. startPreview packs the photo list, the start index, the
 * placeholder and the counter flag into the intent. onCreate reads them back and builds a black
 * FrameLayout in code, holding a ViewPager with an optional counter text on top. The pager gets
 * one ImageView per entry, loaded by Glide, and a page listener keeps the counter in step with the
 * swipes.
 */
package com.brilalio.distribution.activity.address;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

/**
 * Full-screen preview of photos (URLs or local paths), swiped one by one; a tap closes it.
 */
public class PhotoBrowserActivity extends AppCompatActivity {

    /** Also the key PutPlaceAdapter sends its photo under. */
    private static final String EXTRA_URLS = "imageUrls";
    private static final String EXTRA_INDEX = "index";
    private static final String EXTRA_PLACEHOLDER = "placeholder";
    private static final String EXTRA_SHOW_INDEX = "showIndex";

    /**
     * @param index       the photo shown first
     * @param placeholder image shown while a photo loads or when it fails
     * @param showIndex   whether to show "n/total" over the photos
     */
    public static void startPreview(Activity activity, int index, String[] urls, int placeholder, boolean showIndex) {
        // Each setting travels as an intent extra under the keys above. onCreate reads them back
        // with the defaults of no photos, index 0, placeholder 0 and no counter.
        Intent intent = new Intent(activity, PhotoBrowserActivity.class);
        intent.putExtra(EXTRA_URLS, urls);
        intent.putExtra(EXTRA_INDEX, index);
        intent.putExtra(EXTRA_PLACEHOLDER, placeholder);
        intent.putExtra(EXTRA_SHOW_INDEX, showIndex);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] urls = getIntent().getStringArrayExtra(EXTRA_URLS);
        // A missing array becomes empty, so the pager shows no pages instead of failing on length.
        if (urls == null) {
            urls = new String[0];
        }
        int placeholder = getIntent().getIntExtra(EXTRA_PLACEHOLDER, 0);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager);
        TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        // setPadding takes pixels, so this top gap does not scale with screen density.
        indicator.setPadding(0, 40, 0, 0);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        indicator.setVisibility(getIntent().getBooleanExtra(EXTRA_SHOW_INDEX, false) ? View.VISIBLE : View.GONE);
        setContentView(root);

        // urls is reassigned above and so is not effectively final; this final copy is what the
        // adapter and the listener capture.
        final String[] photos = urls;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page matches
                // its view by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(PhotoBrowserActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Tapping any photo finishes the screen.
                image.setOnClickListener(v -> finish());
                // Glide loads URL strings and local file paths alike. The same placeholder stands
                // in both while loading and after a failed load.
                Glide.with(PhotoBrowserActivity.this).load(photos[position]).placeholder(placeholder)
                        .error(placeholder).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the same view that instantiateItem added, so pages that scroll out of
                // the pager's window do not pile up in the container.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages are 0-based and the counter is 1-based: page 2 of 5 reads 3/5.
                indicator.setText((position + 1) + "/" + photos.length);
            }
        });
        // Clamps the requested start into the valid pages: with 5 photos, 7 becomes 4 and -2
        // becomes 0. With no photos, min gives -1 and max lifts it to 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_INDEX, 0), photos.length - 1));
        pager.setCurrentItem(index);
        // The pager does not report a page change when the start index equals its current page 0,
        // so the counter is set here as well. With 5 photos and index 4 it reads 5/5.
        indicator.setText((index + 1) + "/" + photos.length);
    }
}
