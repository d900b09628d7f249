/*
 * Uploads files to object storage as a signed form POST. Each request carries the access key id,
 * policy, signature, an object key made of the directory plus the file name, a callback and a
 * success status, then the file part. The single-file upload hands the response data straight to
 * its listener. The batch upload shows a loading dialog and sends one request per file. It
 * collects results on the UI thread in static fields shared by all its requests, then calls its
 * listener once every request has ended. A new batch clears the list and counter that a running
 * batch still uses.
 */
package cn.ixlemex.im.utils;

import android.app.Activity;

import cn.ixlemex.im.entity.OssParamsBean;
import cn.ixlemex.im.entity.OssResponseBean;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.schedulers.Schedulers;

/**
 * OSS文件上传
 */
public class OssUpdateFileUtils {

    /**
     * The current batch's dialog, set by each batch call and dismissed and nulled when that
     * batch's last upload ends.
     */
    private static PromptDialog mDialog = null;

    //单个文件上传
    public static void upload(OssParamsBean ossParams, File file, OssUpdateFileUtilsListener listener) {

        List<MultipartBody.Part> params = new ArrayList<>();
        // Policy fields are added before the file part, so the file is the last field of the form.
        params.add(MultipartBody.Part.createFormData("OSSAccessKeyId", ossParams.getAccessKeyId()));
        params.add(MultipartBody.Part.createFormData("policy", ossParams.getPolicy()));
        params.add(MultipartBody.Part.createFormData("signature", ossParams.getSignature()));
        // The object key is the directory prefix plus the bare file name, so a directory "img/"
        // and a file a.jpg give "img/a.jpg". Two files with the same name in one directory get the
        // same key.
        params.add(MultipartBody.Part.createFormData("key", ossParams.getDir() + file.getName()));
        params.add(MultipartBody.Part.createFormData("callback", ossParams.getCallback()));
        // Asks the service to answer a successful upload with status 200.
        params.add(MultipartBody.Part.createFormData("success_action_status", "200"));

        // Every file is sent as image/jpg, whatever its real type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        params.add(MultipartBody.Part.createFormData("file", file.getName(), requestBody));

        // The base URL is the signed host plus a trailing slash. With no observeOn here, the
        // listener is not moved to the UI thread.
        RetrofitFactory.INSTANCE.isToken(false).create(ossParams.getHost() + "/", HttpService.class)
                .updateOssFile("", params).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<ResponseEntity<OssResponseBean>>() {
                    @Override
                    public void onSuccess(ResponseEntity<OssResponseBean> baseEntity) {
                        // The listener is called only from onSuccess.
                        listener.onResponse(baseEntity.getData());
                    }
                });
    }


    /**
     * Results of the running batch, added to and read only on the UI thread.
     */
    private static List<OssResponseBean> dataList = new ArrayList<>();
    // Uploads of the batch that have ended, with or without a result.
    private static int finished;

    //多个文件上传
    public static void upload(Activity activity, OssParamsBean ossParams, List<File> files, OssUpdateFilesUtilsListener listener) {


        // Reset before any request starts, so results and counts from an earlier batch don't mix
        // in.
        dataList.clear();
        finished = 0;
        mDialog = new PromptDialog(activity);
        mDialog.showLoading("正在上传图片");
        // Each file is uploaded as its own request. Results are added in completion order, not
        // file order, on the UI thread, one at a time.
        for (File file : files) {
            List<MultipartBody.Part> params = new ArrayList<>();
            params.add(MultipartBody.Part.createFormData("OSSAccessKeyId", ossParams.getAccessKeyId()));
            params.add(MultipartBody.Part.createFormData("policy", ossParams.getPolicy()));
            params.add(MultipartBody.Part.createFormData("signature", ossParams.getSignature()));
            params.add(MultipartBody.Part.createFormData("key", ossParams.getDir() + file.getName()));
            params.add(MultipartBody.Part.createFormData("callback", ossParams.getCallback()));
            params.add(MultipartBody.Part.createFormData("success_action_status", "200"));

            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            params.add(MultipartBody.Part.createFormData("file", file.getName(), requestBody));

            // observeOn moves every callback onto the activity's UI thread, so dataList and
            // finished are only changed from that one thread.
            RetrofitFactory.INSTANCE.isToken(false).create(ossParams.getHost() + "/", HttpService.class)
                    .updateOssFile("", params).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(runnable -> activity.runOnUiThread(runnable)))
                    .subscribe(new BaseObserver<ResponseEntity<OssResponseBean>>() {
                        @Override
                        public void onSuccess(ResponseEntity<OssResponseBean> baseEntity) {
                            dataList.add(baseEntity.getData());
                        }

                        @Override
                        public void onCompleted() {
                            // A successful request counts as ended here, after onSuccess has added
                            // its result, so the list is complete when the count is reached.
                            addUpadteFiles(files.size(), listener);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed upload ends too; it adds no result.
                            super.onError(e);
                            addUpadteFiles(files.size(), listener);
                        }
                    });


        }
    }


    /**
     * size is the batch's file count. With 3 files, the third call raises finished to 3 and fires
     * the listener, whatever the mix of successes and failures.
     */
    private static void addUpadteFiles(int size, OssUpdateFilesUtilsListener listener) {

        // Passes once every upload has ended; the list holds the results of those that
        // succeeded. The dialog is dismissed before the listener gets the list.
        if (++finished == size) {
            if (null != mDialog) {
                mDialog.dismiss();
                mDialog = null;
            }
            // The listener receives the shared list itself, which the next batch clears, so a
            // caller keeping it longer needs its own copy.
            listener.onResponse(dataList);
        }

    }

    /**
     * Receives the successful results of a batch in completion order.
     */
    public interface OssUpdateFilesUtilsListener {
        void onResponse(List<OssResponseBean> list);
    }

    public interface OssUpdateFileUtilsListener {
        void onResponse(OssResponseBean bean);
    }
}
