/*
 * Uploads a list of local photos one at a time. Each photo is compressed, sent as a multipart JPEG
 * to the given bucket, and removed from the gallery once the server accepts it. The returned
 * addresses are joined with commas and handed to the listener after the last photo. The first
 * rejection or failure stops the chain and calls onFail. The index and the joined result live on
 * the instance, so two batches running at once on one helper would share them.
 */
package com.brilalio.distribution.helper.upload;

import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.config.GlobalConfig;
import com.brilalio.distribution.modle.UploadOrderInfoModel;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.zdkworklib.utils.BitmapUtil;
import com.brilalio.zdkworklib.utils.FileUtils;
import com.brilalio.zdkworklib.utils.ObjectUtils;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpLoadImgServerHelper {

    private final UploadOrderInfoModel model = new UploadOrderInfoModel();
    private final OnUploadListener onUploadListener;
    /**
     * A one-element array that holds the comma-joined result as it builds up across the upload
     * callbacks.
     */
    private String[] imageUrl = new String[]{""};
    /**
     * Index of the photo being uploaded; it advances only after a successful upload.
     */
    private int position;

    public UpLoadImgServerHelper(OnUploadListener onUploadListener) {
        this.onUploadListener = onUploadListener;
        position = 0;
    }

    public void startUpLoadImgServer(List<String> photoPathList, String bucket) {
        // A failed batch leaves its partial result and index behind, so they are cleared here. The
        // list must hold at least one path, because get(0) on an empty list throws.
        imageUrl[0] = "";
        position = 0;
        upLoadImgServer(photoPathList, bucket);
    }

    private void upLoadImgServer(List<String> photoPathList, String bucket) {
        String photoPath = BitmapUtil.compressImage(MyApplication.getContext(), photoPathList.get(position), false);
        // The file name is the last "/" segment of the compressed path; "/x/y/abc.jpg" gives
        // "abc.jpg". It is used both as the multipart file name and as an argument to the model.
        String fileName = photoPath.split("/")[photoPath.split("/").length - 1];

        File file = new File(photoPath);

        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName,
                RequestBody.create(MediaType.parse("image/jpeg"), file));

        model.uploadImgServer(part, bucket, fileName, new OnResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseEntity<String> response) throws Exception {
                if (response.getCode() == 100) {
                    try {
                        //将成功上传的图片从系统相册中删除
                        FileUtils.deleteImageAndUpdateGallery(MyApplication.getContext(), photoPath);
                    } catch (Exception e) {
                        // A failed gallery deletion is only logged, so it does not stop the batch.
                        e.printStackTrace();
                    }

                    String content = response.getContent();
                    //拼接图片
                    if (BaseUtil.isEmpty(imageUrl[0])) {
                        // After two uploads that return "a" and "b", the result is "a,b".
                        imageUrl[0] = content;
                    } else {
                        imageUrl[0] = imageUrl[0] + "," + content;
                    }
                    //继续上传下一张图片
                    position++;
                    // The next upload starts from inside this callback, so the uploads run
                    // strictly one after another.
                    if (position < photoPathList.size()) {
                        upLoadImgServer(photoPathList, bucket);
                    }
                    // After the last photo, position equals the list size. The listener then gets
                    // the joined string, and the state is reset so the helper can be reused.
                    if (position == photoPathList.size() && ObjectUtils.isNotEmpty(onUploadListener)) {
                        onUploadListener.onSuccess(imageUrl[0]);
                        imageUrl[0] = "";
                        position = 0;
                    }
                } else {
                    // A non-100 code stops the chain: later photos are not sent, and photos
                    // already accepted have already been removed from the gallery.
                    if (ObjectUtils.isNotEmpty(onUploadListener)) {
                        onUploadListener.onFail(response.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                if (ObjectUtils.isNotEmpty(onUploadListener)) {
                    onUploadListener.onFail(e.getMessage());
                }
            }
        });
    }


    public static String defaultBucket() {
        // GlobalConfig.ISDEBUG chooses between the test bucket and the regular one.
        return GlobalConfig.ISDEBUG ? "dpy-test-temp" : "tempimages";
    }

    public interface OnUploadListener {
        void onSuccess(String imageUrl);

        void onFail(String message);
    }
}
