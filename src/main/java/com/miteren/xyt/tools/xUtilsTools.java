/*
 * Wraps xUtils HTTP calls for multipart file upload, feedback posting and resumable file download.
 * Each upload builds RequestParams for a configured endpoint and posts asynchronously. It logs the
 * outcome and forwards either the raw response string or the exception text to an optional
 * FileUploadCallback; cancel and finish events are ignored. The user's token is sent as a body
 * part in the taskId upload and as customerId/token headers elsewhere. Download returns the xUtils
 * Cancelable so the caller can stop it.
 */
package com.miteren.xyt.tools;

import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.system.ConfigData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.common.util.KeyValue;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.x;

/**
 * Function:xUtils网络请求工具类
 */
public class xUtilsTools  {

    /**
     * Created on the first getInstance call. The class keeps no other state, so every caller gets
     * the same stateless helper.
     */
    private static xUtilsTools mTools;

    private xUtilsTools() {

    }

    public static xUtilsTools getInstance() {
        if (mTools == null) {
            mTools = new xUtilsTools();
        }
        return mTools;
    }

    /**
     * Both methods get a string: the response body on success, and the exception's toString on
     * failure.
     */
    public interface FileUploadCallback {
        void uploadSucceed(String result);

        void uploadFailure(String message);
    }

    /**
     * 上传文件
     *
     * @param filePath 文件路径
     */
    public void uploadFile(String taskId, String filePath, final FileUploadCallback callback) {
        // A missing file is reported with the literal message "FileNotFoundException", and no
        // request is sent.
        File videoFile = new File(filePath);
        if (!videoFile.exists()) {
            if (callback != null) {
                callback.uploadFailure("FileNotFoundException");
            }
            return;
        }
        RequestParams requestParams = new RequestParams(AppConfig.UrlMethod.FILE_UPLOAD);
        requestParams.setMultipart(true);
        requestParams.setAsJsonContent(true); //将参数的类型改为json格式


        List<KeyValue> parts = new ArrayList<>(); //此处集合中存的是文件
        // The file part is named "file"; the endpoint reads the upload under that key.
        parts.add(new KeyValue("file", new File(filePath)));//将你要上传的文件放入集合中
        parts.add(new KeyValue("taskId",taskId));
        // In this overload the token goes into the multipart body. The two-argument overload puts
        // it in headers instead.
        parts.add(new KeyValue("token", ConfigData.getCurrentUser().getToken()));

        MultipartBody body = new MultipartBody(parts, "UTF-8");
        requestParams.setRequestBody(body); //设置参数类型

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("请求结果：" + result);
                if (callback != null) {
                    callback.uploadSucceed(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("请求失败：" + ex.toString());
                if (callback != null) {
                    // ex.toString() gives the exception class name plus its message, which is what
                    // the caller sees.
                    callback.uploadFailure(ex.toString());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 上传文件
     *
     * @param filePath
     */
    public void uploadFile(String filePath, final FileUploadCallback callback) {
        // This overload does not check that the file exists; the path goes straight into the file
        // part.
        RequestParams requestParams = new RequestParams(AppConfig.UrlMethod.FILE_UPLOAD);
        requestParams.setMultipart(true);
        requestParams.setAsJsonContent(true); //将参数的类型改为json格式

        List<KeyValue> parts = new ArrayList<>(); //此处集合中存的是文件
        parts.add(new KeyValue("file", new File(filePath)));//将你要上传的文件放入集合中

        // The identity goes in the headers here, not in the body parts.
        requestParams.addHeader("customerId", ConfigData.getCurrentUser().getCustomerId());
        requestParams.addHeader("token", ConfigData.getCurrentUser().getToken());
        MultipartBody body = new MultipartBody(parts, "UTF-8");
        requestParams.setRequestBody(body); //设置参数类型

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("请求结果：" + result);
                if (callback != null) {
                    callback.uploadSucceed(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("请求失败：" + ex.toString());
                if (callback != null) {
                    callback.uploadFailure(ex.toString());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Posts feedback text under "context" plus up to three image paths. The paths are sent as
     * plain string parameters, not as file parts, and the parts list stays empty.
     */
    public void addFeedback(String context, String[] filePaths, FileUploadCallback callback) {
        RequestParams requestParams = new RequestParams(AppConfig.UrlMethod.ADD_FEEDBACK);
        requestParams.setMultipart(true);
        requestParams.setAsJsonContent(true); //将参数的类型改为json格式

        List<KeyValue> parts = new ArrayList<>();
        requestParams.addParameter("context", context);
        // Each path keeps its position in the name. For {"a", null, "c"} the request gets img1=a
        // and img3=c, with no img2. Four or more paths, or none, add no image parameters, but the
        // text is still posted.
        if (filePaths != null && filePaths.length > 0 && filePaths.length <= 3) {
            for (int i = 0; i < filePaths.length; i++) {
                if (filePaths[i] != null && !filePaths[i].equals("")) {
                    requestParams.addParameter("img" + (i + 1), filePaths[i]);
                }
            }
        } else {
            new StringIndexOutOfBoundsException();
        }
        requestParams.addHeader("customerId", ConfigData.getCurrentUser().getCustomerId());
        requestParams.addHeader("token", ConfigData.getCurrentUser().getToken());
        MultipartBody body = new MultipartBody(parts, "UTF-8");
        requestParams.setRequestBody(body); //设置参数类型

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("请求结果：" + result);
                if (callback != null) {
                    callback.uploadSucceed(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("请求失败：" + ex.toString());
                if (callback != null) {
                    callback.uploadFailure(ex.toString());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * This mirrors FileUploadCallback, with a result string on success and a message on failure.
     */
    public interface FileDownloadCallback {
        void downloadSucceed(String result);

        void downloadFailure(String message);
    }

    /**
     * Downloads pathFile to saveFilePath. Progress and results go to the caller's
     * ProgressCallback, and the returned Cancelable can stop the transfer.
     */
    public Callback.Cancelable FileDownload(String pathFile, String saveFilePath, Callback.ProgressCallback callback) {
        RequestParams params = new RequestParams(pathFile);
        // With auto resume the download can continue a partial file at saveFilePath. Auto rename
        // off keeps the exact path the caller gave.
        params.setAutoResume(true);
        params.setAutoRename(false);
        params.setSaveFilePath(saveFilePath);
        // A new two-thread FIFO pool is made on every call, so the limit applies per download, not
        // across downloads. Its threads end once idle, so no pool outlives its download.
        PriorityExecutor executor = new PriorityExecutor(2, true);
        executor.getThreadPoolExecutor().allowCoreThreadTimeOut(true);
        params.setExecutor(executor);
        // Cancel-fast makes a cancel stop the transfer right away.
        params.setCancelFast(true);
        return x.http().get(params, callback);
    }
}
