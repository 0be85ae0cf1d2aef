/*
 * Checks the merchant photo screen. It has three tabs, each a MerchantImgFragment in a ViewPager,
 * and each fragment's grid is filled from the server for the "merId" extra. A tapped photo opens
 * ShowPhotoActivity with only that tab's URLs and the tapped index. A tab without photos shows its
 * empty view. The last test binds one adapter holder at two positions to check the first-row
 * margin rule.
 */
package com.valvotra.xiaochong.ui.merchant.img;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.img.ImgBody;
import com.valvotra.xiaochong.ui.function.ShowPhotoActivity;
import com.valvotra.xiaochong.util.DensityUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MerchantImgActivityTest extends AppTestBase {

    private MerchantImgActivity activity;

    /** Opened as the detail screen and the nearby list open it. */
    private void open(String merId) {
        // setup() brings the screen to resumed, so every tab's load starts from here.
        activity = Robolectric.buildActivity(MerchantImgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MerchantImgActivity.class).putExtra("merId", merId)).setup().get();
    }

    /**
     * Reaches a tab's content through the pager adapter's getItem, cast to MerchantImgFragment.
     * Its getView root is where both the grid and the empty view are looked up.
     */
    private View tab(int position) {
        ViewPager pager = activity.findViewById(R.id.merchant_img_vp);
        return ((MerchantImgFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position)).getView();
    }

    private RecyclerView grid(int position) {
        return tab(position).findViewById(R.id.merchant_img_recycleView);
    }

    @Test
    public void eachTabShowsItsOwnPhotosAndATapOpensTheViewer() {
        open("M001");
        TabLayout tabs = activity.findViewById(R.id.merchant_img_tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("门头照片", tabs.getTabAt(0).getText().toString());
        assertEquals("环境照片", tabs.getTabAt(1).getText().toString());
        assertEquals("设备照片", tabs.getTabAt(2).getText().toString());
        // For M001 the counts are 1 storefront, 2 environment and 1 device photo. All three tabs
        // load without being selected first.
        waitUntil(() -> grid(0).getAdapter().getItemCount() == 1 && grid(1).getAdapter().getItemCount() == 2
                && grid(2).getAdapter().getItemCount() == 1);

        // After selecting the environment tab, the test waits for the holder at position 1 so that
        // the second photo is laid out before it is tapped.
        tabs.getTabAt(1).select();
        waitUntil(() -> grid(1).findViewHolderForAdapterPosition(1) != null);
        grid(1).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowPhotoActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets index 1 and only this tab's two URLs, each being the stub server's base
        // URL plus the image path.
        assertEquals(1, viewer.getIntExtra("showImagePosition", -1));
        assertEquals(Arrays.asList(server.baseUrl() + "img/m001/env1.png", server.baseUrl() + "img/m001/env2.png"),
                viewer.getStringArrayListExtra("showImage"));
    }

    @Test
    public void aTabWithoutPhotosSaysSo() {
        // M003 has no storefront photo and one environment photo. The test waits on tab 1 first so
        // that loading has finished before the empty view is judged.
        open("M003");
        waitUntil(() -> grid(1).getAdapter().getItemCount() == 1);
        View empty = tab(0).findViewById(R.id.merchant_img_emptyView);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂时没有照片", ((TextView) empty.findViewById(R.id.empty_tv_tips)).getText().toString());
        assertEquals(0, grid(0).getAdapter().getItemCount());
        // The empty view appears only where the grid is empty, so the filled tab keeps it GONE.
        assertEquals(View.GONE, tab(1).findViewById(R.id.merchant_img_emptyView).getVisibility());
    }

    @Test
    public void onlyTheFirstRowKeepsATopMarginWhenHoldersAreReused() {
        open("M001");
        // Three items, with only imageUrl set, are enough for the adapter to bind.
        ArrayList<ImgBody> images = new Gson().fromJson("[{\"imageUrl\":\"a\"},{\"imageUrl\":\"b\"},{\"imageUrl\":\"c\"}]",
                new TypeToken<ArrayList<ImgBody>>() { }.getType());
        RecyclerView parent = new RecyclerView(activity);
        // With two columns, positions 0 and 1 form the first row and position 2 starts the second.
        parent.setLayoutManager(new GridLayoutManager(activity, 2));
        MerchantImgAdapter adapter = new MerchantImgAdapter(images);
        // One holder is created and bound twice, as recycling would reuse it.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(0));

        adapter.bindViewHolder(holder, 0);
        // Position 0 gets a 5 dp top margin, converted to pixels by DensityUtil.
        assertEquals(DensityUtil.dpToPx(activity, 5.0F), ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).topMargin);
        // Rebinding the same holder at position 2 must set the margin back to 0; otherwise the 5
        // dp left from position 0 would stay on a second-row photo.
        adapter.bindViewHolder(holder, 2);
        assertEquals(0, ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).topMargin);
    }
}
