/*
 * Collects the delivery proof for one order, a product photo, a receipt photo, and a before and
 * after temperature, then submits them through the presenter. Each photo slot holds one image:
 * tapping a grid stores the slot in selectType, asks for storage permission, and then opens the
 * camera or, when a stored setting allows, the album. A camera shot is stamped with the server's
 * time and copied into the public gallery. Each chosen file goes through a delayed MyHandler
 * message to a background task that re-encodes it, and then to the presenter's upload, whose
 * LiveData result stores the URL for the slot named by uploadType. Order identifiers come from
 * intent extras and are read back through the getters.
 */
package com.brilalio.distribution.activity.order;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.brilalio.distribution.R;
import com.brilalio.distribution.activity.address.PhotoBrowserActivity;
import com.brilalio.distribution.adapter.HumorImgAndVideoAdpter;
import com.brilalio.distribution.base.AppManager;
import com.brilalio.distribution.base.ThreadPool;
import com.brilalio.distribution.base.databing.BaseActivity;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.home.HumorImgAndVideoBean;
import com.brilalio.distribution.config.GlobalConfig;
import com.brilalio.distribution.contract.UploadOrderInfoContract;
import com.brilalio.distribution.databinding.ActivityUploadOrderinfoBinding;
import com.brilalio.distribution.modle.UploadOrderInfoModel;
import com.brilalio.distribution.presenter.UploadOrderPresenter;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.CustomToast;
import com.brilalio.distribution.utils.FileUtil;
import com.brilalio.distribution.utils.ImageUtil;
import com.brilalio.distribution.utils.RecyclerViewPerf;
import com.brilalio.distribution.utils.SharePreferenceUtil;
import com.brilalio.distribution.views.ActionSheet;
import com.brilalio.zdkworklib.photoview.LQRPhotoSelectUtils;
import com.brilalio.zdkworklib.utils.BitmapUtil;
import com.brilalio.zdkworklib.utils.FileSizeUtil;
import com.brilalio.zdkworklib.utils.ObjectUtils;
import com.jaiky.imagespickers.ImageConfig;
import com.jaiky.imagespickers.utils.TimeUtils;
import com.vector.update_app.utils.permission.StoragePermissionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the contract's view. Two parallel sets of fields are kept in step by index: the set with
 * no suffix is the product photo, and the set with suffix 2 is the receipt.
 */
public class Activity_UploadOrderInFo extends BaseActivity<UploadOrderPresenter, ActivityUploadOrderinfoBinding> implements UploadOrderInfoContract.View {

    private static final int SHOW_PHOTO_HANDER = 101;
    /**
     * The temperature picker built last, kept so that a second tap while it is showing does
     * nothing instead of stacking another picker.
     */
    OptionsPickerView pvOptions;
    /**
     * Request codes matched in onActivityResult for a multi-image result that carries a
     * select_result path list; 0x17 fills the product slot and 0x18 the receipt slot.
     */
    public static final int CHECK_MULIMAGE_REQUEST = 0x17;// 多选图片
    public static final int CHECK_MULIMAGE_REQUEST2 = 0x18;// 多选图片
    /**
     * Message code for MyHandler that starts processing every path of the product slot;
     * HANDLER_UPLOAD_SUCCESS2 does the same for the receipt slot.
     */
    public static final int HANDLER_UPLOAD_SUCCESS = 10010;

    /**
     * Grid adapters for the product slot and the receipt slot; each one shows the bean list with
     * the same suffix.
     */
    private HumorImgAndVideoAdpter adapter;
    private HumorImgAndVideoAdpter adapter2;
    /**
     * Rows shown by the grids. Index i here matches index i of the selectedImgPaths and
     * picturePaths lists with the same suffix, and the pick, delete and result code keep the three
     * lists in step.
     */
    public ArrayList<HumorImgAndVideoBean> lists;
    public ArrayList<HumorImgAndVideoBean> lists2;
    private Activity activity;
    private ImageConfig imageConfig;
    /**
     * Server URLs of the uploaded product and receipt images, set by the upload LiveData observer
     * and null until an upload succeeds.
     */
    private String productDetailImageURL;
    private String receiptImageURL;
    /**
     * Order identifiers copied from intent extras; they stay null when the activity starts without
     * extras.
     */
    private String orderNo;
    private String deliveryNo;
    private String deliverymanId;
    /**
     * Temperatures as text in degrees Celsius. preTemperature may come from extras and otherwise
     * defaults to -18, afterTemperature always starts at -10, and the picker can replace either.
     */
    private String preTemperature;
    private String afterTemperature;
    /**
     * Which slot the next pick belongs to: 0 is the product photo (lists, adapter,
     * selectedImgPaths, picturePaths), 1 is the receipt (the "2" collections).
     */
    private int selectType;
    /** Which slot the photo being uploaded belongs to, with the same values as selectType. */
    private int uploadType;
    /**
     * Launches the camera or album and reports the file through onFinish; onActivityResult and the
     * instance-state calls must be forwarded to it.
     */
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;
    /**
     * Used directly, outside the presenter, only to fetch the server time for the photo watermark.
     */
    private UploadOrderInfoModel uploadOrderInfoModel = new UploadOrderInfoModel();

    /** 是否为拍照来源，拍照时需加时间水印 */
    private boolean isSelectTakePhoto;
    public static final int HANDLER_UPLOAD_SUCCESS2 = 10011;
    private String licensePlateNumber;

    public Activity getActivity() {
        return activity;
    }

    /**
     * Accessors return the fields as they stand, so any of them may be null.
     */
    public String getOrderNo() {
        return orderNo;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public String getDeliverymanId() {
        return deliverymanId;
    }

    public String getAfterTemperature() {
        return afterTemperature;
    }

    public String getPreTemperature() {
        return preTemperature;
    }

    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    @Override
    protected UploadOrderPresenter createPresenter() {
        return new UploadOrderPresenter();
    }

    /**
     * Setup order matters: extras are read before the temperature defaults so that a passed-in
     * preTemperature wins, the path lists are created before any pick, and the adapters exist
     * before addListener attaches callbacks to them.
     */
    @Override
    public void initWidget() {
        activity = this;
        getPreviousParameter();
        mBinding.btSetDeliveryStatus.setOnClickListener(this);
        mBinding.rlTemperature.setOnClickListener(this);
        mBinding.rlTemperaturePre.setOnClickListener(this);
        // The setting is a static global, so it stays 1 after this screen closes.
        GlobalConfig.MULTI_SELECTION_IMG = 1;//只允许单选一个
        lists = new ArrayList<>();
        lists2 = new ArrayList<>();
        picturePaths = new ArrayList<>();
        picturePaths2 = new ArrayList<>();
        mBinding.includeTitle.tvTitle.setText("上传信息");
        // Set unconditionally, so the isEmpty check below always passes on this path.
        afterTemperature =  "-10";
        // Example: extras carrying "-5" show "-5 ℃", while a missing or empty value falls back to
        // "-18 ℃".
        if(!BaseUtil.isEmpty(preTemperature)) {
            mBinding.tvTemperaturePre.setText(String.format("%s ℃", preTemperature));
        } else{
            preTemperature =  "-18";
            mBinding.tvTemperaturePre.setText(String .format("%s ℃", preTemperature));
        }
        if(!BaseUtil.isEmpty(afterTemperature))
        mBinding.tvTemperature.setText(String.format("%s ℃", afterTemperature));
        initRecyclerView();
        addListener();
        // Asks the presenter for the upload token once, during setup.
        mPresenter.getUploadToken();
        mBinding.setMyClick(this);
    }

    /**
     * Copies the five extras into fields; a missing key leaves its field null.
     */
    private void getPreviousParameter() {
        Bundle bundleExtra = getIntent().getExtras();
        if(bundleExtra != null) {
            deliverymanId = bundleExtra.getString("deliverymanId");
            orderNo = bundleExtra.getString("orderNo");
            deliveryNo = bundleExtra.getString("deliveryNo");
            preTemperature = bundleExtra.getString("preTemperature");
            licensePlateNumber = bundleExtra.getString("licensePlateNumber");
        }

    }


    /**
     * Both grids show three columns.
     */
    private void initRecyclerView() {
        mBinding.precleView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new HumorImgAndVideoAdpter(this, lists);
        mBinding.precleView.setAdapter(adapter);

        mBinding.precleView2.setLayoutManager(new GridLayoutManager(this, 3));
        adapter2 = new HumorImgAndVideoAdpter(this, lists2);
        mBinding.precleView2.setAdapter(adapter2);
        RecyclerViewPerf.applyDefaultListOptimizations(mBinding.precleView);
        RecyclerViewPerf.applyDefaultListOptimizations(mBinding.precleView2);
    }

    /**
     * Wires the two grid callbacks, the photo helper's result and the two presenter LiveData
     * streams; the observers are bound to this activity's lifecycle.
     */
    private void addListener() {
        adapter.setOnMyItemClick(new HumorImgAndVideoAdpter.OnMyItemClick() {
            @Override
            public void VideoClick() {
            }

            @Override
            public void addData() {
                // Any add in the first grid targets the product slot, and a new pick replaces the
                // existing image instead of adding a second one.
                selectType = 0;
                initPermission();
            }

            @Override
            public void addDataNoVideo() {
                selectType = 0;
                initPermission();
            }

            @Override
            public void ImageClick(int position) {
                // Tapping an existing image also starts a new pick rather than a preview.
                selectType = 0;
                initPermission();
            }

            @Override
            public void deleteItem(int position) {
                // Removes the entry from the rows and both path lists, then redraws the whole grid
                // because the later positions shift.
                MyImageDeleteItem(position, lists, selectedImgPaths, picturePaths);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void ImageLongClick(int position) {
            }
        });

        adapter2.setOnMyItemClick(new HumorImgAndVideoAdpter.OnMyItemClick() {
            @Override
            public void VideoClick() {
            }

            @Override
            public void addData() {
                // Same flow as the first grid, but for the receipt slot.
                selectType = 1;
                initPermission();
            }

            @Override
            public void addDataNoVideo() {
                selectType = 1;
                initPermission();
            }

            @Override
            public void ImageClick(int position) {
                selectType = 1;
                initPermission();
            }

            @Override
            public void deleteItem(int position) {
                MyImageDeleteItem(position, lists2, selectedImgPaths2, picturePaths2);
                adapter2.notifyDataSetChanged();
            }

            @Override
            public void ImageLongClick(int position) {
            }
        });

        // onFinish needs both the file and its Uri to be non-null and the path to be non-empty
        // before anything is stored.
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, new LQRPhotoSelectUtils.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {

                if (outputFile != null && outputUri != null) {
                    String path = outputFile.getAbsolutePath();
                    if (path == null || path.length() == 0) {
                        Log.e("ZDK", "onActivityResult image callback empty path");
                        showToast("图片路径异常，请重试");
                        return;
                    }
                    // A camera shot enters the slot only after the server time arrives. On any
                    // failure the shot is dropped and the gallery flag is cleared, so a later call
                    // cannot index it.
                    if (isSelectTakePhoto) {
                        //拍照完成：先请求服务器时间，再打印水印并复制到公共目录
                        uploadOrderInfoModel.getCurrentDateTime(new OnResponseCallback<Long>() {
                            @Override
                            public void onSuccess(ResponseEntity<Long> response) throws Exception {
                                // 100 is the success code here; a null or zero timestamp is
                                // rejected.
                                if (response.getCode() == 100) {
                                    if (ObjectUtils.isEmpty(response.getContent()) || response.getContent() == 0) {
                                        showToast("时间格式错误");
                                        shouldIndexCapturedImageInGallery = false;
                                        return;
                                    }
                                    // The pattern gives the date with hours and minutes, without
                                    // seconds.
                                    String watermarkText = TimeUtils.timeFormat(response.getContent(), "yyyy.MM.dd HH:mm");
                                    // makePhoto gets the same path that is stored and indexed
                                    // next, so the slot and the gallery copy both use whatever it
                                    // writes to that file.
                                    BitmapUtil.makePhoto(Activity_UploadOrderInFo.this, path, watermarkText);
                                    setImgResultDeal(path);
                                    maybeIndexCameraCaptureInGallery(path);
                                } else {
                                    showToast(response.getMessage());
                                    shouldIndexCapturedImageInGallery = false;
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable, boolean b) throws Exception {
                                showToast(throwable.getMessage());
                                shouldIndexCapturedImageInGallery = false;
                            }
                        });
                    } else {
                        //从相册选取，不需要写入公共相册
                        setImgResultDeal(path);
                    }
                } else {
                    Log.e("ZDK", "onActivityResult image callback empty: outputFile/outputUri is null");
                    showToast("图片获取失败，请重试");
                }
            }
        }, false);

        // Each successful upload delivers its URL here. The slot is chosen by uploadType, which
        // onPostExecute sets just before it starts the upload.
        mPresenter.getUploadImaSuccessLive().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String imgUrl) {
                // The slot is the one whose photo was uploaded, so a slot switch in between does
                // not move the URL.
                if (uploadType == 0) {//经营后产品照
                    productDetailImageURL = imgUrl;
                    adapter.notifyDataSetChanged();
                } else { //收货单
                    receiptImageURL = imgUrl;
                    adapter2.notifyDataSetChanged();
                }
            }
        });

        // On true, shows a two-second toast and closes the screen through AppManager; false leaves
        // the screen open for another try.
        mPresenter.getSubmitRecordSuccessLive().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                if(success) {
                    CustomToast.show(mContext, "操作成功", 2000);
                    AppManager.getAppManager().finishActivity(Activity_UploadOrderInFo.this);
                }
            }
        });


    }

    /**
     * Makes path the only image of the slot named by selectType: the rows and both path lists are
     * cleared and refilled with it, row 0 is redrawn, and processing is queued 200 ms later
     * through MyHandler. Example: /x/a.jpg with selectType 1 leaves lists2, picturePaths2 and
     * selectedImgPaths2 each holding one entry for it.
     */
    final void setImgResultDeal(String path) {
        Log.e("ZDK", "图片地址:--" + path);
        if (selectType == 0) {
            lists.clear();
            picturePaths.clear();
            selectedImgPaths.clear();
            selectedImgPaths.add(path);
            picturePaths.add(path);
            HumorImgAndVideoBean imageBean = new HumorImgAndVideoBean();
            imageBean.path = path;
            // fileName is the millisecond clock with "0" appended as text; a clock of 1234 gives
            // "12340".
            imageBean.fileName = System.currentTimeMillis() + "0";
            lists.add(imageBean);
            adapter.notifyItemChanged(0);
            // Processing runs from the message queue after this call returns, and onDestroy drops
            // the message if the screen closes first.
            myHandler.sendEmptyMessageDelayed(HANDLER_UPLOAD_SUCCESS, 200);
        } else {
            lists2.clear();
            picturePaths2.clear();
            selectedImgPaths2.clear();
            selectedImgPaths2.add(path);
            picturePaths2.add(path);
            HumorImgAndVideoBean imageBean = new HumorImgAndVideoBean();
            imageBean.path = path;
            imageBean.fileName = System.currentTimeMillis() + "0";
            lists2.add(imageBean);
            adapter2.notifyItemChanged(0);
            myHandler.sendEmptyMessageDelayed(HANDLER_UPLOAD_SUCCESS2, 200);
        }
    }

    public String getProductDetailImageURL() {
        return productDetailImageURL;
    }

    public String getReceiptImageURL() {
        return receiptImageURL;
    }

    /** 配送员在送达时是否允许从相册上传图片 */
    private boolean isDeliverymanAlbumUploadEnabled() {
        // Only a stored value equal to "true", ignoring case and surrounding spaces, enables the
        // album. " TRUE " counts, while null, "yes" and "1" do not.
        String deliverymanCanUploadAlbumWhenDeliveried =
                SharePreferenceUtil.getInstense().getKeyValue("DELIVERYMAN_CAN_UPLOAD_ALBUM_WHEN_DELIVERIED");
        return deliverymanCanUploadAlbumWhenDeliveried != null
                && "true".equalsIgnoreCase(deliverymanCanUploadAlbumWhenDeliveried.trim());
    }

    /**
     * The gallery flag is reset first so that a cancelled action sheet leaves nothing armed. When
     * the album is not allowed, the camera opens directly with no menu.
     */
    public void showPhotoSelectPop() {
        shouldIndexCapturedImageInGallery = false;
        if (!isDeliverymanAlbumUploadEnabled()) {
            isSelectTakePhoto = true;
            shouldIndexCapturedImageInGallery = true;
            mLqrPhotoSelectUtils.getPicFromCamera();
            return;
        }
        ActionSheet actionSheet = new ActionSheet(this);
        actionSheet.setTitle("请选择图片来源");
        actionSheet.addMenuItem("拍照").addMenuItem("从相册选择");
        // Items are matched by their label text, so these strings must stay equal to the ones
        // passed to addMenuItem.
        actionSheet.setMenuListener(new ActionSheet.MenuListener() {
            @Override
            public void onCancel() {
                return;
            }

            @Override
            public void onItemSelected(int which, String item) {
                if ("拍照".equals(item)) {
                    isSelectTakePhoto = true;
                    shouldIndexCapturedImageInGallery = true;
                    mLqrPhotoSelectUtils.getPicFromCamera();
                } else if ("从相册选择".equals(item)) {
                    // Album picks are neither watermarked nor copied to the gallery.
                    isSelectTakePhoto = false;
                    shouldIndexCapturedImageInGallery = false;
                    mLqrPhotoSelectUtils.selectPhoto();
                }
            }
        });
        actionSheet.show();
    }

    /** 为 true 时将相机拍摄的图片写入公共相册 */
    boolean shouldIndexCapturedImageInGallery;

    /**
     * Copies at most once per armed capture: the flag is cleared before copying, so a repeat call
     * for the same shot returns at once.
     */
    final void maybeIndexCameraCaptureInGallery(String path) {
        if (!shouldIndexCapturedImageInGallery) {
            return;
        }
        shouldIndexCapturedImageInGallery = false;
        indexCapturedImageInPublicGallery(path);
    }

    /** 登记配送上传时拍摄的图片，便于在系统相册（Pictures/BrilaLio）中查看 */
    private void indexCapturedImageInPublicGallery(String sourcePath) {
        // A missing path, or one that is not an existing regular file, is skipped without a
        // message.
        if (BaseUtil.isEmpty(sourcePath)) {
            return;
        }
        File sourceFile = new File(sourcePath);
        if (!sourceFile.exists() || !sourceFile.isFile()) {
            return;
        }
        // From Android 10 the image is copied through MediaStore: a row is inserted as pending,
        // the bytes are streamed into it, and clearing IS_PENDING then publishes it under
        // Pictures/BrilaLio.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String displayName = sourceFile.getName();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + File.separator + "BrilaLio");
            // Pending keeps the half-written entry hidden from other apps until the update below
            // clears it.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            Uri insertedUri = null;
            try {
                insertedUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (insertedUri == null) {
                    return;
                }
                // The try-with-resources closes both streams before IS_PENDING is cleared. A null
                // output stream deletes the inserted row, so no empty entry is left.
                try (InputStream in = new FileInputStream(sourceFile);
                        OutputStream out = getContentResolver().openOutputStream(insertedUri)) {
                    if (out == null) {
                        getContentResolver().delete(insertedUri, null, null);
                        return;
                    }
                    // Copies in 8 KB chunks until read returns -1 at end of file.
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    while ((bytesRead = in.read(buffer)) != -1) {
                        out.write(buffer, 0, bytesRead);
                    }
                    out.flush();
                }
                values.clear();
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                getContentResolver().update(insertedUri, values, null, null);
            } catch (IOException | SecurityException e) {
                Log.e("ZDK", "indexCapturedImageInPublicGallery", e);
                if (insertedUri != null) {
                    try {
                        getContentResolver().delete(insertedUri, null, null);
                    } catch (Exception ignored) {
                    }
                }
            }
        } else {
            // Before Android 10 the file is only scanned where it already is; it is not copied
            // into Pictures/BrilaLio.
            MediaScannerConnection.scanFile(
                    this,
                    new String[] {sourcePath},
                    new String[] {"image/jpeg"},
                    null);
        }
    }

    /*
     * 申请存储权限，通过后选择图片
     * */
    private void initPermission() {
        // Opens the source choice only after storage permission is granted; on denial nothing
        // happens, so the tap has no visible effect. The caller has already stored the slot in
        // selectType.
        StoragePermissionUtils.requirePermission(Activity_UploadOrderInFo.this, new StoragePermissionUtils.OnPermissionListener() {
            @Override
            public void onGranted() {
                selectLocalImg(selectType);
            }

            @Override
            public void onDenied() {

            }

            @Override
            public void onNotGranted() {

            }
        }, true);

    }

    /**
     * Removes index position from the rows and the processed-path list, and trims picturePaths
     * only when it is long enough. The caller redraws the grid.
     */
    private void MyImageDeleteItem(int position, ArrayList<HumorImgAndVideoBean> lists, ArrayList<String> selectedImgPaths, ArrayList<String> picturePaths) {
        lists.remove(position);
        selectedImgPaths.remove(position);
        if (position < picturePaths.size()) {
            picturePaths.remove(position);
        }
    }

    /**
     * Copies the originally picked paths into an array and opens the preview at position, so the
     * preview shows the picked files, not the processed copies.
     */
    private void MyImageClick(int position, ArrayList<String> picturePaths) {
        String[] strings = new String[picturePaths.size()];
        for (int i = 0; i < picturePaths.size(); i++) {
            strings[i] = picturePaths.get(i);
        }
        PhotoBrowserActivity.startPreview(this, position, strings, R.mipmap.ic_question_add, false);
    }

    /**
     * Asks for confirmation before doing the same removal as MyImageDeleteItem, and returns at
     * once when the slot is empty. Button index 1 confirms; seType 1 redraws the receipt grid, and
     * any other value redraws the product grid.
     */
    private void MyImageLongClick(int position, ArrayList<HumorImgAndVideoBean> lists, ArrayList<String> selectedImgPaths, ArrayList<String> picturePaths, int seType) {
        if (selectedImgPaths.size() == 0) return;
        AlertView mAlertView = new AlertView("提示", "确定删除这张照片吗？", null, new String[]{"取消", "确定"}, null, mContext, AlertView.Style.Alert, (object, position1) -> {
            if (position1 == 1) {
                lists.remove(position);
                selectedImgPaths.remove(position);
                if (position < picturePaths.size()) {
                    picturePaths.remove(position);
                }
                if (seType == 1) {
                    adapter2.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        mAlertView.show();
    }

    /**
     * Opens the source choice; the slot is read later from the selectType field, when
     * setImgResultDeal receives the photo.
     */
    private void selectLocalImg(int selectType) {
        showPhotoSelectPop();
    }

    /**
     * Asks the presenter for system configuration every time the screen comes to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.fetchSystemConfigOnShow();
        }
    }

    /**
     * Handles the back button, submission and the two temperature rows; argument 0 edits the
     * pre-delivery temperature and 1 the post-delivery one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.bt_set_delivery_status://提交
                mPresenter.submitRecord();
                break;
            case R.id.rl_temperature://送货后温度
                initDeliveryTemperature(1);
                break;
            case R.id.rl_temperature_pre: //送货前温度
                initDeliveryTemperature(0);
                break;
        }
    }

    /**
     * Builds a fresh one-column picker of whole degrees on each call.
     */
    private void initDeliveryTemperature(int index) {
        if (pvOptions != null && pvOptions.isShowing()) {
            return;
        }
        ArrayList<String> datas = new ArrayList<>();
        // Counts from 15 down to -18 inclusive, 34 values. After the reverse the list runs -18,
        // -17 … 15, so picker index 0 is "-18" and index 33 is "15".
        for (int i = 15; i > -19; i--) {
            datas.add(i + "");
        }
        Collections.reverse(datas); //反转
        //条件选择器
        pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            if (options1 < datas.size()) {
                // Example: options1 12 gives "-6". Argument 0 stores it in preTemperature and any
                // other value in afterTemperature, and the label shows "-6 ℃".
                String tx = datas.get(options1);
                if (index == 0) {
                    preTemperature = tx;
                    mBinding.tvTemperaturePre.setText(tx + " ℃");
                } else {
                    mBinding.tvTemperature.setText(tx + " ℃");
                    afterTemperature = tx;
                }
            }
        }).setOptionsSelectChangeListener((options1, options2, options3) -> {
            String str = "options1: " + options1;
        }).setDecorView(getWindow().getDecorView().findViewById(R.id.ll_center_fragment_root)).build();

        // Fills the single column with the list built above.
        pvOptions.setPicker(datas);
        pvOptions.show();

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_upload_orderinfo;
    }

    /**
     * Hands the bundle to the photo helper so that its own state is saved and restored together
     * with the activity's.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mLqrPhotoSelectUtils.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mLqrPhotoSelectUtils.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * The photo helper sees every result first. A NullPointerException from it is logged with the
     * request details and turned into a toast instead of a crash, and the multi-image branches
     * still run afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (mLqrPhotoSelectUtils != null) {
                mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
            }
        } catch (NullPointerException e) {
            Log.e("ZDK", "attachToActivityForResult NPE, requestCode=" + requestCode
                    + ", resultCode=" + resultCode + ", data=" + data, e);
            showToast("图片处理异常，请重新拍照");
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A multi-image result replaces the whole slot with the returned paths, redraws each row
        // and queues processing for all of them; a null data Intent leaves the slot untouched.
        if (requestCode == CHECK_MULIMAGE_REQUEST) {
            if (data != null) {
                ArrayList<String> extras = data.getStringArrayListExtra("select_result");
                lists.clear();
                picturePaths.clear();
                selectedImgPaths.clear();
                selectedImgPaths.addAll(extras);
                picturePaths.addAll(extras);
                Map<String, String> maps = new HashMap<>();
                for (int i = 0; i < extras.size(); i++) {
                    HumorImgAndVideoBean imageBean = new HumorImgAndVideoBean();
                    imageBean.path = extras.get(i);
                    // fileName appends the index to the clock as text; clock 1234 with i 2 gives
                    // "12342".
                    imageBean.fileName = "" + System.currentTimeMillis() + i;
                    lists.add(imageBean);
                    adapter.notifyItemChanged(i);
                }
                myHandler.sendEmptyMessageDelayed(HANDLER_UPLOAD_SUCCESS, 200);
            }
        } else if (requestCode == CHECK_MULIMAGE_REQUEST2 && data != null) {
            ArrayList<String> extras = data.getStringArrayListExtra("select_result");
            lists2.clear();
            picturePaths2.clear();
            selectedImgPaths2.clear();
            selectedImgPaths2.addAll(extras);
            picturePaths2.addAll(extras);
            Map<String, String> maps = new HashMap<>();
            for (int i = 0; i < extras.size(); i++) {
                HumorImgAndVideoBean imageBean = new HumorImgAndVideoBean();
                imageBean.path = extras.get(i);
                imageBean.fileName = "" + System.currentTimeMillis() + i;
                lists2.add(imageBean);
                adapter2.notifyItemChanged(i);
            }
            myHandler.sendEmptyMessageDelayed(HANDLER_UPLOAD_SUCCESS2, 200);
        }
    }

    /**
     * Paths sent for processing and upload. Each entry starts as the picked path and is swapped by
     * onPostExecute for the processed copy, while picturePaths keeps the picked path.
     */
    private ArrayList<String> selectedImgPaths = new ArrayList<>();
    private ArrayList<String> selectedImgPaths2 = new ArrayList<>();
    /**
     * Created in initWidget, so they are null before it runs.
     */
    private ArrayList<String> picturePaths;
    private ArrayList<String> picturePaths2;

    /**
     * Carries the delayed start of processing and the per-row redraw requests.
     */
    private MyHandler myHandler = new MyHandler(this);

    /**
     * Returns the field itself when it has entries, so the caller sees later changes; otherwise it
     * returns a new empty list.
     */
    @Override
    public ArrayList<String> getImageurls() {
        if (selectedImgPaths.size() > 0) {
            return selectedImgPaths;
        }
        return new ArrayList<>();
    }

    @Override
    public ArrayList<String> getImageurls2() {
        if (selectedImgPaths2.size() > 0) {
            return selectedImgPaths2;
        }
        return new ArrayList<>();
    }

    /**
     * Dispatches on msg.what, and skips all work once the weakly held activity has been collected.
     */
    class MyHandler extends Handler {
        WeakReference<Activity> mWeakReference;

        MyHandler(Activity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final Activity activity = mWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case HANDLER_UPLOAD_SUCCESS://处理照片
                        // Starts one background task per path, each given its index so it can
                        // update the matching row.
                        for (int i = 0; i < selectedImgPaths.size(); i++) {
                            dealImage(selectedImgPaths.get(i), i, 0);
                        }
                        break;
                    case HANDLER_UPLOAD_SUCCESS2://处理照片
                        for (int i = 0; i < selectedImgPaths2.size(); i++) {
                            dealImage(selectedImgPaths2.get(i), i, 1);
                        }
                        break;
                    // Codes 12 and 13 both redraw row arg1 of the product grid; code 15 redraws
                    // that row in the receipt grid.
                    case SHANG_SUCCESS:
                    case SHANG_PORESS:
                        adapter.notifyItemChanged(msg.arg1);
                        break;
                    case SHANG_PORESS2:
                        adapter2.notifyItemChanged(msg.arg1);
                        break;
                }
            }
        }
    }

    private static final int SHANG_PORESS = 13;
    private static final int SHANG_PORESS2 = 15;
    private static final int SHANG_SUCCESS = 12;


    /**
     * Creates and starts the task from a ThreadPool thread; type 0 is the product slot and 1 the
     * receipt slot.
     */
    private void dealImage(final String path, int position, int type) {
        ThreadPool.runThread(() -> new BitmapDealWorkerTask(type, position).execute(path));
    }

    /**
     * Writes a re-encoded copy of path under the app's external files dir in dpy/upload, named by
     * the clock with .png, and returns its absolute path. It returns null when that dir is
     * unavailable or ImageUtil.LcmBit reports failure; exists is only logged.
     */
    private String cutImage(String path) {
        String fileName = getFileName();
        File externalFilesDir = getExternalFilesDir(null);
        if (externalFilesDir == null) {
            Log.e("ffc", "external files dir is null, cannot save image");
            return null;
        }
        File root = new File(externalFilesDir, "dpy/upload/");
        FileUtil.makeRootDirectory(root.getAbsolutePath());
        String photoName = new File(root, fileName).getAbsolutePath();
        boolean exists = new File(photoName).exists();
        boolean success = ImageUtil.LcmBit(path, photoName);
        Log.e("ffc", exists + "  success==" + success + " srcPath==  " + path + " photoName= " + photoName);
        if (success) {
            Log.e("ffc", " success==" + success + " photoName= " + photoName);
            return photoName;
        }
        return null;
    }

    /**
     * Two calls within the same millisecond return the same name.
     */
    public static String getFileName() {
        return System.currentTimeMillis() + ".png";
    }


    /**
     * Drops queued messages so that no delayed processing or redraw runs for a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void initData() {
    }


    /**
     * Processes one image in the background and then starts its upload; type and position name the
     * slot and the row.
     */
    class BitmapDealWorkerTask extends AsyncTask<String, Void, String> {
        private int type;//0：产品照 1：收货单
        private int position;

        public BitmapDealWorkerTask(int type, int position) {
            this.type = type;
            this.position = position;
        }

        @Override
        protected String doInBackground(String... strings) {
            // A file above 3,048,576 bytes after re-encoding gets a second compression pass; a
            // smaller one is uploaded as re-encoded.
            String compress_path = cutImage(strings[0]);
            if (FileSizeUtil.getFileSize(compress_path) > 3048576L) {
                compress_path = BitmapUtil.compressImage(mContext, compress_path, false);
            }
            return compress_path;
        }

        @Override
        protected void onPostExecute(String img_path) {
            super.onPostExecute(img_path);
            // An empty result stops here with a toast, so the slot keeps its picked path and
            // nothing is uploaded.
            if (BaseUtil.isEmpty(img_path)) {
                showToast("图片处理失败，请重试");
                return;
            }
            if (type == 1) {
                // The index checks skip the row update and the path swap when the slot has shrunk
                // since the task started, for example after a delete.
                if (position < lists2.size()) {
                    // proess 100 marks the row finished, and the message asks MyHandler to redraw
                    // just that row.
                    lists2.get(position).proess = 100;
                    Message message = myHandler.obtainMessage();
                    message.what = SHANG_PORESS2;
                    message.arg1 = position;
                    myHandler.sendMessage(message);
                }
                if (position < selectedImgPaths2.size()) {
                    selectedImgPaths2.set(position, img_path);
                }
            } else {
                if (position < lists.size()) {
                    lists.get(position).proess = 100;
                    Message message = myHandler.obtainMessage();
                    message.what = SHANG_PORESS;
                    message.arg1 = position;
                    myHandler.sendMessage(message);
                }
                if (position < selectedImgPaths.size()) {
                    selectedImgPaths.set(position, img_path);
                }
            }

            //上传到服务器
            uploadType = type;
            // uploadType is set just before this call so that the LiveData observer files the
            // returned URL under this slot.
            mPresenter.upLoadImgServer(img_path);
        }
    }
}
