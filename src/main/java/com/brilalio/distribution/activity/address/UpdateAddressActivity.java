/*
 * Lets the signed-in delivery user correct an order's delivery coordinates and submit them with
 * photos. The original point comes from the order, and the current point comes from location
 * tracking, a map tap or coordinates passed in from a map picker; both are drawn as markers with
 * the distance between them and a reverse-geocoded address. Photos from the camera or album become
 * thumbnails straight away, are compressed on a background task, and come back through the
 * handler, which queues each compressed path for upload. Submitting checks the fields and asks for
 * confirmation when the deviation exceeds a stored limit. It then fetches an upload token, uploads
 * the photos one after another in list order, and finally posts the coordinates, description and
 * comma-joined photo keys.
 */
package com.brilalio.distribution.activity.address;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.R;
import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.base.APPLogger;
import com.brilalio.distribution.base.ThreadPool;
import com.brilalio.distribution.base.databing.BaseActivity;
import com.brilalio.distribution.base.new_base.BaseObserver;
import com.brilalio.distribution.base.new_base.BasePresenter;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.home.UpdateLocationBean;
import com.brilalio.distribution.config.GlobalConfig;
import com.brilalio.distribution.databinding.ActivityUpdateAddressBinding;
import com.brilalio.distribution.dialog.CustomSecondEnsureDialog;
import com.brilalio.distribution.helper.DataHepler;
import com.brilalio.distribution.helper.LocationHelper;
import com.brilalio.distribution.helper.LocationNameUtils;
import com.brilalio.distribution.okhttp.OkHttpUtils;
import com.brilalio.distribution.okhttp.callback.JsonCallback;
import com.brilalio.distribution.utils.BDLocationUtils;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.CustomToast;
import com.brilalio.distribution.utils.FileUtil;
import com.brilalio.distribution.utils.GlideLoadImageUtils;
import com.brilalio.distribution.utils.ImageUtil;
import com.brilalio.distribution.utils.permission.LocationPermissionUtils;
import com.brilalio.distribution.views.ActionSheet;
import com.brilalio.distribution.views.ConfirmWindow;
import com.brilalio.distribution.views.WeiboDialogUtils;
import com.brilalio.zdkworklib.toast.ToastUtils;
import com.brilalio.zdkworklib.utils.LocationUtils;
import com.brilalio.zdkworklib.utils.ObjectUtils;
import com.brilalio.zdkworklib.utils.VerifyPhoneUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.brilalio.distribution.helper.ApkVersionUpdateHepler;
import com.vector.update_app.utils.permission.StoragePermissionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAddressActivity extends BaseActivity<BasePresenter, ActivityUpdateAddressBinding> {
    /**
     * Measured from llImages when the window gains focus; each new thumbnail is laid out a third
     * of this wide.
     */
    private int width;
    private ConfirmWindow confirmWindow;
    LocationManager locationManager;
    /**
     * Set true in initWidget and cleared on the next focus gain, so the GPS check and width
     * measurement run once per arming.
     */
    private Boolean isShowPermissionDialog;
    /**
     * Compressed file paths queued for upload, in the order compression finished; uploadPhoto
     * walks it by position, and checkParams requires at least one entry.
     */
    private List<String> upLoad = new ArrayList<>();
    private UploadManager uploadManager;
    /**
     * Number of thumbnails currently shown; the photo menu refuses new photos once it reaches 3,
     * it is raised in addImageViewForLayout and lowered on delete.
     */
    private int index = 0;
    /**
     * Comma-joined keys of the photos uploaded in the current submission; getUploadToken resets
     * it, so a retry does not append to keys from a failed attempt.
     */
    private String photoKeys = null;
    /**
     * Destination the camera writes into; its path is saved with the instance state so the camera
     * result can still find it after the activity is recreated.
     */
    private File file;
    private Dialog mWeiboDialog;
    private Long addressId;
    /**
     * Thumbnails still in the layout; the handler drops a compression result whose thumbnail is no
     * longer in this list.
     */
    private List<ImageView> imageViewArry = new ArrayList<>();
    /**
     * Sequence number to thumbnail, for photos whose compression has not reported back yet; the
     * handler removes each entry as it consumes it.
     */
    private final Map<Integer, ImageView> photoViews = new HashMap<>();
    /**
     * Thumbnail to its compressed path, so deleting a thumbnail removes exactly its own entry from
     * upLoad.
     */
    private final Map<ImageView, String> uploadPaths = new HashMap<>();
    /**
     * Grows by one per added photo and is never reused, so a late compression result can only
     * reach the thumbnail it was started for.
     */
    private int photoSeq = 0;
    BDLocationUtils bdLocationUtils;
    private CustomSecondEnsureDialog passStockPlanDialog;
    private static final int PHOTO_CUT_HANDLER = 1;
    /**
     * arg1 is the photo's sequence number, which maps to its thumbnail in photoViews. obj is the
     * path of the compressed file, which is loaded into that thumbnail and added to the upload list.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case PHOTO_CUT_HANDLER:
                    int type = msg.arg1;
                    String imgPath = (String) msg.obj;
                    // Removing the entry first means a result for an unknown sequence number, or a
                    // second result for the same one, finds no target.
                    ImageView target = photoViews.remove(type);
                    // A null path means compression failed: the thumbnail stays in the layout
                    // without an image and nothing is queued for upload.
                    if (imgPath == null || target == null || !imageViewArry.contains(target)) {
                        break;
                    }
                    uploadPaths.put(target, imgPath);
                    upLoad.add(imgPath);
                    File file = new File(imgPath);
                    GlideLoadImageUtils.loadUrlImage(mContext, file, target);
                    break;
            }
            return false;
        }
    });
    /**
     * GPS 持续更新坐标时逆地址请求的最小间隔（毫秒）。
     */
    private static final long MIN_REVERSE_GEO_INTERVAL_MS = 5000L;

    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * Markers are created once and then moved with setPosition, rather than re-added on every
     * location change.
     */
    private Marker mapMarkerOriginal;
    private Marker mapMarkerCurrent;
    /**
     * Marker bitmaps built lazily from a layout on first use and cached for the life of the
     * screen.
     */
    private BitmapDescriptor markerIconOriginalWithBubble;
    private BitmapDescriptor markerIconCurrentWithBubble;
    private TextView tvMapLegendCurrent;
    private TextView tvMapLegendOriginal;
    private TextView tvAddressDescCounter;
    private static final int MAP_FOCUS_CURRENT = 0;
    private static final int MAP_FOCUS_ORIGINAL = 1;
    /**
     * Chooses which point applyMapCamera centres on and which legend label is drawn bold.
     */
    private int mapFocusTab = MAP_FOCUS_CURRENT;
    private LatLng originalLatLng;
    private LatLng currentLatLng;
    /** 从地图选点页带入的 from_map_picker 标记 */
    private boolean fromMapPickerFlow;
    /**
     * NaN means no point was passed in; initWidget tests only the latitude to decide whether a
     * picked point exists.
     */
    private double mapPickedLat = Double.NaN;
    private double mapPickedLng = Double.NaN;
    /** 为 true 时定位回调不覆盖当前坐标（地图选点带入时） */
    private boolean lockCoordinatesFromMap;
    private OrderInfoBean orderInfoBean;
    String oldLocationName;
    private LocationNameUtils locationNameUtils;
    /** 首次拿到实时 GPS 后居中一次后续流不再强制居中 */
    private boolean pendingAutoCenterOnNextGpsFix = true;
    /**
     * Elapsed-realtime of the last throttled reverse geocode; 0 means no throttling is in force,
     * which the re-locate button restores.
     */
    private long lastReverseGeoElapsedMs;
    /** GPS 流更新时偏差变化小于 5 米不刷新显示 */
    private int lastDisplayedDeviationMeters = Integer.MIN_VALUE;
    /** 当前定位点逆地址，供一键填入使用 */
    private String currentAddressText;
    /** 百度地图 Logo 缩放比例 */
    private static final float BAIDU_MAP_LOGO_SCALE = 0.65f;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The GPS check runs only on the first focus gain after initWidget armed the flag; if the
        // GPS provider is off, a popup offers to open system settings.
        if (hasFocus && isShowPermissionDialog) {
            isShowPermissionDialog = false;
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                confirmWindow = new ConfirmWindow(this, UpdateAddressActivity.this, "GPS未开启，是否马上设置,", "不了，谢谢", "去设置", true);
                confirmWindow.setOnConfirmCleckListener(new ConfirmWindow.ConfirmCleckListener() {
                    @Override
                    public void cleckSure(View v) {
                        if (confirmWindow != null && confirmWindow.isShowing()) {
                            confirmWindow.dismiss();
                            confirmWindow = null;
                            requestPermission();
                        }
                    }

                    @Override
                    public void cleckCancel(View v) {
                        if (confirmWindow != null && confirmWindow.isShowing()) {
                            confirmWindow.dismiss();
                            confirmWindow = null;
                        }
                    }
                });
                confirmWindow.showAtLocation(findViewById(R.id.ll_update_address), Gravity.CENTER, 0, 0);
            }
            // The measured width is only known once the layout has been drawn, which is why it is
            // read here rather than in initWidget.
            width = mBinding.llImages.getMeasuredWidth();
        }
    }

    @Override
    public void initWidget() {
        // Must run first: the order data and picked coordinates it reads from the intent are used
        // by every step below.
        getPreviousParameter();
        MyApplication.ensureBaiduMapSdkInitialized();
        mapView = findViewById(R.id.map_view_update_address);
        if (mapView != null) {
            baiduMap = mapView.getMap();
            mapView.showZoomControls(false);
            if (baiduMap != null) {
                // Logo scaling is scheduled both now and again once the map has loaded, because
                // the logo view may not exist or have a size yet.
                baiduMap.setOnMapLoadedCallback(() -> scheduleApplySmallerBaiduMapLogo());
            }
            scheduleApplySmallerBaiduMapLogo();
        }
        View llLeft = findViewById(R.id.ll_left);
        if (llLeft != null) {
            llLeft.setOnClickListener(this);
        }
        View btnOneKey = findViewById(R.id.btn_one_key_fill);
        if (btnOneKey != null) {
            btnOneKey.setOnClickListener(this);
        }
        locationNameUtils = new LocationNameUtils();
        if (orderInfoBean != null) {
            // Both order coordinates must be non-empty; a parse failure is swallowed and leaves
            // originalLatLng null, so the original marker and the distance line are skipped and
            // the original tab refuses focus.
            if (!BaseUtil.isEmpty(orderInfoBean.getAddressLat()) && !BaseUtil.isEmpty(orderInfoBean.getAddressLng())) {
                try {
                    originalLatLng = new LatLng(
                            Double.parseDouble(orderInfoBean.getAddressLat()),
                            Double.parseDouble(orderInfoBean.getAddressLng()));
                    // Called before the lookup so the coordinates and the consignee address show
                    // at once; a successful lookup then replaces the address text with the
                    // reverse-geocoded name.
                    updateOriginalUi();
                    locationNameUtils.getAddressFromLocation(Double.parseDouble(orderInfoBean.getAddressLat()),
                            Double.parseDouble(orderInfoBean.getAddressLng()), new LocationNameUtils.OnLocationResultListener() {
                                @Override
                                public void onSuccess(String address) {
                                    oldLocationName = address;
                                    updateOriginalUi();
                                }

                                @Override
                                public void onFailure(String error) {
                                    runOnUiThread(() -> ToastUtils.show(error));
                                }
                            });
                } catch (Exception ignored) {
                }
            }
        }
        // Arms the one-time GPS check and width measurement in onWindowFocusChanged.
        isShowPermissionDialog = true;
        mBinding.btGetLngLat.setOnClickListener(this);
        mBinding.btChoosePhoto.setOnClickListener(this);
        mBinding.btUploadInfo.setOnClickListener(this);
        tvMapLegendCurrent = findViewById(R.id.tv_map_legend_current);
        tvMapLegendOriginal = findViewById(R.id.tv_map_legend_original);
        tvAddressDescCounter = findViewById(R.id.tv_address_desc_counter);
        View llFocusCurrent = findViewById(R.id.ll_map_focus_current);
        View llFocusOriginal = findViewById(R.id.ll_map_focus_original);
        if (llFocusCurrent != null) {
            llFocusCurrent.setOnClickListener(v -> {
                mapFocusTab = MAP_FOCUS_CURRENT;
                updateMapLegendStyle();
                applyMapCamera();
            });
        }
        if (llFocusOriginal != null) {
            llFocusOriginal.setOnClickListener(v -> {
                if (originalLatLng == null) {
                    ToastUtils.show("暂无原地址坐标");
                    return;
                }
                mapFocusTab = MAP_FOCUS_ORIGINAL;
                updateMapLegendStyle();
                applyMapCamera();
            });
        }
        if (mBinding.etAddressDescribe != null && tvAddressDescCounter != null) {
            // Shows the current description length against 100, e.g. "12/100", and keeps it
            // current on every edit.
            tvAddressDescCounter.setText(mBinding.etAddressDescribe.getText().length() + "/100");
            mBinding.etAddressDescribe.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    tvAddressDescCounter.setText(editable.length() + "/100");
                }
            });
        }
        bdLocationUtils = new BDLocationUtils(this);
        // A picked point becomes the current point, and the lock stops location events from
        // overwriting it; tracking is not started in that case.
        if (!Double.isNaN(mapPickedLat)) {
            setCurrentPoint(new LatLng(mapPickedLat, mapPickedLng), false);
            lockCoordinatesFromMap = true;
        } else {
            lockCoordinatesFromMap = false;
            if (mapView != null) {
                // Posting to the map view starts tracking after the view has been attached and
                // laid out.
                mapView.post(() -> tryStartLocationTracking());
            } else {
                tryStartLocationTracking();
            }
        }
        initMapInteractions();
    }

    /**
     * Starts tracking when location permission is already held, otherwise asks for it; if the user
     * denies, nothing starts and the fields keep whatever they held.
     */
    private void tryStartLocationTracking() {
        if (LocationPermissionUtils.isGranted(this)) {
            startLocationTracking();
        } else {
            LocationPermissionUtils.requirePermission(this, new LocationPermissionUtils.OnPermissionListener() {
                @Override
                public void onGranted() {
                    startLocationTracking();
                }

                @Override
                public void onDenied() {
                }

                @Override
                public void onNotGranted() {
                }
            });
        }
    }

    @Override
    protected void initLiveData() {
        LiveEventBus.get("getBDLocationLive", BDLocation.class)
                .observe(this, new Observer<BDLocation>() {
                    @Override
                    public void onChanged(BDLocation o) {
                        // Location events are ignored while coordinates are locked to a map-picked
                        // point.
                        if (lockCoordinatesFromMap) {
                            return;
                        }
                        if (ObjectUtils.isNotEmpty(o)) {
                            // Passing true marks this as a streaming fix: reverse geocoding is
                            // throttled, deviation changes under 5 m are not redrawn, and the
                            // camera centres only on the first fix after arming.
                            setCurrentPoint(new LatLng(o.getLatitude(), o.getLongitude()), true);
                            sharePreferenceUtil.setLocationPermission(true);
                        }
                    }
                });
        // Prefills the coordinate fields from the shared last-known values; 0 is treated as "no
        // value" and leaves the field as it is.
        if (!lockCoordinatesFromMap) {
            if (GlobalConfig.LONGITUDE != 0) {
                mBinding.tvLng.setText(String.valueOf(GlobalConfig.LONGITUDE));
            }
            if (GlobalConfig.LATITUDE != 0) {
                mBinding.tvLat.setText(String.valueOf(GlobalConfig.LATITUDE));
            }
        }
    }

    @Override
    public void initData() {
        try {
            TextView tvTitle = findViewById(R.id.tv_title);
            if (tvTitle != null) {
                tvTitle.setText("纠正定位");
            }
        } catch (Exception ignored) {
        }
        if (mBinding != null && mBinding.btGetLngLat != null) {
            mBinding.btGetLngLat.setText("重新定位");
        }
        // The address id sent with the update comes from the order passed in the intent.
        addressId = orderInfoBean.getAddressId();
        Configuration config = new Configuration.Builder().zone(FixedZone.zone2).build();
        // 重用uploadManager。一般地，只需要创建一个uploadManager对象
        uploadManager = new UploadManager(config);
    }

    private void getPreviousParameter() {
        // Reads the order, the map-picker flag and, only when present, the picked latitude and
        // longitude; without those keys the picked fields stay NaN.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderInfoBean = (OrderInfoBean) bundle.getSerializable("orderInfoBean");
            fromMapPickerFlow = bundle.getBoolean("from_map_picker", false);
            if (bundle.containsKey("map_picked_lat")) {
                mapPickedLat = bundle.getDouble("map_picked_lat");
                mapPickedLng = bundle.getDouble("map_picked_lng");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.btn_one_key_fill:
                oneKeyFill();
                break;
            case R.id.bt_choose_photo:
                //选择照片
                ActionSheet actionSheet = new ActionSheet(mContext);
                actionSheet.addMenuItem("拍照");
                actionSheet.addMenuItem("相册");
                actionSheet.setTitle("请选择图片来源");
                actionSheet.setMenuListener(new ActionSheet.MenuListener() {
                    @Override
                    public void onItemSelected(int position, String itemString) {
                        switch (itemString) {
                            case "拍照":
                                // Limits the screen to three photos; index counts thumbnails,
                                // including ones whose compression failed.
                                if (index >= 3 || index < 0) {
                                    CustomToast.show(mContext, "最多可上传三张照片！", 2000);
                                } else {
                                    APPLogger.e("kzg", "******************************拍照");

                                    StoragePermissionUtils.requirePermission(UpdateAddressActivity.this, new StoragePermissionUtils.OnPermissionListener() {
                                        @Override
                                        public void onGranted() {
                                            gotoSetTxPhoto();
                                        }

                                        @Override
                                        public void onDenied() {
                                        }

                                        @Override
                                        public void onNotGranted() {
                                        }
                                    }, true);


                                }
                                break;
                            case "相册":
                                if (index >= 3 || index < 0) {
                                    CustomToast.show(mContext, "最多可上传三张照片！", 2000);
                                } else {
                                    APPLogger.e("kzg", "******************************相册");

                                    StoragePermissionUtils.requirePermission(UpdateAddressActivity.this, new StoragePermissionUtils.OnPermissionListener() {
                                        @Override
                                        public void onGranted() {
                                            openPhoto();
                                        }

                                        @Override
                                        public void onDenied() {
                                        }

                                        @Override
                                        public void onNotGranted() {
                                        }
                                    },false);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                actionSheet.show();

                break;
            case R.id.bt_get_lng_lat:
                // Re-locating drops the map-picked lock, re-arms one-time centring, and clears the
                // throttle so the next fix is geocoded at once.
                lockCoordinatesFromMap = false;
                pendingAutoCenterOnNextGpsFix = true;
                lastReverseGeoElapsedMs = 0L;
                tryStartLocationTracking();
                break;
            case R.id.bt_upload_info:
                uploadInfoClick();
                break;
            default:
                break;
        }
    }

    /**
     * Taps and picked points are geocoded immediately; streaming fixes are throttled to one lookup
     * per 5000 ms. Example: fixes at 10000, 13000 and 15000 ms elapsed geocode at 10000, skip
     * 13000 (3000 < 5000), and geocode at 15000.
     */
    private void requestReverseGeo(LatLng target, boolean streaming) {
        if (!streaming) {
            getGeoCoder(target);
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (lastReverseGeoElapsedMs != 0L && now - lastReverseGeoElapsedMs < MIN_REVERSE_GEO_INTERVAL_MS) {
            return;
        }
        lastReverseGeoElapsedMs = now;
        getGeoCoder(target);
    }

    /**
     * Creates a new GeoCoder per request and destroys it inside its own callback. A non-empty
     * result becomes both the displayed current address and the text oneKeyFill copies; an empty
     * result leaves the previous address in place.
     */
    private void getGeoCoder(LatLng latLng) {
        GeoCoder geoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener onGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                geoCoder.destroy();
                String address = reverseGeoCodeResult.getAddress();
                if (!BaseUtil.isEmpty(address)) {
                    currentAddressText = address;
                    mBinding.tvCurrentLocationName.setText(address);
                }
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(onGetGeoCoderResultListener);
        //进行反地理编码
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(latLng);
        reverseGeoCodeOption.pageNum(0);
        reverseGeoCodeOption.pageSize(14);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * Compares the deviation against the stored limit. A missing or non-numeric limit counts as 0,
     * so any nonzero deviation asks for confirmation. Example: with limit "200", a deviation of
     * 350.4 m opens the dialog, while 120 m goes straight to upload. With no original coordinates
     * the deviation is 0 and the dialog never shows.
     */
    private void uploadInfoClick() {
        if (!checkParams()) {
            return;
        }
        String allowDis = sharePreferenceUtil.getKeyValue("DRIVER_UPLOAD_DISTANCE");
        int maxDis = 0;
        if (BaseUtil.isNotEmpty(allowDis) && VerifyPhoneUtils.isNumeric(allowDis)) {
            maxDis = Integer.parseInt(allowDis);
        }
        String newLng = mBinding.tvLng.getText().toString();
        String newLat = mBinding.tvLat.getText().toString();
        
        // The new point is parsed from the text fields, the same values updateAddressInfo later
        // submits.
        double deviation = originalLatLng == null ? 0 : LocationUtils.distanceOfTwoPoints(
                originalLatLng.latitude,
                originalLatLng.longitude,
                Double.parseDouble(newLat), 
                Double.parseDouble(newLng)
        );
        
        if (deviation > maxDis) {
            showUpdateLocationConfirmDialog(1, deviation);
            return;
        }
        getUploadToken();
    }

    /**
     * Type 1 builds a message with the order address, the current address name and the deviation
     * to two decimals; any other type uses a fixed message. Confirm starts the upload and cancel
     * only closes the dialog.
     */
    private void showUpdateLocationConfirmDialog(int type, double value) {
        String message = "";
        if (type == 1) {
            message = "原地址：" + orderInfoBean.getConsigneeAddress() + "，" + mBinding.tvCurrentLocationName.getText().toString() + "，偏差大于" + DataHepler.subZeroAndDot(value, 2) + "米，确认是否提交？";
        } else {
            message = "您当前更改的定位与司机上传定位距离超过了100米，是否审核通过并更新地址？";
        }
        passStockPlanDialog = new CustomSecondEnsureDialog(mContext, false).builder()
                .setGravity(Gravity.CENTER)
                .setTitle("温馨提示", getResources().getColor(R.color.app_color_textView))
                .setSubCenterTitle(message, getResources().getColor(R.color.app_color_textView))
                .setCancelable(false)
                .setNegativeButton("取消", v -> passStockPlanDialog.dismiss())
                .setPositiveButton("确认", v -> {
                    passStockPlanDialog.dismiss();
                    getUploadToken();
                });
        passStockPlanDialog.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Tracking is not restarted by onRestart; the re-locate button or the return from GPS
        // settings starts it again.
        bdLocationUtils.stop();
    }

    @Override
    public void onConfigurationChanged(@NonNull android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (file != null) {
            outState.putString("file", file.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera destination so a capture result that arrives after recreation can
        // still be matched to its file.
        String p = savedInstanceState.getString("file");
        if (p != null) {
            file = new File(p);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Album result: the picked URI is queried for its file-path column. Any failure, such
            // as a missing intent, a null cursor or no path, is printed and no thumbnail is added.
            case 2:
                try {
                    Uri fileuri = data.getData();
                    APPLogger.e("kzg", "fileuri=+" + fileuri.toString());
                    String[] filePathColumn = new String[]{MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(fileuri, filePathColumn, null, null, null);
                    try {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String currentImagePath = cursor.getString(columnIndex);
                        APPLogger.e("kzg", "currentImagePath" + currentImagePath);
                        addImageViewForLayout(currentImagePath);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // Camera result: resultCode 0 is a cancelled capture. Otherwise the empty path
                // tells addImageViewForLayout to use the saved capture file, and only when that
                // file exists.
                if (resultCode == 0) {
                    return;
                } else {
                    if (file != null && file.exists()) {
                        addImageViewForLayout("");
                    }
                }
                break;
            // Returning from the GPS settings screen retries starting location tracking.
            case LocationHelper.GPS_REQUEST_CODE: {
                tryStartLocationTracking();
                break;
            }
            default:
                break;
        }
    }

    /**
     * The thumbnail is added to the layout and list immediately, and compression runs afterwards.
     * The pre-increment index is captured for delete. Each photo gets a new sequence number, which
     * the handler uses to find its thumbnail in photoViews. Example: the first photo has index 0
     * and sequence 1.
     */
    public void addImageViewForLayout(String currentImagePath) {
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(width / 3, ViewGroup.LayoutParams.WRAP_CONTENT));
        mBinding.llImages.addView(imageView);
        imageViewArry.add(imageView);
        if (BaseUtil.isEmpty(currentImagePath)) {
            // An empty path means a camera capture, whose image lives in the file field.
            currentImagePath = file.getAbsolutePath();
        }
        final String path = currentImagePath;
        // Captured before the increment below, so this thumbnail's delete call receives the count
        // as it was when the thumbnail was added.
        final int idx = index;
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                deletImageView(imageView, mBinding.llImages, idx);
                return true;
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShowImageActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("type", "filePath");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_left);
            }
        });
        index++;
        // Registers the thumbnail under the new sequence number before compression starts, so the
        // handler can find it when the result arrives.
        photoViews.put(++photoSeq, imageView);
        dealImage(currentImagePath, photoSeq);
    }

    /**
     * Asks for confirmation before removing a thumbnail. On confirm, the thumbnail leaves the
     * layout and the tracked list, its compressed path leaves the upload queue, and the photo slot
     * is freed.
     */
    public void deletImageView(final ImageView imageView, final LinearLayout llImages, final int idx) {
        confirmWindow = new ConfirmWindow(this, UpdateAddressActivity.this, "确认要这张照片吗？", "取消", "删除", true);
        confirmWindow.setOnConfirmCleckListener(new ConfirmWindow.ConfirmCleckListener() {
            @Override
            public void cleckSure(View v) {
                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                    confirmWindow = null;
                    // 按该缩略图对应的压缩路径删除上传文件
                    String uploadPath = uploadPaths.remove(imageView);
                    llImages.removeView(imageView);
                    imageViewArry.remove(imageView);
                    if (uploadPath != null) {
                        upLoad.remove(uploadPath);
                    }
                    index--;
                }
            }

            @Override
            public void cleckCancel(View v) {
                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                    confirmWindow = null;
                }
            }
        });
        confirmWindow.showAtLocation(findViewById(R.id.ll_update_address), Gravity.CENTER, 0, 0);
    }

    /**
     * 获取七牛云上传凭证
     */
    public void getUploadToken() {
        // The loading dialog stays open through the token request, every photo upload and the
        // final update; each failure branch closes it.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "数据提交中...");
        photoKeys = null;
        // The storage bucket named in the token request depends on the debug flag.
        String bucket = GlobalConfig.ISDEBUG ? "dpy-test-temp" : "tempimages";
        String url = MyApplication.getUrls().getMerchantImageUploadToken + "?bucket=" + bucket;
        OkHttpUtils.get().url(url).addHeader("appVersion", ApkVersionUpdateHepler.getVersionName(MyApplication.getContext()))
                .addHeader("Authorization", sharePreferenceUtil.getToken()).build().execute(new JsonCallback(this) {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e("ffc", "onError==" + e.getMessage());
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                CustomToast.show(UpdateAddressActivity.this, "网络连接失败，请检查网络或稍后重试" + e.getMessage(), 2000);
            }

            @Override
            public void onResponse(JSONObject response, int id) throws JSONException {
                super.onResponse(response, id);
                Log.i("ffc", "code=" + response.optString("code"));
                // A one-element array serves as a mutable counter that the upload callbacks share,
                // since a captured local cannot be reassigned.
                int[] doingIndex = {0};
                // Only code "100" counts as success; any other code just closes the dialog without
                // a message.
                if (response != null && "100".equals(response.optString("code"))) {
                    String uploadToken = response.getString("content");
                    uploadPhoto(uploadToken, doingIndex);
                } else {
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                }
            }
        });
    }

    /**
     * 上传图片
     */
    public void uploadPhoto(final String uploadToken, final int[] doingIndex) {
        // Each photo key is built from the current millisecond time at the moment its upload
        // starts.
        final String photoKey = "distribution_visitRecord_" + System.currentTimeMillis();
        // Reads the path at the current position; checkParams has already ensured the list holds
        // at least one entry.
        uploadManager.put(upLoad.get(doingIndex[0]), photoKey, uploadToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            if (BaseUtil.isEmpty(photoKeys)) {
                                photoKeys = photoKey;
                            } else {
                                photoKeys += ("," + photoKey);
                            }
                            // Chains uploads one at a time. Example with 3 paths: after the first
                            // success the counter is 1 and the second starts; after the third it
                            // equals 3, the list size, and the address update is sent.
                            doingIndex[0] += 1;
                            if (doingIndex[0] <= (upLoad.size() - 1)) {
                                uploadPhoto(uploadToken, doingIndex);
                            }
                            if (doingIndex[0] == upLoad.size()) {
                                updateAddressInfo();
                            }
                            Log.e("ffc", key + ",\r\n " + info + ",\r\n " + res);
                        } else {
                            // A failed upload stops the chain; keys gathered so far are discarded
                            // when the next attempt calls getUploadToken.
                            Log.e("ffc", "Upload Fail");
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            CustomToast.show(mContext, "认证信息提交失败，请重试", 2000);
                        }
                    }
                }, null);
    }

    /**
     * 更新地址信息
     */
    public void updateAddressInfo() {
        // Coordinates are parsed from the text fields, which setCurrentPoint keeps in step with
        // the current point.
        UpdateLocationBean updateLocationBean = new UpdateLocationBean();
        updateLocationBean.setLng(Double.parseDouble(mBinding.tvLng.getText().toString()));
        updateLocationBean.setLat(Double.parseDouble(mBinding.tvLat.getText().toString()));
        updateLocationBean.setDescription(mBinding.etAddressDescribe.getText().toString());
        updateLocationBean.setImageURLs(photoKeys);
        updateLocationBean.setAddressId(this.addressId);
        updateLocationBean.setDeliveryManId(sharePreferenceUtil.getUserId());

        RetrofitUtil.getInstance().getServer().deliverymanUpdateLocation(updateLocationBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> baseResponse) throws Exception {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        // Code 100 shows success and closes the screen; any other response shows
                        // the server's message and keeps the screen open.
                        if (baseResponse != null && baseResponse.getCode() == 100) {
                            //更新成功
                            CustomToast.show(mContext, "提交成功", 2000);
                            finish();
                        } else {
                            //更新失败
                            CustomToast.show(mContext, baseResponse.getMessage(), 2000);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        CustomToast.show(mContext, e.getMessage(), 2000);
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }
                });
    }

    /**
     * Requires both coordinate fields and at least one compressed photo; a photo still being
     * compressed does not count yet.
     */
    public Boolean checkParams() {
        Boolean canPass = false;
        if (BaseUtil.isEmpty(mBinding.tvLng.getText().toString()) || BaseUtil.isEmpty(mBinding.tvLat.getText().toString()) || upLoad.size() < 1) {
            CustomToast.show(mContext, "请将信息填写完整", 2000);
        } else {
            canPass = true;
        }
        return canPass;
    }

    /**
     * Compression runs in BitmapDealWorkerTask, which carries the sequence number through to the
     * handler message.
     */
    private void dealImage(final String path, final int type) {
        ThreadPool.runThread(new Runnable() {
            @Override
            public void run() {
                new BitmapDealWorkerTask(type).execute(path);
            }
        });
    }

    /**
     * 压缩图片，结果由 handler 加入上传列表
     */
    private String cutImage(String srcPath, int type) {
        // Writes the compressed copy under the app's external files directory in dpy/upload, using
        // a millisecond-time name.
        String photoName = getFileName();
        File photoRoot = getExternalFilesDir(null);
        // Without external storage there is nowhere to write, so null is returned and the handler
        // drops the photo.
        if (photoRoot == null) {
            Log.e("ffc", "external files dir is null, cannot save image");
            return null;
        }
        photoRoot = new File(photoRoot, "dpy/upload/");
        FileUtil.makeRootDirectory(photoRoot.getAbsolutePath());
        photoName = new File(photoRoot, photoName).getAbsolutePath();
        File file = new File(photoName);
        boolean isExist = file.exists();
        // The compressed path is returned only when ImageUtil.LcmBit reports success; otherwise
        // the result is null.
        boolean success = ImageUtil.LcmBit(srcPath, photoName);
        Log.e("ffc", isExist + "  success==" + success + " srcPath==  " + srcPath + " photoName= " + photoName);
        if (success) {
            Log.e("ffc", " success==" + success + " photoName= " + photoName);
            return photoName;
        }
        return null;
    }


    @Override
    protected BasePresenter createPresenter() {
        // The screen uses no presenter; all requests are issued directly from the activity.
        return null;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_update_address;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void startLocationTracking() {
        bdLocationUtils.startTracking();
    }

    /**
     * A map tap or POI tap sets the current point without the streaming flag, so the camera
     * recentres and reverse geocoding runs at once. It does not set lockCoordinatesFromMap, so
     * while tracking runs, the next location event replaces the tapped point.
     */
    private void initMapInteractions() {
        if (baiduMap == null) {
            return;
        }
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                mapFocusTab = MAP_FOCUS_CURRENT;
                updateMapLegendStyle();
                setCurrentPoint(point, false);
            }

            @Override
            public void onMapPoiClick(MapPoi poi) {
                if (poi != null && poi.getPosition() != null) {
                    mapFocusTab = MAP_FOCUS_CURRENT;
                    updateMapLegendStyle();
                    setCurrentPoint(poi.getPosition(), false);
                }
            }
        });
        // Draws whatever points already exist and applies the initial legend style.
        refreshMap();
    }

    /**
     * The address prefers the reverse-geocoded name, then the order's consignee address, then an
     * empty string.
     */
    private void updateOriginalUi() {
        TextView tvOldLnglat = findViewById(R.id.tv_old_lnglat);
        TextView tvOldAddress = findViewById(R.id.tv_old_address);
        if (tvOldLnglat != null && originalLatLng != null) {
            tvOldLnglat.setText(originalLatLng.latitude + ", " + originalLatLng.longitude);
        }
        if (tvOldAddress != null) {
            String addr = !BaseUtil.isEmpty(oldLocationName) ? oldLocationName : (orderInfoBean != null ? orderInfoBean.getConsigneeAddress() : "");
            tvOldAddress.setText(addr != null ? addr : "");
        }
    }

    /**
     * Updates the current point in a fixed order: the text fields that submit reads, the displayed
     * coordinates, reverse geocoding, the deviation, the markers, and finally the camera when the
     * current tab has focus.
     */
    private void setCurrentPoint(@Nullable LatLng point, boolean streamingRealtimeGps) {
        if (point == null) {
            return;
        }
        currentLatLng = point;
        mBinding.tvLat.setText(String.valueOf(point.latitude));
        mBinding.tvLng.setText(String.valueOf(point.longitude));
        TextView tvCurrentLnglat = findViewById(R.id.tv_current_lnglat);
        if (tvCurrentLnglat != null) {
            if (streamingRealtimeGps) {
                // Streaming fixes show five decimals and skip setText when the text is unchanged,
                // which avoids redrawing on every fix; taps show full precision.
                String formatted = String.format(Locale.US, "%.5f, %.5f", point.latitude, point.longitude);
                if (!formatted.contentEquals(tvCurrentLnglat.getText())) {
                    tvCurrentLnglat.setText(formatted);
                }
            } else {
                tvCurrentLnglat.setText(point.latitude + ", " + point.longitude);
            }
        }
        requestReverseGeo(point, streamingRealtimeGps);
        updateDistanceUi(streamingRealtimeGps);

        redrawMapMarkers();

        if (mapFocusTab != MAP_FOCUS_CURRENT) {
            return;
        }
        // Streaming fixes centre the map only once after arming, so the user can pan freely while
        // fixes keep arriving; taps always centre.
        if (streamingRealtimeGps) {
            if (pendingAutoCenterOnNextGpsFix) {
                applyMapCamera();
                pendingAutoCenterOnNextGpsFix = false;
            }
        } else {
            applyMapCamera();
        }
    }

    /**
     * Rounded metres gate redraws for streaming fixes. Example: after showing 120 m, a fix at 123
     * m is skipped (difference 3 < 5) while 126 m is shown. Taps and picked points always update
     * the text.
     */
    private void updateDistanceUi(boolean streamingRealtimeGps) {
        TextView tvDistanceDiff = findViewById(R.id.tv_distance_diff);
        if (tvDistanceDiff == null || originalLatLng == null || currentLatLng == null) {
            return;
        }
        double m = LocationUtils.distanceOfTwoPoints(
                originalLatLng.latitude,
                originalLatLng.longitude,
                currentLatLng.latitude,
                currentLatLng.longitude);
        int rounded = (int) Math.round(m);
        if (streamingRealtimeGps && lastDisplayedDeviationMeters != Integer.MIN_VALUE
                && Math.abs(rounded - lastDisplayedDeviationMeters) < 5) {
            return;
        }
        lastDisplayedDeviationMeters = rounded;
        tvDistanceDiff.setText("距离偏差：" + DataHepler.subZeroAndDot(m, 0) + "米");
    }

    private void refreshMap() {
        redrawMapMarkers();
        updateMapLegendStyle();
    }

    /**
     * Measuring with UNSPECIFIED lets the layout take its natural size, and laying it out at that
     * size gives the view real bounds before fromView renders it to a bitmap.
     */
    private BitmapDescriptor buildMarkerWithBubble(String bubbleText, boolean currentLocation) {
        View bubble = LayoutInflater.from(this).inflate(R.layout.view_map_marker_with_label, null);
        TextView tvMarkerLabel = bubble.findViewById(R.id.tv_marker_label);
        ImageView ivMarkerPin = bubble.findViewById(R.id.iv_marker_pin);
        tvMarkerLabel.setText(bubbleText);
        ivMarkerPin.setImageResource(currentLocation ? R.drawable.ic_map_pin_red : R.drawable.ic_map_pin_dark);

        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bubble.measure(widthSpec, heightSpec);
        bubble.layout(0, 0, bubble.getMeasuredWidth(), bubble.getMeasuredHeight());
        return BitmapDescriptorFactory.fromView(bubble);
    }

    /**
     * Built on the first request and cached; later calls return the same descriptor.
     */
    private BitmapDescriptor getMarkerIconOriginalWithBubble() {
        if (markerIconOriginalWithBubble == null) {
            markerIconOriginalWithBubble = buildMarkerWithBubble("原位置", false);
        }
        return markerIconOriginalWithBubble;
    }

    private BitmapDescriptor getMarkerIconCurrentWithBubble() {
        if (markerIconCurrentWithBubble == null) {
            markerIconCurrentWithBubble = buildMarkerWithBubble("当前位置", true);
        }
        return markerIconCurrentWithBubble;
    }

    /** 复用已有 Marker，就地 setPosition。 */
    private void redrawMapMarkers() {
        if (baiduMap == null) {
            return;
        }
        syncOriginalMarkerOnMap();
        syncCurrentMarkerOnMap();
    }

    /**
     * Removes the marker when there is no point, adds one when missing, and otherwise moves the
     * existing one. The anchor (0.5, 1.0) puts the pin's bottom centre on the coordinate.
     */
    private void syncOriginalMarkerOnMap() {
        if (originalLatLng == null) {
            if (mapMarkerOriginal != null) {
                mapMarkerOriginal.remove();
                mapMarkerOriginal = null;
            }
            return;
        }
        if (mapMarkerOriginal == null) {
            Overlay overlay = baiduMap.addOverlay(new MarkerOptions()
                    .position(originalLatLng)
                    .icon(getMarkerIconOriginalWithBubble())
                    .anchor(0.5f, 1.0f));
            if (overlay instanceof Marker) {
                mapMarkerOriginal = (Marker) overlay;
            }
        } else {
            mapMarkerOriginal.setPosition(originalLatLng);
        }
    }

    /**
     * Applies the same add, move or remove rule as the original marker, using the current point
     * and the red-pin icon.
     */
    private void syncCurrentMarkerOnMap() {
        if (currentLatLng == null) {
            if (mapMarkerCurrent != null) {
                mapMarkerCurrent.remove();
                mapMarkerCurrent = null;
            }
            return;
        }
        if (mapMarkerCurrent == null) {
            Overlay overlay = baiduMap.addOverlay(new MarkerOptions()
                    .position(currentLatLng)
                    .icon(getMarkerIconCurrentWithBubble())
                    .anchor(0.5f, 1.0f));
            if (overlay instanceof Marker) {
                mapMarkerCurrent = (Marker) overlay;
            }
        } else {
            mapMarkerCurrent.setPosition(currentLatLng);
        }
    }

    /**
     * Animates to the focused point at zoom 17. If the map view has no size yet, the move is
     * posted to run after layout, and the target is read inside the runnable so the latest point
     * is used.
     */
    private void applyMapCamera() {
        if (baiduMap == null) {
            return;
        }
        Runnable runnable = () -> {
            LatLng target = mapFocusTab == MAP_FOCUS_ORIGINAL
                    ? (originalLatLng != null ? originalLatLng : null)
                    : (currentLatLng != null ? currentLatLng : null);
            if (target == null) {
                return;
            }
            try {
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(target, 17f));
            } catch (Exception ignored) {
            }
        };
        if (mapView != null && (mapView.getWidth() == 0 || mapView.getHeight() == 0)) {
            mapView.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * The focused label gets the active colour and bold type, and the other label the inactive
     * colour and normal type.
     */
    private void updateMapLegendStyle() {
        if (tvMapLegendCurrent == null || tvMapLegendOriginal == null) {
            return;
        }
        boolean currentActive = mapFocusTab == MAP_FOCUS_CURRENT;
        int activeColor = ContextCompat.getColor(this, R.color.mp_nav_bar);
        int inactiveColor = ContextCompat.getColor(this, R.color.subtitle_text_color);
        tvMapLegendCurrent.setTextColor(currentActive ? activeColor : inactiveColor);
        tvMapLegendCurrent.setTypeface(null, currentActive ? Typeface.BOLD : Typeface.NORMAL);
        tvMapLegendOriginal.setTextColor(currentActive ? inactiveColor : activeColor);
        tvMapLegendOriginal.setTypeface(null, currentActive ? Typeface.NORMAL : Typeface.BOLD);
    }

    /** 将百度 SDK 内置 Logo 缩小并贴齐 MapView 左下角。 */
    private void scheduleApplySmallerBaiduMapLogo() {
        if (mapView == null) {
            return;
        }
        // Three attempts, at once and after 250 ms and 900 ms, cover a logo that appears late.
        // Repeating is harmless because the scale is set to an absolute value, not multiplied.
        Runnable r = this::applySmallerBaiduMapLogo;
        mapView.post(r);
        mapView.postDelayed(r, 250L);
        mapView.postDelayed(r, 900L);
    }

    private void applySmallerBaiduMapLogo() {
        if (mapView == null || mapView.getWidth() <= 0 || mapView.getHeight() <= 0) {
            return;
        }
        ImageView logo = findBaiduLogoImageViewInternal();
        if (logo == null) {
            return;
        }
        float h = logo.getHeight();
        if (h <= 0f) {
            return;
        }
        // With the pivot at the bottom-left corner, the logo shrinks toward that corner. Example:
        // a 40 px tall logo at scale 0.65 appears 26 px tall, with its bottom edge unchanged.
        logo.setPivotX(0f);
        logo.setPivotY(h);
        logo.setScaleX(BAIDU_MAP_LOGO_SCALE);
        logo.setScaleY(BAIDU_MAP_LOGO_SCALE);
    }

    /**
     * Invokes a private static MapView method by reflection and uses its result when it is an
     * ImageView; any other result or any exception falls through to the layout scan.
     */
    @Nullable
    private ImageView findBaiduLogoImageViewInternal() {
        try {
            Method m = MapView.class.getDeclaredMethod("d", MapView.class);
            m.setAccessible(true);
            Object ret = m.invoke(null, mapView);
            if (ret instanceof ImageView) {
                return (ImageView) ret;
            }
        } catch (Throwable ignored) {
        }
        return findBaiduLogoImageViewFallback(mapView);
    }

    /**
     * Scans every ImageView under the map view for one at least 36 dp wide, with its left edge in
     * the left 45% and its bottom in the lowest 18%. Score is the left offset plus the gap to the
     * bottom, and the lowest wins. Example: map 1000x800 px at density 2 gives a 72 px minimum; a
     * view with left 20 and bottom 790 scores 20 + 10 = 30.
     */
    @Nullable
    private static ImageView findBaiduLogoImageViewFallback(MapView mv) {
        List<ImageView> all = new ArrayList<>();
        collectImageViews(mv, all);
        ImageView best = null;
        int bestScore = Integer.MAX_VALUE;
        int w = mv.getWidth();
        int h = mv.getHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        int minW = (int) (36 * mv.getResources().getDisplayMetrics().density);
        int[] mvLoc = new int[2];
        mv.getLocationOnScreen(mvLoc);
        for (ImageView iv : all) {
            if (iv.getWidth() < minW) {
                continue;
            }
            int[] ivLoc = new int[2];
            iv.getLocationOnScreen(ivLoc);
            int left = ivLoc[0] - mvLoc[0];
            int bottom = ivLoc[1] - mvLoc[1] + iv.getHeight();
            if (left < w * 0.45f && bottom >= h * 0.82f) {
                int score = left + (h - bottom);
                if (score < bestScore) {
                    bestScore = score;
                    best = iv;
                }
            }
        }
        return best;
    }

    /**
     * Depth-first walk that collects ImageViews and does not look inside them.
     */
    private static void collectImageViews(View v, List<ImageView> out) {
        if (v instanceof ImageView) {
            out.add((ImageView) v);
            return;
        }
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                collectImageViews(vg.getChildAt(i), out);
            }
        }
    }

    /**
     * Copies the latest reverse-geocoded current address into the description and puts the cursor
     * at its end; with no address yet, it only shows a toast.
     */
    private void oneKeyFill() {
        if (!BaseUtil.isEmpty(currentAddressText)) {
            mBinding.etAddressDescribe.setText(currentAddressText);
            mBinding.etAddressDescribe.setSelection(mBinding.etAddressDescribe.getText().length());
        } else {
            com.brilalio.zdkworklib.toast.ToastUtils.show("暂无可填入的定位地址");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            // The map view needs the activity's resume, pause and destroy forwarded to it to
            // manage its rendering.
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        // The marker references are dropped after the map is destroyed, so nothing later tries to
        // move them.
        mapMarkerOriginal = null;
        mapMarkerCurrent = null;
        super.onDestroy();
        if (locationNameUtils != null) {
            locationNameUtils.destroy();
        }
    }

    /**
     * Opens the general system settings screen, not a location-specific page.
     */
    protected void requestPermission() {
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    /**
     * Both buttons close the screen; the positive button first opens system settings.
     */
    protected void showNoPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("提示");
        builder.setMessage("无法获取您的位置，获取位置权限被系统拒绝，请到设置页面，将“权限”选项中的定位相关权限设置为允许。");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermission();
                finish();
            }
        });
        builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * Request code 2 routes the picked image to the album branch of onActivityResult.
     */
    public void openPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2);
    }

    /**
     * Creates a new empty capture file under GlobalConfig.SOURECE_PATH and hands the camera a URI
     * for it: a FileProvider content URI on Android N and later, a plain file URI before that.
     * Request code 1 routes the result to the camera branch.
     */
    public void gotoSetTxPhoto() {
        /**
         * uri_file 拍照上传时，照片所在的位置
         *
         */
        File file = new File(GlobalConfig.SOURECE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (this.file != null) {
            this.file = null;
        }
        this.file = new File(GlobalConfig.SOURECE_PATH, getFileName());
        if (!this.file.exists()) {
            try {
                this.file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Uri uri_file = null;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri_file = FileProvider.getUriForFile(mContext, "com.brilalio.distribution.fileprovider", this.file);
        } else {
            uri_file = Uri.fromFile(this.file);
        }
        APPLogger.e("ffc", "URI===" + uri_file.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri_file);
        startActivityForResult(intent, 1);
    }

    /**
     * The name is the current millisecond time with a .png suffix; the camera file and the
     * compressed copy both use it.
     */
    public static String getFileName() {
        /**
         * 通过当前时间生成图片名
         *
         */
        return System.currentTimeMillis() + ".png";
    }

    /**
     * type carries the photo's sequence number through to the handler message.
     */
    class BitmapDealWorkerTask extends AsyncTask<String, Void, String> {
        private int type;

        public BitmapDealWorkerTask(int type) {
            this.type = type;
        }

        @Override
        protected String doInBackground(String... params) {
            // Compression runs off the main thread and returns the compressed path, or null.
            return cutImage(params[0], type);
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            // onPostExecute runs on the main thread and posts the result to the handler, null
            // included; the handler drops a null path.
            Message msg = new Message();
            msg.what = PHOTO_CUT_HANDLER;
            msg.arg1 = type;
            msg.obj = path;
            handler.sendMessage(msg);
        }
    }
}
