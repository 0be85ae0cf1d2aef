/*
 * Lets the user pick a merchant near a point on a map and returns that merchant to the caller.
 * Camera events drive the search: moving the camera shows a hint, and when it stops within range
 * of the stored location, a nearby-merchant request is sent for the centre point. The response
 * fills both the map markers and a list whose single instance is shared with the adapter. Choosing
 * a row ends the activity with the merchant as its result. The map view's lifecycle and the
 * location updates are forwarded from the activity's own callbacks.
 */
package com.valvotra.xiaochong.ui.function;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.valvotra.xiaochong.LocationHolder;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.model.Merchant;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.net.ResultCallback;
import com.valvotra.xiaochong.ui.TitleBarActivity;
import com.valvotra.xiaochong.util.Formatter;
import com.valvotra.xiaochong.util.map.MapHelper;
import com.valvotra.xiaochong.util.map.MapListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户选择页面
 */
public class MerChoseActivity extends TitleBarActivity implements MerChoseAdapter.OnMerchantSelectListener, MapListener {
    @BindView(R.id.location_map) MapView mapView;
    @BindView(R.id.location_list) RecyclerView areaList;
    @BindView(R.id.location_moveToCenter) ImageView iv_center;
    @BindView(R.id.location_tv_center_marker) TextView tv_centerMarker;

    private MerChoseAdapter adapter;
    private MapHelper mapHelper;
    private RotateAnimation rotateAnimation;
    /**
     * The same list instance is handed to the adapter in onCreate, so it is only ever changed in
     * place.
     */
    private List<Merchant> merchants;

    @OnClick(R.id.location_moveToCenter)
    public void moveToCenter() {
        if(mapHelper != null){mapHelper.moveToMyLocation();}
    }

    /**
     * The caller receives the pick in onActivityResult, with result code 272 and the merchant
     * under the extra key "mer".
     */
    public static void start(Activity activity,int requestCode) {
        Intent intent = new Intent(activity,MerChoseActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.background_fff);
        setContentView(R.layout.activity_mer_chose);
        ButterKnife.bind(this);
        setTitle("商户选择",true);
        // The map view must receive onCreate with the saved state before MapHelper uses it. The
        // other lifecycle methods below forward to it in the same way.
        mapView.onCreate(savedInstanceState);
        mapHelper = new MapHelper().init(mapView).setMapListener(this);
        merchants = new ArrayList<>();
        adapter = new MerChoseAdapter(merchants).setListener(this);
       new LinearLayout(activity).setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        areaList.setLayoutManager(new LinearLayoutManager(activity));
        areaList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Location updates run only while the activity is resumed: they start here, stop in
        // onPause and are released in onDestroy.
        if (mapHelper != null) {
            mapHelper.startLocation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        if (mapHelper != null) {
            mapHelper.stopLocation();
        }
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        if (mapHelper != null) {
            mapHelper.destroyLocation();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMerchantSelected(Merchant mer) {
        finishWithResult(mer);
    }

    private void finishWithResult(Merchant mer) {
        Intent result = new Intent();
        result.putExtra("mer",mer);
        setResult(272, result);
        finish();
    }

    @Override
    public void onMyLocationChanged(LatLng latLng) {
        // Stores the fix so that onCameraIdle can measure the camera centre against it.
        LocationHolder.setLocation(latLng);
    }

    @Override
    public void onCameraIdle(LatLng latLng) {
        // Centres farther than 30000 from the stored location, as measured by
        // Formatter.calculateDistance, send no request. For example, a centre 45000 away shows
        // only the out-of-range hint, and neither the list nor the markers change.
        if (Formatter.calculateDistance(latLng, LocationHolder.getLocation()) > 30000) {
            tv_centerMarker.setVisibility(View.VISIBLE);
            tv_centerMarker.setText("超出地图搜索范围");
        } else {
            tv_centerMarker.setVisibility(View.VISIBLE);
            tv_centerMarker.setText("正在查找附近设备");
            startCenterAnimation();
            searchNearby(latLng);
        }
    }

    private void startCenterAnimation() {
        if (rotateAnimation == null) {
            // Pivots at 0.5 of the view's own width and height, so the icon turns one full circle
            // about its centre over 1000 ms.
            rotateAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(1000);
        }
        iv_center.startAnimation(rotateAnimation);
    }

    @Override
    public void onCameraMove(LatLng latLng) {
        tv_centerMarker.setVisibility(View.VISIBLE);
        tv_centerMarker.setText("停止拖动查找设备");
    }

    public void showMerchants(List<Merchant> merchants) {
        // A null or empty result shows the no-devices hint; a non-empty one hides the marker text.
        if (merchants != null && merchants.size() > 0) {
            tv_centerMarker.setVisibility(View.GONE);
        }else{
            tv_centerMarker.setVisibility(View.VISIBLE);
            tv_centerMarker.setText("附近无可用设备");
        }
        mapHelper.showMerchants(merchants);
        // Copying into the existing list, rather than replacing the field, keeps the adapter
        // reading the same data. On null, the list keeps its previous contents.
        if (merchants != null) {
            this.merchants.clear();
            this.merchants.addAll(merchants);
            adapter.notifyDataSetChanged();
        }
    }

    void searchNearby(LatLng latLng) {
        // The request sends the centre's latitude and longitude, and a response is routed to
        // handleResponse.
        RequestManager.instance
                .fetchMerchantList("getNearbyMerchant", latLng.latitude, latLng.longitude,
                        resp -> handleResponse(resp),
                        new HttpErrorHandler().createErrorConsumer(new ResultCallback() {
                            @Override
                            public void onFinish() {

                            }
                        }));
    }

    private void handleResponse(BaseResp resp) throws Exception {
        // A response that is not a success changes nothing, so the searching hint stays on screen.
        if (resp.isSuccess()) {
            showMerchants((List<Merchant>) resp.getData());
        }
    }

}
