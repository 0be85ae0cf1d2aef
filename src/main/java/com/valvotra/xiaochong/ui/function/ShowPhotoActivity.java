/*
 * Shows a full-screen pager of images passed as strings in the launching intent. It opens at a
 * chosen index and keeps a "current/total" counter in step with the selected page. The intent is
 * read before the layout is set, and then setUpPager wires the pager, counter and back button
 * together. Pages come from an inner adapter that recycles removed page views through a cache and
 * loads each image with Glide. Tapping a photo or the back button leaves the screen.
 */
package com.valvotra.xiaochong.ui.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvotra.xiaochong.MyApplication;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.ui.BaseActivity;
import com.valvotra.xiaochong.ui.TitleBarActivity;
import com.valvotra.xiaochong.widget.PhotoViewPager;
import uk.co.senab.photoview.PhotoView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

public class ShowPhotoActivity extends TitleBarActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * This is the starting page index; it stays 0 when the intent carries no position extra.
     */
    private int position = 0;
    private ArrayList<String> images;
    private PhotoViewPager pager;
    private PhotoPagerAdapter photoAdapter;
    private TextView numberView;
    private ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
        getWindow().setBackgroundDrawableResource(R.color.textColor_000);
        setStatusBarColor(Color.BLACK);
        setContentView(R.layout.activity_show_photo);
        backButton = findViewById(R.id.photo_view_btn_back);
        pager = findViewById(R.id.photo_view_pager);
        numberView = findViewById(R.id.photo_view_tv_num);
        // Must follow the findViewById calls, because it uses pager, numberView and backButton.
        setUpPager();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("showImage")) {
            position = intent.getIntExtra("showImagePosition", 0);
            images = intent.getStringArrayListExtra("showImage");
        } else {
            onBackPressed();
        }

    }

    private void setUpPager() {
        // A single image needs no counter, so the counter is hidden for lists of size 0 or 1.
        if (images == null) {
            onBackPressed();
        } else if (images.size() <= 1) {
            numberView.setVisibility(View.GONE);
        } else {
            // 首次打开查看图片
            numberView.setText(String.format(Locale.CHINA, "%d/%d", position + 1, images.size()));
        }
        photoAdapter = new PhotoPagerAdapter(activity, images);
        pager.setAdapter(photoAdapter);
        pager.setCurrentItem(position);
        pager.addOnPageChangeListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * A null pos leaves the position extra out, so parseIntent falls back to 0.
     */
    public static void start(Activity activity, Integer pos, ArrayList<String> images) {
        Intent intent = new Intent(activity, ShowPhotoActivity.class);
        if (pos != null) {
            intent.putExtra("showImagePosition", pos.intValue());
        }
        // A null list still sets the key, so hasExtra is true and the null check in
        // setUpPager handles it.
        intent.putStringArrayListExtra("showImage", images);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    /**
     * Uses the page index passed in, not the position field, which keeps its launch value. For
     * page index 2 of 5 images, the counter reads "3/5".
     */
    @Override
    public void onPageSelected(int position) {
        numberView.setText(String.format(Locale.CHINA, "%d/%d", position + 1, images.size()));
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    @Override
    protected void onDestroy() {
        // The listener must be removed before pager is nulled, because this call needs the pager
        // reference.
        pager.removeOnPageChangeListener(this);
        photoAdapter = null;
        pager = null;
        super.onDestroy();

    }

    private class PhotoPagerAdapter extends PagerAdapter {
        private Context context;
        /**
         * Holds page views removed by destroyItem, so createPage can reuse them instead of
         * inflating new ones.
         */
        private LinkedList<View> viewCache = null;
        private ArrayList<String> images;

        PhotoPagerAdapter(Context context, ArrayList<String> images) {
            this.context = context;
            this.images = images;
            viewCache = new LinkedList<>();
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager rather than an exception.
            return images == null ? 0 : images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            // The removed page is kept for reuse, and its holder stays attached through the view
            // tag.
            viewCache.add(view);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity comparison is enough.
            return view == object;
        }

        public View createPage(ViewGroup parent, int position) {
            PhotoViewHolder holder = null;
            View view = null;
            // A newly inflated view gets its holder stored under the photoViewTag key, so a reused
            // view can recover the holder without another lookup.
            if (viewCache.size() == 0) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_view_layout, parent, false);
                holder = new PhotoViewHolder(view);
                view.setTag(R.string.photoViewTag, holder);

            } else {
                view = viewCache.removeFirst();
                holder = (PhotoViewHolder) view.getTag(R.string.photoViewTag);
            }
            // Glide is given the application context, so the loads are tied to the application's
            // lifecycle rather than this activity's.
            Glide
                    .with(MyApplication.getInstance().getApplicationContext())
                    .load(images.get(position))
                    .into(holder.photoView);
            // The tap listener is set again on each page, including reused ones.
            holder.photoView.setOnPhotoTapListener((v, x, y) -> onPhotoTap(v, x, y));
            parent.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        private void onPhotoTap(View view, float x, float y) {
            closeHost();
        }

        /**
         * Finishes the activity given as context; that value must be a BaseActivity, or the cast
         * throws ClassCastException.
         */
        private void closeHost() {
            ((BaseActivity) context).finish();
        }

    }

    private class PhotoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated page, then reused along with the view through its tag.
         */
        PhotoView photoView;

        PhotoViewHolder(View view) {
            super(view);
            photoView = view.findViewById(R.id.photo_view);
        }
    }

}
