/*
 * Builds a POST whose body depends on whether any file was added. With none, the params become a
 * url-encoded form. With at least one, the body is multipart/form-data: every param as a text
 * part, followed by every file part. Params are a map, so a repeated key keeps its last value.
 * Files are a list, so one field name may carry several files.
 */
package com.brilalio.distribution.okhttp.builder;

import com.brilalio.distribution.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * POST of form fields; with files added it becomes a multipart form, each file a part with its
 * own field name and file name.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        // For example, addParams("a","1") alone gives the form body "a=1"; adding
        // addFile("img","p.jpg",f) switches the whole body to multipart, with the part a followed
        // by the part img.
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (FileInput input : files) {
                // The type is guessed from the file name's extension. A name the JDK's table does
                // not know returns null, and the part is then sent as application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(input.filename);
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                // The file's bytes are read when OkHttp writes the body, not here, so the file
                // must still exist when the request is sent.
                multipart.addFormDataPart(input.key, input.filename, RequestBody.create(mediaType, input.file));
            }
            body = multipart.build();
        }
        return new RequestCall(newRequestBuilder(url).post(body).build());
    }

    /**
     * One file part: the form field name, the file name sent with the part, and the file on disk.
     */
    private static class FileInput {
        final String key;
        final String filename;
        final File file;

        FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }
}
