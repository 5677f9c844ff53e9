/*
 * Runs the scan screen: a MyCaptureFragment with a custom layout reads codes from the camera, and
 * a gallery pick lets the user decode a code from a saved image. Every outcome is posted as a
 * Message with what 10006 to the Handler held by MyApplication, with arg1 1 and the text in obj,
 * or arg1 2 when nothing decoded; a success closes the screen, a failure restarts the preview
 * after 2000 ms. Picked images go first through QRCodeUtil, then through a downsampled file decode
 * fed to ZXing as luminance data. The static EventManager relays entry events to this screen's
 * counter, and onDestroy detaches the handler and listener.
 */
package com.brilalio.distribution.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.R;
import com.brilalio.distribution.base.APPLogger;
import com.brilalio.distribution.base.AppManager;
import com.brilalio.distribution.fragments.MyCaptureFragment;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.ImageUtil;
import com.brilalio.distribution.utils.QRCodeUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.HybridBinarizer;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.camera.PlanarYUVLuminanceSource;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Hashtable;

public class QRcodeActivity extends QRcodeBaseActivity {

    /*================================================扫码=处理=========================================================================*/
    private LinearLayout llLeft;
    private TextView tvTitle;
    /**
     * Static, so the flashlight state is shared by all instances. Each new screen starts with the
     * light off.
     */
    public static boolean isOpen;
    /**
     * Created in onCreate and reused to restart the preview after each result.
     */
    private MyCaptureFragment captureFragment;
    private String orderNo;
    /**
     * Shared Handler taken from MyApplication in onCreate; onDestroy clears both this reference
     * and the application's.
     */
    private Handler handler;
    private MyApplication app;
    private TextView tvTimes;
    private ImageView ivLight;
    /**
     * Count of events received through EventManager while this screen is the listener; shown in
     * tvTimes.
     */
    private int times = 0;
    /**
     * Path resolved by the gallery fallback; kept as a field between picks.
     */
    private String photo_path = "";
    /**
     * Reference to this screen's listener, so onDestroy can tell whether EventManager still points
     * at it.
     */
    private Event eventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        captureFragment = new MyCaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        // Camera scan results arrive through analyzeCallback, defined below.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
        ivLight = findViewById(R.id.iv_light);
        app = (MyApplication) getApplication();
        handler = app.getHandler();
        orderNo = getIntent().getStringExtra("orderNo");
        isOpen = false;
        initView();
        // Each onSomethingHappened call raises times by one and shows the running count; the third
        // event, for example, shows 3 entries.
        EventManager.setEventListener(eventListener = new Event() {
            @Override
            public void onSomethingHappened(String msg) {
                APPLogger.e("kzg", "*******************************msg:" + msg);
                times++;
                if (tvTimes != null) {
                    tvTimes.setText("扫描成功，已录入" + times + "单");
                    tvTimes.setVisibility(View.VISIBLE);
                }
            }
        });


        AppManager.getAppManager().addActivity(this);
    }

    /**
     * 初始化组件
     */
    private void initView() {
        tvTimes = findViewById(R.id.tv_times);
        // The counter stays hidden until the first event arrives.
        tvTimes.setVisibility(View.GONE);
        llLeft = findViewById(R.id.ll_left);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("扫一扫");
        llLeft.setOnClickListener(v -> {
            finish();
        });

        LinearLayout linear1 = this
                .findViewById(R.id.linear1);
        // Toggles the torch through CodeUtils.isLightEnable and swaps the icon: the close icon
        // while the light is on, the open icon while it is off.
        linear1.setOnClickListener(v -> {
            if (!isOpen) {
                CodeUtils.isLightEnable(true);
                isOpen = true;
                ivLight.setBackgroundResource(R.drawable.close_light_ico);
            } else {
                CodeUtils.isLightEnable(false);
                isOpen = false;
                ivLight.setBackgroundResource(R.drawable.open_light_ico);
            }
        });

        LinearLayout linear2 = this
                .findViewById(R.id.linear2);
        // Opens the system picker for any openable image; request code 9 routes the result to
        // onActivityResult.
        linear2.setOnClickListener(v -> {
                    Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
                    innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    innerIntent.setType("image/*");
                    startActivityForResult(innerIntent, 9);
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //当打开选择图片activity并选择好图片后，处理图片，然后解析
        if (requestCode == 9) {
            // A pick that returns no data does nothing.
            if (data != null) {
                Uri uri = data.getData();
                ContentResolver cr = this.getContentResolver();
                Bitmap bitmap;
                String qrCode = "";
                // The first attempt decodes the full-size image through QRCodeUtil; any exception
                // is printed and leaves qrCode empty for the fallback.
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
                    qrCode = QRCodeUtil.getStringFromQRCode(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Fallback: resolve a file path from the DATA column, or through ImageUtil when
                // that column is missing or null, then decode a downsampled copy.
                if (BaseUtil.isEmpty(qrCode)) {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
                    if (cursor.moveToFirst()) {
                        int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        photo_path = dataIndex >= 0 ? cursor.getString(dataIndex) : null;
                        if (photo_path == null) {
                            photo_path = ImageUtil.getImageAbsolutePath(this, data.getData());
                        }
                    }
                    cursor.close();
                    // parseBitmap returns an empty string for an empty or null path, so an
                    // unresolved path also ends in the failure branch.
                    qrCode = parseBitmap(photo_path);
                }
                // Failure keeps the screen open and restarts the preview after 2000 ms; success
                // posts the text and finishes.
                if (BaseUtil.isEmpty(qrCode)) {
                    Message message = new Message();
                    message.what = 10006;
                    message.arg1 = 2;
                    handler.sendMessage(message);
                    captureFragment.restartPreviewAfterDelay(2000);
                } else {
                    Message message = new Message();
                    message.what = 10006;
                    message.arg1 = 1;
                    message.obj = qrCode;
                    handler.sendMessage(message);
                    captureFragment.restartPreviewAfterDelay(2000);
                    finish();
                }
            }
        }
    }
    // 按目标尺寸采样解码图片
    public static Bitmap getSmallBitmap(String srcPath, int reqWidth,
                                        int reqHeight) {
        // Two-pass decode: the first call with inJustDecodeBounds only fills in the image size,
        // from which ImageUtil.calculateInSampleSize picks the sample factor; the second pass
        // decodes at that reduced size in RGB_565, which uses 2 bytes per pixel instead of the 4
        // of ARGB_8888. decodeFile returns null if the file cannot be decoded.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = ImageUtil.calculateInSampleSize(options, reqWidth,
                reqHeight);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        return BitmapFactory.decodeFile(srcPath, options);
    }

    private String recode(String str) {
        String formart = "";
        try {
            // If every character fits ISO-8859-1, those bytes are reread as GB2312; otherwise the
            // text is returned unchanged. An unsupported charset leaves an empty string.
            boolean ISO = Charset.forName("ISO-8859-1").newEncoder()
                    .canEncode(str);
            if (ISO) {
                formart = new String(str.getBytes("ISO-8859-1"), "GB2312");
                Log.i("1234      ISO8859-1", formart);
            } else {
                formart = str;
                Log.i("1234      stringExtra", formart);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return formart;
    }
    private String parseBitmap(String path) {
        if (BaseUtil.isEmpty(path)) return "";
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // Asks for a 300 by 300 target, so large photos are reduced before the per-pixel
        // conversion below.
        Bitmap bitmap = getSmallBitmap(path, 300, 300);
        opts.inJustDecodeBounds = false;
        // A file that cannot be decoded gives a null bitmap and an empty result.
        if (bitmap == null) {
            return "";
        }

        // Only the first width*height bytes hold luminance; the source is built over the full
        // frame with zero offsets, and HybridBinarizer turns it into black and white for the
        // reader.
        byte[] datas = rgb2YUV(bitmap);
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(datas, bitmap.getWidth(), bitmap.getHeight(),
                0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        MultiFormatReader multiFormatReader1 = new MultiFormatReader();
        // 解码
        try {
            // MultiFormatReader tries its default set of formats; when none matches,
            // NotFoundException is caught and an empty string returned.
            String content = multiFormatReader1.decode(bitmap1).getText();
            Log.e("123content", content);
            return content;
        } catch (NotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the application's handler too means later senders no longer reach this finished
        // screen's handler.
        handler = null;
        app.setHandler(null);
        // Clears the listener only if it is still this screen's own, so a newer scan screen that
        // has already registered stays connected.
        if (EventManager.mEvent == eventListener) {
            EventManager.setEventListener(null);
        }
    }

    /**
     * Called by the capture fragment: success posts arg1 1 with the text and closes the screen;
     * failure posts arg1 2 and restarts the preview after 2000 ms while staying open.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {

        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Log.e("result", "*******************************result:0000" + result);
            Message message = new Message();
            message.what = 10006;
            message.arg1 = 1;
            message.obj = result;
            handler.sendMessage(message);
            //重新开始扫码
            captureFragment.restartPreviewAfterDelay(2000);
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Message message = new Message();
            message.what = 10006;
            message.arg1 = 2;
            handler.sendMessage(message);
            //重新开始扫码
            captureFragment.restartPreviewAfterDelay(2000);
        }
    };

    /**
     * RGB转成YUV（只填充Y分量）
     *
     * @param bitmap
     * @return
     */
    public byte[] rgb2YUV(Bitmap bitmap) {
        // Builds a buffer of width*height*3/2 bytes whose first width*height bytes are each
        // pixel's luma in row order; the remaining bytes stay zero. A 300 by 200 image gives 90000
        // bytes, 60000 of them filled.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int len = width * height;

        byte[] yuv = new byte[len * 3 / 2];
        int y, u, v;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                // The alpha byte is masked off, so transparency has no effect on brightness.
                int rgb = pixels[i * width + j] & 0x00FFFFFF;
                int r = (rgb >> 16) & 0xFF;
                int g = (rgb >> 8) & 0xFF;
                int b = rgb & 0xFF;

                // Integer luma with rounding: white (255,255,255) gives (56100+128)>>8 = 219, plus
                // 16 = 235; black gives 0 + 16 = 16. The clamp below keeps y within 16 to 255.
                y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                y = y < 16 ? 16 : (y > 255 ? 255 : y);

                yuv[i * width + j] = (byte) y;
            }
        }
        return yuv;
    }

    /**
     * Holds a single static listener; setting a new one replaces the old, and raiseEvent does
     * nothing while none is set.
     */
    public static class EventManager {

        private static Event mEvent;

        public static void setEventListener(Event e) {
            mEvent = e;
        }

        /**
         * Calls the listener synchronously on the caller's thread.
         */
        public static void raiseEvent(String msg) {
            if (mEvent != null) {
                mEvent.onSomethingHappened(msg);
            }
        }
    }

    /**
     * Callback used by EventManager; this screen's implementation counts the calls.
     */
    public interface Event {
        public void onSomethingHappened(String msg);
    }
}
