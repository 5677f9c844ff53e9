// Stand-in for the update-app library's UpdateAppManager (not served here): update() fetches the
// version file through the app's HttpManager, reads the library's JSON fields (update "Yes",
// new_version, apk_file_url, update_log, target_size, constraint) and, when new_version is above
// the installed versionName, offers the update in an AlertDialog; 升级 downloads the APK through
// the HttpManager into the cache and opens the installer. Failures go to the ExceptionHandler.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.vector.update_app.listener.ExceptionHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {
    private final Builder b;
    private final Handler main = new Handler(Looper.getMainLooper());

    private UpdateAppManager(Builder builder) {
        this.b = builder;
    }

    public void update() {
        if (b.activity == null || b.httpManager == null || TextUtils.isEmpty(b.updateUrl)) {
            fail(new IllegalStateException("activity, update url and HttpManager are required"));
            return;
        }
        String current = versionName();
        Map<String, String> params = new HashMap<>();
        params.put("version", current);
        b.httpManager.asyncGet(b.updateUrl, params, new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                main.post(() -> onVersionFile(result, current));
            }

            @Override
            public void onError(String error) {
                main.post(() -> fail(new Exception(error)));
            }
        });
    }

    private void onVersionFile(String json, String current) {
        if (b.activity.isFinishing()) {
            return;
        }
        try {
            JSONObject o = new JSONObject(json);
            String newVersion = o.optString("new_version");
            if ("Yes".equalsIgnoreCase(o.optString("update")) && compareVersions(newVersion, current) > 0) {
                showDialog(o, newVersion);
            } else if (b.showAppVersionToast) {
                Toast.makeText(b.activity, "已是最新版本 " + current, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            fail(e);
        }
    }

    private void showDialog(JSONObject o, String newVersion) {
        boolean constraint = o.optBoolean("constraint");
        String size = o.optString("target_size");
        LinearLayout content = new LinearLayout(b.activity);
        content.setOrientation(LinearLayout.VERTICAL);
        if (b.topPic != 0) {
            ImageView top = new ImageView(b.activity);
            top.setAdjustViewBounds(true);
            top.setImageResource(b.topPic);
            content.addView(top);
        }
        TextView message = new TextView(b.activity);
        int pad = (int) (20 * b.activity.getResources().getDisplayMetrics().density);
        message.setPadding(pad, pad / 2, pad, 0);
        message.setText((TextUtils.isEmpty(size) ? "" : "新版本大小：" + size + "\n\n") + o.optString("update_log"));
        content.addView(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(b.activity)
                .setTitle("是否升级到" + newVersion + "版本？")
                .setView(content)
                .setCancelable(!constraint)
                .setPositiveButton("升级", (d, w) -> download(o.optString("apk_file_url"), newVersion));
        if (!constraint) {
            builder.setNegativeButton("以后再说", null);
        }
        // A plain AlertDialog stands in here for the library's own update dialog, so the theme
        // color only tints the positive button.
        AlertDialog dialog = builder.show();
        if (b.themeColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(b.themeColor);
        }
    }

    private void download(String apkUrl, String newVersion) {
        File dir = b.activity.getExternalCacheDir() != null ? b.activity.getExternalCacheDir() : b.activity.getCacheDir();
        b.httpManager.download(apkUrl, dir.getAbsolutePath(), "update_" + newVersion + ".apk", new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
                main.post(() -> Toast.makeText(b.activity, "开始下载新版本", Toast.LENGTH_SHORT).show());
            }

            // Download progress is dropped in this stub. The library shows progress to the user
            // while the APK downloads.
            @Override
            public void onProgress(float progress, long total) {
            }

            @Override
            public void onError(String error) {
                main.post(() -> fail(new Exception(error)));
            }

            @Override
            public void onResponse(File file) {
                main.post(() -> install(file));
            }
        });
    }

    private void install(File apk) {
        try {
            Uri uri;
            try {
                uri = FileProvider.getUriForFile(b.activity, b.activity.getPackageName() + ".fileprovider", apk);
            } catch (IllegalArgumentException e) {
                uri = Uri.fromFile(apk);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            b.activity.startActivity(intent);
        } catch (Exception e) {
            fail(e);
        }
    }

    private void fail(Exception e) {
        if (b.exceptionHandler != null) {
            b.exceptionHandler.onException(e);
        }
    }

    private String versionName() {
        try {
            String name = b.activity.getPackageManager().getPackageInfo(b.activity.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** Compares the numbers in two version names part by part ("1.10" > "1.9"); missing parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("^\\D+", "").split("\\D+");
        String[] y = b.replaceAll("^\\D+", "").split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p > q ? 1 : -1;
            }
        }
        return 0;
    }

    public static class Builder {
        private Activity activity;
        private String updateUrl;
        private int topPic;
        private int themeColor;
        private boolean showAppVersionToast;
        private ExceptionHandler exceptionHandler;
        private HttpManager httpManager;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setTopPic(int topPic) {
            this.topPic = topPic;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setShowAppVersionToast(boolean showAppVersionToast) {
            this.showAppVersionToast = showAppVersionToast;
            return this;
        }

        public Builder handleException(ExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
