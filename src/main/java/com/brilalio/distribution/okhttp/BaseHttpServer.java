/*
 * Builds form POST requests through OkHttpUtils and returns each reply to an Android Handler
 * instead of a callback. The three httpApplay variants differ only in how parameters are added: as
 * separate fields from a map, as one URL-encoded string under "json", or as one string under
 * "json1". All attach files as file0, file1 and so on, named after the text following the path's
 * last slash. excuteHttp sends the Message with the caller's what code, and pareseJsonToBean can
 * then turn the JSONObject into a bean with Gson.
 */
package com.brilalio.distribution.okhttp;

import android.content.Context;
import android.os.Handler;

import com.brilalio.distribution.base.APPLogger;
import com.brilalio.distribution.okhttp.builder.PostFormBuilder;
import com.brilalio.distribution.okhttp.callback.JsonCallback;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

import okhttp3.Call;

//接口http请求
public class BaseHttpServer {

    //网络请求功能封装
    public static void httpApplay(final Context context, final String url, final Map<String,String> params,final ArrayList<File> files, final Handler handler, final int what){
        // Each map entry becomes its own form field; a null map or a null file list just skips
        // that part.
        PostFormBuilder post = OkHttpUtils.post().url(url);
        if(params!=null){
            for (Map.Entry<String, String> entry : params.entrySet()) {
                post.addParams(entry.getKey(),entry.getValue());
            }
        }

        if(files!=null){
            for (int i=0;i<files.size();i++){
                File file = files.get(i);
                // The file name is the text after the last '/', e.g. /sdcard/pic/a.jpg gives
                // a.jpg; a path with no '/' gives lastIndexOf -1, so substring(0) keeps the whole
                // path.
                post.addFile("file"+i,file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/")+1),file);
            }
        }

        APPLogger.e("ffc","params="+params);
        excuteHttp(context, post, handler, what);
    }

//网络请求功能封装
    public static void httpApplay(final Context context, final String url, String params,final ArrayList<File> files, final Handler handler, final int what){
        PostFormBuilder post = OkHttpUtils.post().url(url);
        if(params!=null){
            try {
                // The whole JSON string is URL-encoded as UTF-8, e.g. {"a":1} becomes
                // %7B%22a%22%3A1%7D; if encoding throws, the original string is sent.
                params = URLEncoder.encode(params, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            post.addParams("json",params);
            APPLogger.e("ffc",url+"/nparams=="+params);
        }

        if(files!=null){
            for (int i=0;i<files.size();i++){
                File file = files.get(i);
               String  filename=file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/")+1);
                APPLogger.e("ffc","filename=="+filename);
                post.addFile("file"+i,filename,file);
            }
        }
        excuteHttp(context, post, handler, what);
    }


    public static void httpApplay1(final Context context, final String url, String params,final ArrayList<File> files, final Handler handler, final int what){
        PostFormBuilder post = OkHttpUtils.post().url(url);
        if(params!=null){
            // replaceAll takes a regex, but "/n" has no special characters, so every literal
            // slash-n pair is removed; the string then goes under "json1" without URL-encoding.
            if(params.contains("/n")){
                params=params.replaceAll("/n","");
            }
            post.addParams("json1",params);
            APPLogger.e("ffc","params=="+params);
        }

        if(files!=null){
            for (int i=0;i<files.size();i++){
                File file = files.get(i);
                String  filename=file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/")+1);
                APPLogger.e("ffc","filename=="+filename);
                post.addFile("file"+i,filename,file);
            }
        }
        excuteHttp(context, post, handler, what);
    }





    //执行请求
    public static void excuteHttp(Context context,PostFormBuilder post,final Handler handler, final int what){
        // The caller's handler gets message what, with the parsed reply or the error as obj.
        post.build().execute(new JsonCallback(context) {
            @Override
            public void onResponse(JSONObject response, int id) {
                // The same what is used for success and error, so the handler must check whether
                // obj is a JSONObject or an Exception.
                handler.obtainMessage(what, response).sendToTarget();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Runs JsonCallback's own error handling before passing the exception on to the
                // handler.
                super.onError(call, e, id);
                handler.obtainMessage(what, e).sendToTarget();
            }
        });
    }



    //解析json到bean
    public static Object pareseJsonToBean(JSONObject response,Class cls){
        // A new Gson per call; cls is a raw Class and the result is Object, so the caller must
        // cast it to the bean type.
        Gson gson = new Gson();
        return gson.fromJson(response.toString(), cls);
    }


}
