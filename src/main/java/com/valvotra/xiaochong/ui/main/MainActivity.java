/*
 * Runs the home screen: a map of nearby merchants and a charge button whose action depends on the
 * current charge state. A MainPresenter does the loading, and the charge-state callbacks
 * (showCharging, showStopResult, showNormalState, showDisconnect, showLoadFailed) each set
 * chargeStatus, put the scan button back in place of the charging display and close pause dialogs.
 * Only updateChargeTime brings the charging display of time, wave and battery level back.
 * Lifecycle calls are passed on to the map view, location runs from onResume to onPause, the
 * message receiver lives from onCreate to onDestroy, and the battery receiver lives from the first
 * charge-time update to the next UI reset.
 */
package com.valvotra.xiaochong.ui.main;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.transition.TransitionManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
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
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.valvotra.xiaochong.LocationHolder;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.bean.ChargeStatus;
import com.valvotra.xiaochong.model.Merchant;
import com.valvotra.xiaochong.model.account.AccountInfo;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.model.charge.StopResult2;
import com.valvotra.xiaochong.model.push.DisconnectPush;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.ui.MvpActivity;
import com.valvotra.xiaochong.ui.PauseDialog;
import com.valvotra.xiaochong.ui.account.login.LoginActivity;
import com.valvotra.xiaochong.ui.charge.scanner.ScannerActivity;
import com.valvotra.xiaochong.ui.charge.timing.BatteryReceiver;
import com.valvotra.xiaochong.ui.charge.timing.TimingActivity;
import com.valvotra.xiaochong.ui.charge.timing.WaveAnimator;
import com.valvotra.xiaochong.ui.function.WebActivity;
import com.valvotra.xiaochong.ui.merchant.MerchantDetailActivity;
import com.valvotra.xiaochong.ui.msg.MsgCenterActivity;
import com.valvotra.xiaochong.ui.msg.MsgReceiver;
import com.valvotra.xiaochong.ui.wallet.WalletActivity;
import com.valvotra.xiaochong.util.AppSettingsNavigator;
import com.valvotra.xiaochong.util.DensityUtil;
import com.valvotra.xiaochong.util.Formatter;
import com.valvotra.xiaochong.util.LoginUtils;
import com.valvotra.xiaochong.util.map.MapHelper;
import com.valvotra.xiaochong.util.map.MapListener;
import com.valvotra.xiaochong.util.map.MarkerListener;
import com.valvotra.xiaochong.util.map.RouteListener;
import com.valvotra.xiaochong.widget.WaveView;

import java.util.List;
import java.util.Locale;

public class MainActivity extends MvpActivity implements BatteryReceiver.BatteryListener, NavigationHolder.NavigationListener, RedPackageDialog.RedPackageListener, MainView, MsgReceiver.OnNewMsgListener, MapListener, MarkerListener, RouteListener {

    @BindView(R.id.MainActivity_ll_scanner)
    LinearLayout ll_scan;
    @BindView(R.id.MainActivity_tv_center_marker)
    TextView tv_centerMarker;
    @BindView(R.id.MainActivity_cl_main)
    ConstraintLayout mainLayout;
    @BindView(R.id.MainActivity_iv_refresh_icon)
    ImageView iv_refreshIc;
    @BindView(R.id.MainActivity_cl_marker)
    ConstraintLayout markerTip;
    @BindView(R.id.MainActivity_iv_mine)
    ImageView iv_mine;
    @BindView(R.id.MainActivity_iv_remind)
    ImageView iv_remind;
    @BindView(R.id.MainActivity_iv_guide)
    ImageView iv_guide;
    @BindView(R.id.MainActivity_iv_refresh)
    ImageView iv_refreshLocation;
    @BindView(R.id.MainActivity_iv_header)
    ImageView iv_header;
    @BindView(R.id.MainActivity_iv_remind_New)
    ImageView iv_newMsg;
    @BindView(R.id.MainActivity_map)
    MapView mapView;

    @BindView(R.id.MainActivity_ll_time)
    LinearLayout ll_time;
    @BindView(R.id.MainActivity_tv_time)
    TextView tv_time;//充电时间
    @BindView(R.id.MainActivity_tv_batterLever)
    TextView tv_batteryLevel;
    @BindView(R.id.MainActivity_wv_wave)
    WaveView wv_wave;//进度条视图
    private BatteryReceiver batteryReceiver;
    /**
     * This flag keeps showChargeTime from registering the battery receiver again on every time
     * update, and unregisterBatteryReceiver clears it.
     */
    private boolean batteryRegistered = false;
    private WaveAnimator waveAnimator;//声明一个WaveAnimator对象
    @BindView(R.id.main_drawer_layout)
    DrawerLayout dl_main;
    @BindView(R.id.main_navigation)
    NavigationView n_navigation;
    private NavigationHolder navigationHolder;
    private MapHelper mapHelper;
    private MarkTipsHolder markTipsHolder;
    private RotateAnimation refreshAnimation;
    private MsgReceiver msgReceiver;//新消息广播
    /**
     * The status starts as unkown, so a tap on the charge button before any result only asks the
     * presenter to load the status again.
     */
    private ChargeStatus chargeStatus = ChargeStatus.unkown;
    PauseDialog pauseDialog;
    private UnpayDialog unpayDialog;
    /**
     * This class sets the flag to false once and never sets it back, so only the first unpaid
     * result can open the unpay dialog by itself.
     */
    private boolean firstStop = true;
    /**
     * This is the last unpaid result, kept so that a later tap on the charge button can show it
     * again in the unpay dialog.
     */
    private StopResult2 stopResult;
    private RxPermissions rxPermissions;

    @Override
    public BasePresenter createPresenter() {
        // Every later presenter call casts presenter to MainPresenter, so this method has to
        // return one.
        return newPresenter();
    }

    public MainPresenter newPresenter() {
        return new MainPresenter();//实例化mvp的MainPresenter
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setBackgroundDrawableResource(R.color.colorTransparent);
        ButterKnife.bind(this);
        initWaveView();//初始化水球组件
        waveAnimator = new WaveAnimator(wv_wave);//初始化waveAnimator
        navigationHolder = new NavigationHolder(this, n_navigation.getHeaderView(0)).setListener(this);//初始化侧滑菜单并设置回调
        markTipsHolder = new MarkTipsHolder(markerTip);//初始化地图标记提示视图
        //配置地图
        mapView.onCreate(savedInstanceState);
        mapHelper = new MapHelper().init(mapView)
                .setMapListener(this)
                .setMarkerListener(this)
                .setRouteListener(this);
        ((MainPresenter) presenter).reloadPersonalInfo();
        // The receiver registered here is the one that onDestroy unregisters.
        registerMsgReceiver();
    }

    private void initWaveView() {
        int bgCircle = Color.parseColor("#112127");
        int strokeWidth = DensityUtil.dpToPx(activity, 0);//轮廓线
        wv_wave.setShapeType(WaveView.ShapeType.ROUND);//形状
        // All colors for the charge-level wave are set here once; onBatteryChanged later changes
        // only its level.
        wv_wave.setVertical(false);
        wv_wave.setRadiusAndColor(strokeWidth, bgCircle);//轮廓线宽度和颜色
        wv_wave.setBg(bgCircle);//填充色
        wv_wave.setGradientColors(Color.parseColor("#0fad28"), Color.parseColor("#28c640"));//渐变色
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.i("MainOnresume" + LoginUtils.isLoggedIn());
        // When logged out, the drawer is locked closed and the avatar is hidden, so the menu can't
        // be opened until login.
        if (!LoginUtils.isLoggedIn()) {
            dl_main.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//锁定为关闭状态
            iv_header.setVisibility(View.GONE);
        } else {
            dl_main.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);//可用
            //设置个人信息
            if (AccountInfo.getInstance().getPersonalInfo() != null) {
                PersonalInfo personalInfo = AccountInfo.getInstance().getPersonalInfo();
                if (navigationHolder != null) {
                    navigationHolder.showPersonalInfo(personalInfo);
                }
                Logger.i("MainOnresume: setVisible");
                /**
                 * 通过url加载头像
                 */
                Glide.with(iv_header.getContext())
                        .load(personalInfo.getHeadPhoto())
                        .placeholder(R.drawable.header_holder)
                        .error(R.drawable.header_holder)
                        .into(iv_header);
                iv_header.setVisibility(View.VISIBLE);
            }
        }
        mapView.onResume();
        if (mapHelper != null) {
            // Location starts on every resume and stops in onPause, so it runs only while the
            // screen is in front.
            mapHelper.startLocation();
            mapHelper.moveToCameraTarget();
        }
        // onPause reset the charge display, so the status is loaded again each time the screen
        // comes back.
        refreshChargeStatus();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("MainActivity", "onNewIntent: ");
        // An intent that reaches this existing instance can mean the charge state changed, so the
        // status is loaded again.
        refreshChargeStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        if (mapHelper != null) {
            mapHelper.stopLocation();
        }
        // Resetting here also unregisters the battery receiver while the screen is hidden.
        resetChargeUi();
    }

    @Override
    protected void onDestroy() {
        unregisterMsgReceiver();
        mapView.onDestroy();
        if (mapHelper != null) {
            mapHelper.destroyLocation();
        }
        ((MainPresenter) presenter).stopTimer();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view saves its state into the same bundle that onCreate later hands back to it.
        mapView.onSaveInstanceState(outState);
    }

    @OnClick({R.id.MainActivity_iv_mine, R.id.MainActivity_iv_remind, R.id.MainActivity_iv_refresh
            , R.id.MainActivity_iv_guide, R.id.MainActivity_ll_scanner, R.id.MainActivity_wv_wave
            , R.id.MainActivity_ll_time, R.id.MainActivity_iv_header})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.MainActivity_iv_mine:
            case R.id.MainActivity_iv_header:
                // When logged out, checkLogin opens the login screen instead of the drawer.
                if (checkLogin()) {
                    dl_main.openDrawer(Gravity.LEFT);
                }
                break;
            case R.id.MainActivity_iv_remind:
                // The new-message dot hides when the message center opens, and onNewMsg shows it
                // again when a new message arrives.
                iv_newMsg.setVisibility(View.INVISIBLE);
                startActivity(new Intent(activity, MsgCenterActivity.class));
                break;
            case R.id.MainActivity_iv_refresh:
                mapHelper.moveToMyLocation();
                break;
            case R.id.MainActivity_iv_guide:
                String url = "http://www.app-help.example/helper.html";
                WebActivity.start(this, url);
                break;
            case R.id.MainActivity_ll_scanner:
                if (checkLogin()) {
                    onChargeButtonClick();
                }
                break;
            case R.id.MainActivity_wv_wave:
            // These two views skip checkLogin because only showChargeTime makes them visible.
            case R.id.MainActivity_ll_time:
                onChargeButtonClick();
                break;
        }
    }

    private void refreshChargeStatus() {
        // When logged in, the presenter loads the status; when logged out, the timer stops and the
        // scan button comes back.
        if (LoginUtils.isLoggedIn()) {
            ((MainPresenter) presenter).loadChargeStatus();
        } else {//未登录
            ((MainPresenter) presenter).stopTimer();
            resetChargeUi();
        }
    }

    /**
     * When logged out, the tapped action is dropped and the login screen opens with request code
     * 0x10; the user has to tap again after logging in.
     */
    private boolean checkLogin() {
        if (!LoginUtils.isLoggedIn()) {
            startActivityForResult(new Intent(this, LoginActivity.class), 0x10);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the navigation holder first, whatever its request code.
        if (navigationHolder != null) {
            navigationHolder.handleActivityResult(requestCode, resultCode, data);
        }
        // A scan counts only when both the request code and the result code are 0x7b and the
        // qrCode extra is present, the same code onPermissionResult uses to open the scanner.
        if (requestCode == 0x7b && resultCode == 0x7b && data != null && data.hasExtra("qrCode")) {
            String qrcode = data.getStringExtra("qrCode");
            new RedPackageDialog(activity).setListener(this).showResult(291, qrcode);
        }
    }

    public void requestCameraPermission() {
        // One RxPermissions instance is made on first use and kept for later requests.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // RxPermissions joins the two permissions into one boolean, which is true only when both
        // are granted.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(
                        granted -> onPermissionResult(granted),
                        error -> onPermissionError(error),
                        () -> onPermissionComplete()
                );
    }

    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            // Request code 0x7b is what onActivityResult checks to pick out the scanner's result.
            startActivityForResult(new Intent(activity, ScannerActivity.class), 0x7b);
        } else {
            Log.d("MainActivity", "openScanner: 缺少相关权限。");
            showPermissionDialog();
        }
    }

    private static void onPermissionError(Throwable error) throws Exception {
        Log.e("MainActivity", "openScanner: ", error);
    }

    private static void onPermissionComplete() throws Exception {
        Log.d("MainActivity", "openScanner: complete .");
    }

    private void showPermissionDialog() {
        // Give asks for the permissions again, the settings button opens the app settings, and
        // Cancel only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("扫码需要以下权限")
                .setMessage(Html.fromHtml("1、<font color='#30ca48'>相机</font>（用于扫描设备二维码以方便充电！）<br/><br/>2、<font color='#30ca48'>文件读写</font>（用于存储设备二维码以便识别！）"))
                .setPositiveButton("给予", (dialog, which) -> onGrantClicked(dialog, which))
                .setNeutralButton("去设置", (dialog, which) -> onSettingsClicked(dialog, which))
                .setNegativeButton("取消", (dialog, which) -> onCancelClicked(dialog, which))
                .show();
    }

    private void onGrantClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        requestCameraPermission();
    }

    private void onSettingsClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        new AppSettingsNavigator().openSettings(activity);
    }

    private static void onCancelClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onMyLocationChanged(LatLng location) {
        // The location is stored in LocationHolder, where onCameraIdle reads it for its distance
        // check.
        LocationHolder.setLocation(location);
    }

    @Override
    public void onCameraMove(LatLng target) {
        // While the map is being dragged, the center label asks the user to stop dragging before
        // the search runs.
        tv_centerMarker.setVisibility(View.VISIBLE);
        tv_centerMarker.setText("停止拖动查找设备");
    }

    @Override
    public void onCameraIdle(LatLng target) {
        // A map center 45 km from the user shows the out-of-range text and searches nothing, while
        // one 10 km away runs the search.
        if (Formatter.calculateDistance(target, LocationHolder.getLocation()) > 30000d) {//目标地点与实际位置的超过30km
            tv_centerMarker.setVisibility(View.VISIBLE);
            tv_centerMarker.setText("超出地图搜索范围");
            return;
        }
        tv_centerMarker.setVisibility(View.VISIBLE);
        tv_centerMarker.setText("正在查找附近设备");
        // The refresh icon spins while the nearby search runs.
        startRefreshAnimation();
        ((MainPresenter) presenter).loadNearbyMerchants(target);
    }

    @Override
    public void showPersonalInfo(boolean openWallet, PersonalInfo info) {
        if (navigationHolder != null) {
            navigationHolder.showPersonalInfo(info);
        }
        // When openWallet is true, a logged-in user gets the wallet screen with this info in the
        // personalInfo extra, and a logged-out user gets the login screen.
        if (openWallet && checkLogin()) {
            Intent intent = new Intent(activity, WalletActivity.class);
            intent.putExtra("personalInfo", info);
            startActivity(intent);
        }
    }

    @Override
    public void showMerchants(List<Merchant> merchants) {
        // A null or empty list shows the no-devices text, but the list is still passed to
        // mapHelper.
        if (merchants != null && merchants.size() > 0) {
            tv_centerMarker.setVisibility(View.GONE);
        } else {
            tv_centerMarker.setVisibility(View.VISIBLE);
            tv_centerMarker.setText("附近无可用设备");
        }
        mapHelper.showMerchants(merchants);
    }

    @Override
    public void showCharging() {
        chargeStatus = ChargeStatus.charging;
        // The reset hides the timer, which comes back only when updateChargeTime next runs.
        resetChargeUi();
        dismissPauseDialogs();
    }

    @Override
    public void showStopResult(StopResult2 stopResult) {
        chargeStatus = ChargeStatus.unpay;
        this.stopResult = stopResult;
        resetChargeUi();
        dismissPauseDialogs();
        if (firstStop) {//首次观察到未支付订单时显示弹窗
            // Cleared before the check. If isAlertShowing() returns true on the first unpaid result,
            // the dialog never opens by itself.
            firstStop = false;
            // When getPauseReceiver already shows an alert, the unpay dialog stays closed.
            if (!getPauseReceiver().isAlertShowing()) {
                showUnpayDialog();
            }
        }
    }

    private void showUnpayDialog() {
        // One dialog is made on first use and then reused.
        if (unpayDialog == null) {
            unpayDialog = new UnpayDialog(this);
            unpayDialog.setActivity(this);
        }
        // An open dialog is closed first, so the new stopResult is set on a closed dialog before
        // it shows again.
        if (unpayDialog.isShowing()) {
            unpayDialog.dismiss();
        }
        unpayDialog.setStopResult(stopResult);
        unpayDialog.show();
    }

    public void dismissUnpayDialog() {
        if (unpayDialog != null && unpayDialog.isShowing()) {
            unpayDialog.dismiss();
        }
    }

    @Override
    public void showNormalState() {
        chargeStatus = ChargeStatus.normal;
        resetChargeUi();
        dismissPauseDialogs();
    }

    @Override
    public void showDisconnect(DisconnectPush push) {
        chargeStatus = ChargeStatus.disconnect;
        resetChargeUi();
        dismissPauseDialogs();
        // Must stay after dismissPauseDialogs, which dismisses any open pause dialog.
        showPauseDialog(push);
    }

    public void dismissPauseDialogs() {
        //隐藏掉线提示弹窗
        if (pauseDialog != null && pauseDialog.isShowing()) {
            pauseDialog.dismiss();
        }
        if (getPauseReceiver() != null) {
            getPauseReceiver().dismissPauseDialog();
        }
    }

    private void showPauseDialog(DisconnectPush push) {
        // One pause dialog is reused, and each push replaces the info it shows.
        if (pauseDialog == null) {
            pauseDialog = new PauseDialog(this).setActivity(this);
        }
        pauseDialog.setPushInfo(push);
        pauseDialog.show();
    }

    @Override
    public void showLoadFailed() {
        // After a failed load the status goes back to unkown, so the next tap on the charge button
        // tries loading again.
        chargeStatus = ChargeStatus.unkown;
        resetChargeUi();
        dismissPauseDialogs();
    }

    @Override
    public void updateChargeTime(String content) {
        showChargeTime(content);
    }

    private void showChargeTime(String content) {
        // Only the first time update after a reset registers the battery receiver.
        if (!batteryRegistered) {
            registerBatteryReceiver();
            batteryRegistered = true;
        }
        ll_time.setVisibility(View.VISIBLE);
        wv_wave.setVisibility(View.VISIBLE);
        tv_batteryLevel.setVisibility(View.VISIBLE);
        tv_time.setText(content);
        // INVISIBLE keeps the scan button's space in the layout while the charging views cover it.
        ll_scan.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onMerchantSelected(Merchant merchant) {
        showMerchantTip(merchant);
    }

    @Override
    public void onCameraMoveStarted() {
        hideMerchantTip();
    }

    private void showMerchantTip(Merchant merchant) {
        markTipsHolder.bindMerchant(merchant);
        // The click listener is set again on each selection, so a tap always opens the merchant
        // shown last.
        markerTip.setOnClickListener(v -> onMerchantTipClick(merchant, v));
        markerTip.setVisibility(View.VISIBLE);
    }

    private void onMerchantTipClick(Merchant merchant, View v) {
        if (checkLogin()) {
            MerchantDetailActivity.start(activity, merchant.getMerId());
        }
    }

    private void hideMerchantTip() {
        // The transition animates the tip's removal from the layout.
        TransitionManager.beginDelayedTransition(mainLayout);
        markerTip.setVisibility(View.GONE);
    }

    private void onChargeButtonClick() {
        // Charging opens the timer screen, unpay shows the unpaid result again, normal starts the
        // camera permission request that leads to the scanner, and unkown or disconnect reload the
        // status.
        switch (chargeStatus) {
            case charging:
                startActivity(new Intent(activity, TimingActivity.class));//进入充电计时界面
                break;
            case unpay:
                showUnpayDialog();//显示未支付Dialog
                break;
            case normal:
                requestCameraPermission();//请求相机权限
                break;
            case unkown:
            case disconnect:
                ((MainPresenter) presenter).loadChargeStatus();
                break;
            default:
                break;
        }
    }

    private void startRefreshAnimation() {
        // One rotation of 1000 ms is made once and started again on each search.
        if (refreshAnimation == null) {
            refreshAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            refreshAnimation.setDuration(1000);
        }
        iv_refreshIc.startAnimation(refreshAnimation);
    }

    @Override
    public void showMessage(CharSequence message) {
        showLoading(message);
    }

    @Override
    public void hideMessage() {
        hideLoading();
    }

    @Override
    public void onRouteSearchStarted(CharSequence message) {
        showLoading(message);
    }

    @Override
    public void onRouteFinished() {
        hideLoading();
    }

    @Override
    public void onItemClicked() {//点击侧滑菜单条目后的操作
        dl_main.closeDrawer(Gravity.LEFT);//关闭侧滑菜单
    }

    @Override
    public void onProfileUpdated() {
        ((MainPresenter) presenter).reloadPersonalInfo();
    }

    private void registerMsgReceiver() {
        if (msgReceiver == null) {
            msgReceiver = new MsgReceiver().setListener(this);
        }
        IntentFilter filter = new IntentFilter("newMsg");
        // Broadcasts with the action "newMsg" reach onNewMsg, which shows the new-message dot.
        registerReceiver(msgReceiver, filter);
    }

    private void unregisterMsgReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered,
        // and this catch only prints the stack trace.
        try {
            if (msgReceiver != null) {
                unregisterReceiver(msgReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerBatteryReceiver() {
        if (batteryReceiver == null) {
            batteryReceiver = new BatteryReceiver();//实例化为成员变量
            batteryReceiver.setListener(this);//设置监听
        }
        // Battery-changed is a sticky broadcast, so the current battery state is delivered as soon
        // as the receiver is registered.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, filter);
    }

    private void unregisterBatteryReceiver() {
        try {
            // The flag is cleared before unregistering, so even if that throws, the next
            // showChargeTime registers the receiver again.
            batteryRegistered = false;
            if (batteryReceiver != null) {
                unregisterReceiver(batteryReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetChargeUi() {
        unregisterBatteryReceiver();
        // The charging views are hidden and the scan button is shown, the same layout whether the
        // screen is paused or the status changes.
        ll_time.setVisibility(View.GONE);
        wv_wave.setVisibility(View.GONE);
        tv_batteryLevel.setVisibility(View.GONE);
        ll_scan.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBatteryChanged(int level, int scale, boolean isCharging) {
        Log.d("MainActivity", "batterChanged: " + level);
        // With level 45 and scale 100, the text shows 45% and the wave aims for 0.45; with level 7
        // and scale 15, integer division gives 700 / 15 = 46%.
        tv_batteryLevel.setText(String.format(Locale.CHINA, "电量:%d%%", (level * 100) / scale));
        waveAnimator.setLevelTarget(level * 1f / scale);
        waveAnimator.start();
    }

    @Override
    public void onNewMsg() {
        iv_newMsg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewWalletClicked() {
        ((MainPresenter) presenter).loadPersonalInfo(true);
    }

    @Override
    public void onLoggedOut() {
    }

    @Override
    public boolean isTransitionDisabled() {
        return true;
    }

}
