/*
 * Completes a refund task as either a fetch or a reject, using the order number and type taken
 * from the launching intent, a remark, and up to three photos from the camera or gallery. An
 * upload token is requested as soon as the screen is built and kept in a field, because submit
 * needs it whenever a photo is attached. On submit, a worker thread uploads each photo as a
 * multipart POST and collects the keys the server returns. It joins those keys with commas and
 * calls the fetch or reject API through Retrofit, and a response with code 100 closes the screen.
 * The imagePaths list is the shared state read by the thumbnail row, the removal dialog, the
 * result handler and submit.
 */
package com.brilalio.distribution.activity.refund;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.brilalio.distribution.R;
import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.base.BaseActivity;
import com.brilalio.distribution.base.new_base.BaseObserver;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.request.RefundSubmitBody;
import com.brilalio.distribution.config.GlobalConfig;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.CustomToast;
import com.brilalio.distribution.utils.FileUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 取回 / 拒收：备注 + 图片(≤3)
 */
public class RefundSubmitActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult compares against to tell a gallery pick from a camera
     * capture.
     */
    private static final int REQ_PICK = 4401;
    private static final int REQ_CAMERA = 4402;

    private TextView tvTitle;
    private TextView tvRemarkCount;
    private EditText etRemark;
    private LinearLayout llImages;
    /**
     * Absolute file paths of the chosen photos, in display order. Removal works by index into this
     * list, and the UI stops offering new photos once it holds three.
     */
    private final List<String> imagePaths = new ArrayList<>();

    /** 拍照写入的临时文件 */
    private File cameraOutFile;

    /**
     * Taken from the launching intent. A missing order number closes the screen. The type value
     * "fetch" selects the fetch title and API, and any other value, including null, selects
     * reject.
     */
    private String refundOrderNo;
    private String type;
    /**
     * Filled asynchronously by fetchToken and null until that call succeeds; submit refuses to
     * upload photos while it is empty.
     */
    private String qiniuToken;
    /**
     * Guards against double submission. It is set when submit starts and cleared only on failure
     * paths, so after a success the screen finishes instead of becoming usable again.
     */
    private boolean submitting;

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_refund_submit);
        refundOrderNo = getIntent().getStringExtra("refundOrderNo");
        type = getIntent().getStringExtra("type");
        etRemark = findViewById(R.id.et_refund_remark);
        tvRemarkCount = findViewById(R.id.tv_remark_count);
        llImages = findViewById(R.id.ll_images);
        tvTitle = findViewById(R.id.tv_title);
        TextView tvSubmit = findViewById(R.id.tv_refund_submit);
        View llLeft = findViewById(R.id.ll_left);

        // This check runs after the views are bound but before any listener is attached or the
        // token is requested, so a missing order number closes the screen without any network
        // call.
        if (BaseUtil.isEmpty(refundOrderNo)) {
            CustomToast.show(mContext, "缺少退货单号", 2000);
            finish();
            return;
        }
        if ("fetch".equals(type)) {
            tvTitle.setText("取回");
        } else {
            tvTitle.setText("拒收");
        }
        llLeft.setOnClickListener(v -> finish());
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length out of 100; for example, 37 characters
                // displays "37/100". This code only displays the length and does not cut the text.
                int n = s == null ? 0 : s.length();
                tvRemarkCount.setText(n + "/100");
            }
        });
        tvSubmit.setOnClickListener(v -> submit());
        // The token request starts right away so it can finish before the user submits. The slot
        // refresh then draws only the "+" slot, because no photos are chosen yet.
        fetchToken();
        refreshImageSlots();
    }

    @Override
    public void widgetClick(View v) {}

    @Override
    public void initData() {}

    /**
     * 重画图片区：已选缩略图 + 「＋」槽位（未满 3 张时）
     */
    private void refreshImageSlots() {
        // The whole row is rebuilt from imagePaths on every call, so each thumbnail's captured
        // index always matches its current list position after adds or removals.
        llImages.removeAllViews();
        // Dimension resources are returned in pixels and truncated to int for the layout params.
        int size = (int) getResources().getDimension(R.dimen.dp_60);
        int gap = (int) getResources().getDimension(R.dimen.dp_8);
        for (int i = 0; i < imagePaths.size(); i++) {
            final int idx = i;
            String p = imagePaths.get(i);
            FrameLayout cell = new FrameLayout(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Only cells after the first get a left gap, so the row has no leading margin.
            if (i > 0) {
                lp.leftMargin = gap;
            }
            cell.setBackgroundResource(R.drawable.bg_refund_upload_slot);
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(new File(p)).into(iv);
            iv.setOnClickListener(v -> confirmRemoveImage(idx));
            cell.addView(iv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            llImages.addView(cell, lp);
        }
        // The "+" slot appears only while there are fewer than three photos, and its gap follows
        // the same rule. With two photos it is the third cell and gets a margin; with none it is
        // the first cell and gets none.
        if (imagePaths.size() < 3) {
            FrameLayout add = new FrameLayout(this);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(size, size);
            if (!imagePaths.isEmpty()) {
                lp2.leftMargin = gap;
            }
            add.setBackgroundResource(R.drawable.bg_refund_upload_slot);
            TextView tv = new TextView(this);
            tv.setText("+");
            tv.setTextSize(28);
            tv.setTextColor(0xFF999999);
            tv.setGravity(Gravity.CENTER);
            add.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            add.setOnClickListener(v -> showImageSourceSheet());
            llImages.addView(add, lp2);
        }
    }

    private void confirmRemoveImage(int idx) {
        new AlertDialog.Builder(this)
                .setMessage("要移除这张图片吗？")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("移除", (dialog, which) -> {
                    // Bounds are checked against the list at confirm time. After a removal, later
                    // thumbnails shift down one place, and the redraw gives them their new
                    // indexes.
                    if (idx >= 0 && idx < imagePaths.size()) {
                        imagePaths.remove(idx);
                        refreshImageSlots();
                    }
                })
                .show();
    }

    /** 点「＋」：相机 / 相册 */
    private void showImageSourceSheet() {
        // The three-photo limit is enforced here as well as by hiding the "+" slot.
        if (imagePaths.size() >= 3) {
            CustomToast.show(this, "最多3张", Toast.LENGTH_SHORT);
            return;
        }
        // The source choices appear in a bottom sheet. Each option dismisses the dialog before
        // acting, and the window is pinned to the bottom at full width after its content is set.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialog);
        View window = getLayoutInflater().inflate(R.layout.dialog_refund_image_source, null, false);
        window.findViewById(R.id.tv_take_photo).setOnClickListener(v -> {
            dialog.dismiss();
            launchCamera();
        });
        window.findViewById(R.id.tv_pick_album).setOnClickListener(v -> {
            dialog.dismiss();
            // The gallery result comes back through onActivityResult with REQ_PICK as a content
            // URI in the returned intent.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQ_PICK);
        });
        window.findViewById(R.id.tv_cancel_sheet).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(window);
        dialog.setCanceledOnTouchOutside(true);
        Window dw = dialog.getWindow();
        if (dw != null) {
            dw.setGravity(Gravity.BOTTOM);
            dw.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private void launchCamera() {
        if (imagePaths.size() >= 3) {
            return;
        }
        // Each capture gets a new file in the app cache directory, named with a millisecond
        // timestamp. The field keeps the file so onActivityResult can find the photo, since the
        // camera writes it to EXTRA_OUTPUT.
        cameraOutFile = new File(getCacheDir(), "refund_capture_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android N on, file URIs cannot be handed to other apps. A FileProvider content URI
        // is used instead, with read and write grants, and its authority string must match a
        // declared provider. Older versions pass the plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.brilalio.distribution.fileprovider", cameraOutFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraOutFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Starting the capture can throw when no app handles the intent; the exception becomes a
        // toast instead of a crash.
        try {
            startActivityForResult(intent, REQ_CAMERA);
        } catch (Exception e) {
            CustomToast.show(this, "无法打开相机", Toast.LENGTH_SHORT);
        }
    }

    private void fetchToken() {
        // A debug flag picks one of two names to send with the token request. Only code 100 with
        // non-null content stores the token. Any other result just shows a toast and leaves the
        // token null, so a later submit with photos stops early.
        RetrofitUtil.getInstance().getServer()
                .getUploadToken(GlobalConfig.ISDEBUG ? "dpy-test-temp" : "tempimages")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        CustomToast.show(RefundSubmitActivity.this, "获取上传凭证失败", Toast.LENGTH_LONG);
                    }

                    @Override
                    protected void onSuccess(ResponseEntity<String> baseResult) throws Exception {
                        if (baseResult.getCode() == 100 && baseResult.getContent() != null) {
                            qiniuToken = baseResult.getContent();
                        } else {
                            CustomToast.show(RefundSubmitActivity.this, "获取上传凭证失败", Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The capture path is saved so that, if the activity is recreated while the camera app is
        // in front, it still knows where the photo was written.
        if (cameraOutFile != null) {
            outState.putString("cameraOutFile", cameraOutFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String p = savedInstanceState.getString("cameraOutFile");
        if (p != null) {
            cameraOutFile = new File(p);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a gallery result, FileUtil turns the URI into a file path, and an empty path is
        // dropped without notice. The return keeps the camera branch from running.
        if (requestCode == REQ_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = FileUtil.getRealPathFromURI(this, data.getData());
            if (!BaseUtil.isEmpty(path)) {
                imagePaths.add(path);
                refreshImageSlots();
            }
            return;
        }
        // A camera result never reads the returned intent. The photo is accepted only if the saved
        // file exists and holds at least one byte; otherwise a toast reports that no photo was
        // obtained.
        if (requestCode == REQ_CAMERA && resultCode == RESULT_OK && cameraOutFile != null) {
            if (cameraOutFile.exists() && cameraOutFile.length() > 0) {
                imagePaths.add(cameraOutFile.getAbsolutePath());
                refreshImageSlots();
            } else {
                CustomToast.show(this, "未获取到照片", Toast.LENGTH_SHORT);
            }
        }
    }

    private void submit() {
        // The flag is set on the UI thread before the worker starts, so a second tap during an
        // upload returns at once.
        if (submitting) {
            return;
        }
        submitting = true;
        // The remark and a copy of the path list are taken on the UI thread, so later edits to
        // imagePaths do not affect the upload loop.
        String remark = etRemark.getText() != null ? etRemark.getText().toString() : "";
        final List<String> paths = new ArrayList<>(imagePaths);
        new Thread(() -> {
            try {
                List<String> keys = new ArrayList<>();
                if (!paths.isEmpty()) {
                    // If there are photos but no token, the submit stops before any network call
                    // and clears the flag on the UI thread, so the user can retry.
                    if (BaseUtil.isEmpty(qiniuToken)) {
                        runOnUiThread(() -> {
                            submitting = false;
                            CustomToast.show(RefundSubmitActivity.this, "上传凭证未就绪", Toast.LENGTH_SHORT);
                        });
                        return;
                    }
                    OkHttpClient client = new OkHttpClient();
                    for (String path : paths) {
                        File f = new File(path);
                        // Missing files are skipped, so fewer keys than photos may be sent.
                        if (!f.exists()) {
                            continue;
                        }
                        // The key is "/deliveryman/", then the two-digit year and month as yy/MM,
                        // then a UUID with its four dashes removed, leaving 32 hex characters.
                        String key = "/deliveryman/"
                                + new SimpleDateFormat("yy/MM", Locale.CHINA).format(new Date())
                                + "/" + UUID.randomUUID().toString().replace("-", "");
                        // The multipart form carries three fields: the token, the chosen key, and
                        // the file itself with a generic image MIME type.
                        MultipartBody body = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("token", qiniuToken)
                                .addFormDataPart("key", key)
                                .addFormDataPart("file", f.getName(),
                                        RequestBody.create(MediaType.parse("image/*"), f))
                                .build();
                        Request req = new Request.Builder()
                                .url("https://upload-z2.qiniup.com")
                                .post(body)
                                .build();
                        // execute blocks until the response arrives, which is why this loop runs
                        // on its own thread. A non-success status throws into the catch, which
                        // abandons the remaining uploads and the submit call.
                        Response resp = client.newCall(req).execute();
                        if (!resp.isSuccessful()) {
                            throw new Exception("upload " + resp.code());
                        }
                        if (resp.body() != null) {
                            // The key sent to the server is the one echoed in the JSON response;
                            // optString yields an empty string if that field is absent.
                            String json = resp.body().string();
                            JSONObject jo = new JSONObject(json);
                            String k = jo.optString("key");
                            keys.add(k);
                        }
                    }
                }
                // The keys are joined with commas; for example, two uploads give "k1,k2", and no
                // photos give an empty string.
                String refundOrderImg = (keys.isEmpty() ? "" : TextUtils.join(",", keys));
                RefundSubmitBody req = new RefundSubmitBody(refundOrderNo, remark, refundOrderImg);
                Observable<ResponseEntity<Object>> api;
                // The type rule here is the same one that chose the title: "fetch" calls the
                // fetch-success API, and anything else calls reject.
                if ("fetch".equals(type)) {
                    api = RetrofitUtil.getInstance().getServer().refundTaskFetchSuccess(req);
                } else {
                    api = RetrofitUtil.getInstance().getServer().refundTaskReject(req);
                }
                // The call runs on the io scheduler and delivers its result on the main thread, so
                // the callbacks can show toasts and reset the flag directly.
                api.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Object>() {
                            @Override
                            protected void onSuccess(ResponseEntity<Object> model) throws Exception {
                                // Only code 100 finishes the screen. Any other code clears the
                                // flag and shows the server message, or a generic text when the
                                // message is null.
                                if (model.getCode() == 100) {
                                    CustomToast.show(RefundSubmitActivity.this, "提交成功", Toast.LENGTH_SHORT);
                                    RefundSubmitActivity.this.finish();
                                } else {
                                    submitting = false;
                                    CustomToast.show(RefundSubmitActivity.this,
                                            model.getMessage() != null ? model.getMessage() : "失败",
                                            Toast.LENGTH_LONG);
                                }
                            }

                            @Override
                            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                                submitting = false;
                                CustomToast.show(RefundSubmitActivity.this, "提交失败", Toast.LENGTH_SHORT);
                            }
                        });
            } catch (Exception e) {
                // Any exception from file, network or JSON work is reported on the UI thread with
                // its message, and the flag is cleared so the user can submit again.
                runOnUiThread(() -> {
                    submitting = false;
                    CustomToast.show(RefundSubmitActivity.this,
                            "提交异常: " + e.getMessage(), Toast.LENGTH_LONG);
                });
            }
        }).start();
    }
}
