// Stand-in for android-zxingLibrary's CaptureFragment (not served here): inflates the layout given
// by CodeUtils.setFragmentArgs, shows the back camera (android.hardware.Camera) in the layout's
// first SurfaceView (one is added if it has none), and decodes each preview frame with ZXing core.
// A result goes to the AnalyzeCallback on the main thread and pauses decoding; any message sent to
// getHandler() (the app sends its restart_preview id) resumes it.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.uuzuche.lib_zxing.camera.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

public class CaptureFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /** The camera a CaptureFragment has open, for CodeUtils.isLightEnable. */
    static Camera openCamera;

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private int frameWidth;
    private int frameHeight;
    private boolean decoding = true;
    /**
     * Any message resumes decoding here, whatever its what is, while the library's handler acts
     * only on particular message ids.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            decoding = true;
        }
    };

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing or zero layout id gives a bare SurfaceView in this stub, whereas the library
        // falls back to its own capture layout.
        int layoutId = getArguments() != null ? getArguments().getInt(CodeUtils.LAYOUT_ID, 0) : 0;
        View root = layoutId != 0 ? inflater.inflate(layoutId, container, false) : null;
        SurfaceView surfaceView = findSurfaceView(root);
        if (surfaceView == null) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            surfaceView = new SurfaceView(inflater.getContext());
            frame.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            if (root != null) {
                frame.addView(root);
            }
            root = frame;
        }
        surfaceView.getHolder().addCallback(this);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        reader.setHints(hints);
        return root;
    }

    private static SurfaceView findSurfaceView(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SurfaceView found = findSurfaceView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.w("CaptureFragment", "camera not available", e);
            camera = null;
        }
        if (camera == null) {
            return;
        }
        openCamera = camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        frameWidth = size.width;
        frameHeight = size.height;
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        attachSurface();
        camera.startPreview();
    }

    @Override
    public void onPause() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            if (openCamera == camera) {
                openCamera = null;
            }
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void attachSurface() {
        if (camera == null || surfaceHolder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            Log.w("CaptureFragment", "preview display not set", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        attachSurface();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!decoding || analyzeCallback == null || data == null || data.length < frameWidth * frameHeight
                || frameWidth == 0) {
            return;
        }
        // The whole preview frame is decoded here, while the library crops each frame to its
        // viewfinder's framing rectangle.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, frameWidth, frameHeight,
                0, 0, frameWidth, frameHeight);
        Result result;
        try {
            // Decoding runs on the thread that delivers the preview frames, not on a separate
            // decode thread as in the library.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return;
        } finally {
            reader.reset();
        }
        decoding = false;
        String text = result.getText();
        Bitmap barcode = source.renderCroppedGreyscaleBitmap();
        handler.post(() -> {
            if (analyzeCallback == null) {
                return;
            }
            if (TextUtils.isEmpty(text)) {
                analyzeCallback.onAnalyzeFailed();
            } else {
                analyzeCallback.onAnalyzeSuccess(barcode, text);
            }
        });
    }
}
