/*
 * Checks the nearby-merchant list. At creation the screen reads the user's position and city from
 * LocationHolder, searches the stub server, and shows one card per merchant with its distance and
 * device counts; the card's areas open the detail and photo screens. A pull-to-refresh searches
 * again with whatever LocationHolder holds by then. A stopped server leaves a single row and a
 * failure toast.
 */
package com.valvotra.xiaochong.ui.merchant.near;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.LocationHolder;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.net.ServerRedirect;
import com.valvotra.xiaochong.ui.merchant.MerchantDetailActivity;
import com.valvotra.xiaochong.ui.merchant.img.MerchantImgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NearMerchantActivityTest extends AppTestBase {

    private NearMerchantActivity activity;
    private RecyclerView list;

    /** The user's position as the app's location code stores it; then the screen as the drawer opens it. */
    private void openAt(LatLng user, String city) {
        // The position and city are set before the build because the screen reads them when it is
        // created.
        LocationHolder.setLocation(user);
        LocationHolder.setCity(city);
        activity = Robolectric.buildActivity(NearMerchantActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NearMerchantActivity.class)).setup().get();
        list = activity.findViewById(R.id.nearMerchant_list);
    }

    private String text(int position, int id) {
        // findViewHolderForAdapterPosition is null until the row is laid out, so callers wait for
        // it first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheMerchantsAroundTheUserAndOpensThem() {
        // The first card's distance reads 0m, which means this point is where that merchant
        // stands.
        openAt(new LatLng(31.2304, 121.4737), "上海市");
        waitUntil(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("小充便利店", text(0, R.id.merchant_list_item_tv_name));
        assertEquals("距离您的位置0m", text(0, R.id.merchant_list_item_tv_prompt));
        assertEquals("可用：2台", text(0, R.id.merchant_list_item_tv_useAble));
        assertEquals("小充咖啡馆", text(1, R.id.merchant_list_item_tv_name));
        assertEquals("总设备数：2", text(1, R.id.merchant_list_item_tv_count));

        // One card has two targets: the main area opens the detail screen and the image opens the
        // photos, each with M002's id.
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        card.findViewById(R.id.merchant_list_item_ll_main).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("M002", detail.getStringExtra("merId"));
        card.findViewById(R.id.merchant_list_item_iv_img).performClick();
        Intent photos = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantImgActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("M002", photos.getStringExtra("merId"));
    }

    @Test
    public void pullToRefreshSearchesWhereTheUserIsNow() {
        // Hangzhou has no merchants. The list still counts one item, the empty-state row carrying
        // the apology text.
        openAt(new LatLng(30.2741, 120.1551), "杭州市");
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("抱歉，您的附近暂时没有设备",
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.empty_tv_tips)).getText().toString());

        // The position changes only in LocationHolder; the open list shows it only after a
        // refresh.
        LocationHolder.setLocation(new LatLng(39.9042, 116.4074));
        LocationHolder.setCity("北京市");
        runFor(1000);
        pull(activity.findViewById(R.id.nearMerchant_sv_refresh), true);
        // Position 0 already exists as the empty row, so the test waits for a row that has a name
        // view. The count is 1 both before and after, but the row is now a merchant card.
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.merchant_list_item_tv_name) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("小充北京站", text(0, R.id.merchant_list_item_tv_name));
    }

    @Test
    public void aFailedSearchSaysSo() throws Exception {
        // A server that is started and then stopped yields a base URL where nothing answers; the
        // property redirects the app's requests there.
        StubServer gone = StubServer.start();
        gone.stop();
        System.setProperty(ServerRedirect.PROPERTY, gone.baseUrl());
        try {
            openAt(new LatLng(31.2304, 121.4737), "上海市");
            waitUntil(() -> "加载失败！".equals(ShadowToast.getTextOfLatestToast()));
            // After the failure the list still holds one row, and the toast is the only sign of
            // the failure.
            assertEquals(1, list.getAdapter().getItemCount());
        } finally {
            // Restored in finally so that later tests reach the shared stub server even when an
            // assertion here fails.
            System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());
        }
    }
}
