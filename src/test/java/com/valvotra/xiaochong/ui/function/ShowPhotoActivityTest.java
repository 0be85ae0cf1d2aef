/*
 * Robolectric tests of the full-screen photo viewer, which reads an initial position and a list of
 * image URLs from its Intent. A ViewPager shows the photos, with a counter that tracks the page as
 * "current/total". A tap on a photo or the back button closes the viewer. The counter is hidden
 * for a single photo, and the screen closes at once when no list is given.
 */
package com.valvotra.xiaochong.ui.function;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ShowPhotoActivityTest extends AppTestBase {

    /** The Intent ShowPhotoActivity.start builds for the merchant photo grid. */
    private static Intent viewer(int position, String... urls) {
        // The position is read as "showImagePosition" and the URLs as the string list "showImage".
        return new Intent(RuntimeEnvironment.getApplication(), ShowPhotoActivity.class)
                .putExtra("showImagePosition", position)
                .putStringArrayListExtra("showImage", new ArrayList<>(Arrays.asList(urls)));
    }

    @Test
    public void pagesThroughThePhotosWithACounterAndATapCloses() {
        ShowPhotoActivity activity = Robolectric.buildActivity(ShowPhotoActivity.class,
                viewer(1, server.baseUrl() + "img/a.png", server.baseUrl() + "img/b.png", server.baseUrl() + "img/c.png")).setup().get();
        ViewPager pager = activity.findViewById(R.id.photo_view_pager);
        TextView counter = activity.findViewById(R.id.photo_view_tv_num);
        assertEquals(1, pager.getCurrentItem());
        // The counter is one-based: page index 1 of three photos reads "2/3".
        assertEquals("2/3", counter.getText().toString());

        pager.setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());

        // getChildAt(0) is the first page view the pager has attached, not necessarily the current
        // page; a tap on any photo is expected to close the viewer.
        PhotoView photo = pager.getChildAt(0).findViewById(R.id.photo_view);
        // PhotoView calls its listener for a tap inside the photo
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oneOrNoPhotoHasNoCounter() {
        ShowPhotoActivity single = Robolectric.buildActivity(ShowPhotoActivity.class, viewer(0, server.baseUrl() + "img/a.png")).setup().get();
        // With one photo the counter is hidden, and the screen stays open until the back button is
        // used.
        assertEquals(View.GONE, single.findViewById(R.id.photo_view_tv_num).getVisibility());
        assertFalse(single.isFinishing());
        single.findViewById(R.id.photo_view_btn_back).performClick();
        assertTrue(single.isFinishing());

        ShowPhotoActivity none = Robolectric.buildActivity(ShowPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowPhotoActivity.class)).setup().get();
        // An Intent without the extras closes the viewer as soon as it is set up.
        assertTrue(none.isFinishing());
    }
}
