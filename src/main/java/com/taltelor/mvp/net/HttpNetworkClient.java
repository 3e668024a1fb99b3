/*
 * Sends GET, form POST and multipart upload requests asynchronously through xUtils3's x.http().
 * Each request gets a fresh StringCallback, and all of them report to the single ICallBack stored
 * by SetCallBack. A reply passes its text to OnNetReturn, and an error calls error_finish(true).
 * Cancelled requests report nothing. SetCallBack must therefore be called before a request is
 * sent, and calling it again redirects every reply still pending.
 */
package com.taltelor.mvp.net;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基于xUtils3的异步网络请求。返回的文本交给OnNetReturn，请求失败时调用error_finish(true)。
 */
public class HttpNetworkClient {

    public interface ICallBack {
        void OnNetReturn(String return_String);

        void error_finish(boolean is_finish);
    }

    /**
     * Shared by all requests from this client; a reply goes to whichever callback is set when it
     * arrives.
     */
    private ICallBack callBack;

    public void SetCallBack(ICallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * GET，map里的值作为查询参数
     */
    public void getAsynHttp(String url, HashMap<String, String> map) {
        RequestParams params = new RequestParams(url);
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Entries with a null value are skipped rather than sent as empty parameters.
                if (entry.getValue() != null) params.addQueryStringParameter(entry.getKey(), entry.getValue());
            }
        }
        // Returns at once; the result comes back later through StringCallback.
        x.http().get(params, new StringCallback());
    }

    /**
     * POST表单，map里的值作为表单字段，headerMap里的值作为请求头；值为null的项不发送
     */
    public void postAsynHttp(String url, HashMap<String, String> map, Map<String, String> headerMap) {
        RequestParams params = new RequestParams(url);
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue() != null) params.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }
        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                if (entry.getValue() != null) params.addHeader(entry.getKey(), entry.getValue());
            }
        }
        x.http().post(params, new StringCallback());
    }

    /**
     * multipart上传，map的键是字段名，值是该字段的文件
     */
    public void upLoadFile(String url, HashMap<String, List<File>> map) {
        RequestParams params = new RequestParams(url);
        // Multipart encoding is needed so that File values are sent as file parts.
        params.setMultipart(true);
        if (map != null) {
            for (Map.Entry<String, List<File>> entry : map.entrySet()) {
                // Every file in a key's list is added under the same field name, so one key can
                // send several parts.
                for (File file : entry.getValue()) {
                    params.addBodyParameter(entry.getKey(), file);
                }
            }
        }
        x.http().post(params, new StringCallback());
    }

    private class StringCallback implements Callback.CommonCallback<String> {
        @Override
        public void onSuccess(String result) {
            // 空的回复按 "" 交给上层，由BaseModel报“服务器没有数据返回”
            callBack.OnNetReturn(result == null ? "" : result);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // The isOnCallback flag and the exception are not passed on; the caller only learns
            // that the request failed.
            callBack.error_finish(true);
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }
}
