/*
 * Scans barcodes from the camera or from a gallery image and raises the loaded count of the
 * matching product row for a delivery. The launch extras supply the deliveryman id, business type,
 * order and delivery numbers, and the product rows. Each decoded code is sent to the server's
 * scan-code call, matched to a local row, checked against that row's required count, and then
 * saved through a save-progress call. The requesting flag lets only one scan run through this
 * chain at a time, and the preview restarts after a delay once each attempt ends. After
 * finishedWithResult is set, no further scanning or dialogs happen.
 */
package com.brilalio.distribution.activity.order;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brilalio.distribution.R;
import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.base.new_base.BaseObserver;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.loadingguide.LoadingGuideProductBean;
import com.brilalio.distribution.bean.loadingguide.LoadingGuideScanResultBean;
import com.brilalio.distribution.bean.request.LoadingGuideSaveProgressRequest;
import com.brilalio.distribution.bean.request.LoadingGuideScanCodeRequest;
import com.brilalio.distribution.dialog.CustomSecondEnsureDialog;
import com.brilalio.distribution.fragments.MyCaptureFragment;
import com.brilalio.distribution.helper.LoadingGuideHelper;
import com.brilalio.distribution.helper.LoadingGuideScanSoundHelper;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.CustomToast;
import com.brilalio.distribution.utils.ImageUtil;
import com.brilalio.distribution.utils.QRCodeUtil;
import com.brilalio.distribution.utils.permission.CameraPermissionUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.camera.PlanarYUVLuminanceSource;
import com.vector.update_app.utils.permission.StoragePermissionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;

public class LoadingGuideScanActivity extends AppCompatActivity {

    /**
     * Intent keys shared with the launching screen; EXTRA_PRODUCTS must hold an ArrayList of
     * LoadingGuideProductBean, because onCreate casts it without a check.
     */
    public static final String EXTRA_DELIVERYMAN_ID = "loading_guide_scan_deliveryman_id";
    public static final String EXTRA_BIZ_TYPE = "loading_guide_scan_biz_type";
    public static final String EXTRA_ORDER_NO = "loading_guide_scan_order_no";
    public static final String EXTRA_DELIVERY_NO = "loading_guide_scan_delivery_no";
    public static final String EXTRA_PRODUCTS = "loading_guide_scan_products";
    /**
     * An error is returned under EXTRA_SCAN_ERROR with RESULT_OK, so the caller must check this
     * key rather than the result code.
     */
    public static final String EXTRA_SCAN_RESULT = "loading_guide_scan_result";
    public static final String EXTRA_SCAN_ERROR = "loading_guide_scan_error";

    /**
     * Request code that lets onActivityResult tell a gallery pick apart from other results.
     */
    private static final int REQ_PICK_IMAGE = 29185;
    /**
     * Pause before the camera preview is restarted after a scan attempt ends, so the same code is
     * not read again at once.
     */
    private static final long RESUME_SCAN_DELAY_MS = 1500L;

    private long deliverymanId;
    private String bizType;
    private String orderNo;
    private String deliveryNo;
    /**
     * Working copy of the rows; applyScanHit changes actualNum on these beans directly, and a
     * failed save puts the old value back.
     */
    private final ArrayList<LoadingGuideProductBean> products = new ArrayList<>();

    private final CompositeDisposable disposables = new CompositeDisposable();
    private MyCaptureFragment captureFragment;
    /**
     * True from the start of a scan request until its outcome is handled; while set, new codes are
     * ignored, which also keeps actualNumBeforeSave tied to the single row being saved.
     */
    private boolean requesting;
    /**
     * Stops a second error dialog from stacking on an open one; the open dialog's close button
     * clears requesting.
     */
    private boolean errorDialogShowing;
    /**
     * Set only by finishWithError; once set, scans, resumes and dialogs all stop.
     */
    private boolean finishedWithResult;
    /**
     * This is the count of the row being saved as it was before the scan, restored if saving fails.
     */
    private BigDecimal actualNumBeforeSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_guide_scan);
        // Sounds are preloaded here so the first success or fail sound is not delayed.
        LoadingGuideScanSoundHelper.preload(this);

        // A missing id reads as 0, and requestScanUpdate then finishes with an error on the first
        // scan.
        deliverymanId = getIntent().getLongExtra(EXTRA_DELIVERYMAN_ID, 0);
        bizType = getIntent().getStringExtra(EXTRA_BIZ_TYPE);
        orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
        deliveryNo = getIntent().getStringExtra(EXTRA_DELIVERY_NO);
        ArrayList<LoadingGuideProductBean> arr = (ArrayList<LoadingGuideProductBean>) getIntent().getSerializableExtra(EXTRA_PRODUCTS);
        if (arr != null) {
            products.addAll(arr);
        }

        findViewById(R.id.ll_left).setOnClickListener(v -> finish());
        findViewById(R.id.ll_album).setOnClickListener(v -> openAlbum());

        // The capture fragment is only attached once the camera permission is granted; refusal
        // closes the screen.
        requireCameraPermission();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    private void requireCameraPermission() {
        CameraPermissionUtils.requirePermission(this, new CameraPermissionUtils.OnPermissionListener() {
            @Override
            public void onGranted() {
                setupCaptureFragment();
            }

            @Override
            public void onNotGranted() {
                CustomToast.show(LoadingGuideScanActivity.this, "需要相机权限才能扫码", Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void onDenied() {
                CustomToast.show(LoadingGuideScanActivity.this, "需要相机权限才能扫码", Toast.LENGTH_SHORT);
                finish();
            }
        });
    }

    private void setupCaptureFragment() {
        // The permission answer can come back after the user has left, so no fragment is attached
        // to a finishing activity.
        if (isFinishing()) {
            return;
        }
        captureFragment = new MyCaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                requestScanUpdate(result);
            }

            @Override
            public void onAnalyzeFailed() {
            }
        });
        // commitAllowingStateLoss allows the commit even when the permission callback arrives
        // after the state is saved, which a plain commit would reject with an exception.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_scan_container, captureFragment)
                .commitAllowingStateLoss();
    }

    private void openAlbum() {
        StoragePermissionUtils.requirePermission(this, new StoragePermissionUtils.OnPermissionListener() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(intent, REQ_PICK_IMAGE);
            }

            @Override
            public void onNotGranted() {
                CustomToast.show(LoadingGuideScanActivity.this, "需要存储权限才能从相册选择", Toast.LENGTH_SHORT);
            }

            @Override
            public void onDenied() {
                CustomToast.show(LoadingGuideScanActivity.this, "需要存储权限才能从相册选择", Toast.LENGTH_SHORT);
            }
        }, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery pick with data is handled; a cancelled pick leaves the preview
        // as it is.
        if (requestCode != REQ_PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Decoding is tried first from the content URI, then from a resolved file path if that
        // gives nothing.
        String barCode = decodeFromUri(data.getData());
        if (TextUtils.isEmpty(barCode)) {
            barCode = decodeFromImagePath(data);
        }
        if (TextUtils.isEmpty(barCode)) {
            CustomToast.show(this, "未识别到二维码，请重试", Toast.LENGTH_SHORT);
            resumeScan();
            return;
        }
        requestScanUpdate(barCode);
    }

    private String decodeFromUri(Uri uri) {
        String barCode = "";
        if (uri == null) {
            return barCode;
        }
        try {
            // Loads the image at full size; any failure, including a failed load, ends up as an
            // empty string.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
            if (bitmap == null) {
                return barCode;
            }
            String c = QRCodeUtil.getStringFromQRCode(bitmap);
            if (c != null) {
                barCode = c;
            }
        } catch (Exception e) {
            barCode = "";
        }
        return barCode;
    }

    private String decodeFromImagePath(Intent data) {
        String picPath = null;
        Cursor cursor = null;
        try {
            if (data == null || data.getData() == null) {
                return "";
            }
            String[] projection = {MediaStore.Images.Media.DATA};
            // Looks up the file path in the DATA column; if the column is absent or the cursor is
            // empty, ImageUtil resolves the path instead.
            cursor = getContentResolver().query(data.getData(), projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (dataIndex >= 0) {
                    picPath = cursor.getString(dataIndex);
                }
            }
            if (picPath == null) {
                picPath = ImageUtil.getImageAbsolutePath(this, data.getData());
            }
        } catch (Exception e) {
            // Continue with whatever path was resolved before the failure
        } finally {
            // The cursor is closed on every route, including early returns and exceptions.
            if (cursor != null) {
                cursor.close();
            }
        }
        return parseBitmapPath(picPath);
    }

    private String parseBitmapPath(String picPath) {
        if (BaseUtil.isEmpty(picPath)) {
            return "";
        }
        String barCode = "";
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without allocating pixels; those
        // bounds and the 300 by 300 target then give the sampling factor for the real decode.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picPath, opts);
        int simpleWidth = 300;
        int simpleHeight = 300;
        opts.inSampleSize = ImageUtil.calculateInSampleSize(opts, simpleWidth, simpleHeight);
        opts.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes a pixel instead of the 4 bytes of ARGB_8888, which halves the
        // memory of the decoded image.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap mBitmap = BitmapFactory.decodeFile(picPath, opts);
        if (mBitmap == null) {
            return "";
        }
        try {
            Result result = null;
            Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
            // TRY_HARDER makes the reader spend more time per image, which suits a single still
            // picture rather than a stream of frames.
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            // The crop rectangle covers the whole image, from 0,0 to full width and height, so the
            // entire picture is searched.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                    rgb2YUV(mBitmap), mBitmap.getWidth(), mBitmap.getHeight(),
                    0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
            MultiFormatReader reader1 = new MultiFormatReader();
            // decode throws NotFoundException when no code is present, and that case also ends as
            // an empty string.
            result = reader1.decode(bitmap1, hints);
            if (result != null) {
                barCode = result.getText();
            }
        } catch (NotFoundException e) {
            barCode = "";
        } catch (Exception e) {
            barCode = "";
        } finally {
            // The bitmap is recycled once decoding ends, whether or not a code was found.
            if (!mBitmap.isRecycled()) {
                mBitmap.recycle();
            }
        }
        return barCode;
    }

    // Only the Y (luminance) plane is filled; the decoder reads luminance only.
    private byte[] rgb2YUV(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = width * height;
        int pixels[] = new int[size];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The array is sized as a full YUV 4:2:0 frame, for example 300 by 300 gives 90000
        // luminance bytes plus 45000 chroma bytes that stay zero.
        byte[] data = new byte[size * 3 / 2];
        int y;
        int yIndex = 0;
        int r, g, b;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int rgb = pixels[i * width + j] & 0x00FFFFFF;
                r = (rgb >> 16) & 0xFF;
                g = (rgb >> 8) & 0xFF;
                b = rgb & 0xFF;
                // Fixed-point luma with an offset of 16: white (255,255,255) gives (56100+128)>>8
                // = 219, plus 16 = 235, and black gives 16, so 8-bit input stays inside the clamp.
                y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                data[yIndex++] = (byte) ((y < 0) ? 0 : ((y > 255) ? 255 : y));
            }
        }
        return data;
    }

    private void requestScanUpdate(String code) {
        // Duplicate frames while a request is running, or any scan after finishing, are dropped;
        // an empty code while idle only restarts the preview.
        if (finishedWithResult || requesting || TextUtils.isEmpty(code)) {
            if (!requesting && !finishedWithResult && TextUtils.isEmpty(code)) {
                resumeScan();
            }
            return;
        }
        if (deliverymanId <= 0) {
            finishWithError("无法更新装车数量");
            return;
        }
        // Set before the asynchronous call so that frames decoded while it runs are ignored.
        requesting = true;
        // Whitespace from the decoder is trimmed before the code is sent to the server.
        final String normalizedCode = code.trim();
        LoadingGuideScanCodeRequest body = new LoadingGuideScanCodeRequest();
        body.bizType = bizType;
        body.orderNo = orderNo;
        body.deliveryNo = deliveryNo;
        body.scanCode = normalizedCode;

        RetrofitUtil.getInstance().getServer().loadingGuideScanCode(deliverymanId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LoadingGuideScanResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Each subscription is tracked so that onDestroy can dispose of it and no
                        // callback reaches a destroyed screen.
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(ResponseEntity<LoadingGuideScanResultBean> response) throws Exception {
                        // Code 100 with a body counts as a hit; any other code, or an empty body,
                        // is reported with the server message or a default text.
                        if (response.getCode() == 100 && response.getContent() != null) {
                            applyScanHit(response.getContent());
                            return;
                        }
                        LoadingGuideScanSoundHelper.playFail(LoadingGuideScanActivity.this);
                        showErrorDialogAndContinue(TextUtils.isEmpty(response.getMessage()) ? "扫码失败" : response.getMessage());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LoadingGuideScanSoundHelper.playFail(LoadingGuideScanActivity.this);
                        showErrorDialogAndContinue(isNetWorkError ? "网络异常，请重试" : "扫码失败");
                    }
                });
    }

    private void applyScanHit(LoadingGuideScanResultBean scan) {
        // The row is matched locally from the scan result; no match means a toast and a fresh
        // scan, with no save.
        int index = LoadingGuideHelper.findProductIndex(products, scan);
        if (index < 0) {
            CustomToast.show(LoadingGuideScanActivity.this, "未匹配到商品明细", Toast.LENGTH_SHORT);
            requesting = false;
            resumeScan();
            return;
        }

        LoadingGuideProductBean row = products.get(index);
        // Missing values fall back as follows: no increment counts as 1, no actual count as 0 and
        // no required count as 0. For example, actual 3, required 5 and no increment give 4, which
        // is saved; actual 5 would give 6, which is rejected.
        BigDecimal inc = scan.increment != null ? scan.increment : BigDecimal.ONE;
        BigDecimal current = row.actualNum != null ? row.actualNum : BigDecimal.ZERO;
        BigDecimal required = row.requiredNum != null ? row.requiredNum : BigDecimal.ZERO;
        BigDecimal next = current.add(inc);

        if (next.compareTo(required) > 0) {
            LoadingGuideScanSoundHelper.playFail(this);
            CustomToast.show(LoadingGuideScanActivity.this, "实装数量不能超过应装数量", Toast.LENGTH_SHORT);
            requesting = false;
            resumeScan();
            return;
        }
        // The old value, which may be null, is kept before the row is changed so either failure
        // callback can restore it exactly.
        actualNumBeforeSave = row.actualNum;
        row.actualNum = next;

        saveProgressThenContinue(row);
    }

    private void saveProgressThenContinue(LoadingGuideProductBean row) {
        // A row without a snapshot id cannot be saved, so scanning just resumes without a request.
        if (row == null || row.orderProductSnapshotId == null) {
            requesting = false;
            resumeScan();
            return;
        }

        LoadingGuideSaveProgressRequest body = new LoadingGuideSaveProgressRequest();
        body.bizType = bizType;
        body.orderNo = orderNo;
        body.deliveryNo = deliveryNo;
        body.orderProductSnapshotId = row.orderProductSnapshotId;
        // The saved value is the already incremented count set by applyScanHit.
        body.actualNum = row.actualNum != null ? row.actualNum : BigDecimal.ZERO;

        RetrofitUtil.getInstance().getServer().loadingGuideSaveProgress(deliverymanId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(ResponseEntity<Object> response) throws Exception {
                        // Only on code 100 does the row keep its new count; any other code
                        // restores actualNumBeforeSave and shows the error dialog.
                        if (response.getCode() == 100) {
                            LoadingGuideScanSoundHelper.playSuccess(LoadingGuideScanActivity.this);
                            String name = TextUtils.isEmpty(row.productName) ? "商品" : row.productName;
                            CustomToast.show(LoadingGuideScanActivity.this,
                                    getString(R.string.loading_guide_scan_updated, name), Toast.LENGTH_SHORT);
                            requesting = false;
                            resumeScan();
                        } else {
                            row.actualNum = actualNumBeforeSave;
                            LoadingGuideScanSoundHelper.playFail(LoadingGuideScanActivity.this);
                            showErrorDialogAndContinue(TextUtils.isEmpty(response.getMessage()) ? "保存装车进度失败" : response.getMessage());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LoadingGuideScanSoundHelper.playFail(LoadingGuideScanActivity.this);
                        // A network or other failure also rolls back the local count, so the row
                        // always matches what the server last accepted.
                        row.actualNum = actualNumBeforeSave;
                        showErrorDialogAndContinue(isNetWorkError ? "网络异常，请重试" : "保存装车进度失败");
                    }
                });
    }

    private void resumeScan() {
        if (finishedWithResult) {
            return;
        }
        // captureFragment is null until the camera permission is granted, so a gallery result
        // before that only skips the restart.
        if (captureFragment != null) {
            captureFragment.restartPreviewAfterDelay(RESUME_SCAN_DELAY_MS);
        }
    }

    private void showErrorDialogAndContinue(String message) {
        // No dialog is shown on a finishing screen; requesting is cleared directly because no
        // close button will clear it.
        if (isFinishing() || finishedWithResult) {
            requesting = false;
            return;
        }
        // If a dialog is already open, its close button will reset requesting and resume scanning.
        if (errorDialogShowing) {
            return;
        }
        errorDialogShowing = true;
        new CustomSecondEnsureDialog(this, false).builder()
                .setTitle(getString(R.string.loading_guide_confirm_hint))
                .setSubTitle(TextUtils.isEmpty(message) ? "扫码失败" : message)
                .setCenterButton("关闭", v -> {
                    errorDialogShowing = false;
                    requesting = false;
                    resumeScan();
                })
                .setCancelable(false)
                .show();
    }

    private void finishWithError(String message) {
        // Returns at once if already called, so only one result is set and finish is called once.
        if (finishedWithResult) {
            return;
        }
        finishedWithResult = true;
        requesting = false;
        Intent data = new Intent();
        data.putExtra(EXTRA_SCAN_ERROR, TextUtils.isEmpty(message) ? "扫码失败" : message);
        setResult(RESULT_OK, data);
        finish();
    }

}
