/*
 * Sends HTTP requests through a new HttpNetworkClient for each call and turns each reply into a
 * success or error callback. Each submit method registers an ICallBack before it starts the
 * request. Replies go to OnNetReturn_execute, which parses the body as JSON and checks its code
 * field using the keys in Const.json_tag; network failures report a fixed message. Callers get
 * results only through IDataRequestCallBack, and a null callback silently drops them.
 */
package com.taltelor.mvp.base;

import com.taltelor.mvp.info.Const;
import com.taltelor.mvp.net.HttpNetworkClient;
import com.taltelor.mvp.utils.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BaseModel {

    /**
     * Posts form fields with headers. On a network failure the callback gets a message asking the
     * user to check the network.
     */
    protected static void submitDataRequstPost(String reqUrl, HashMap<String, String> map, final Map<String, String> headerMap, final IDataRequestCallBack iCall_Back) {

        HttpNetworkClient networkClient = new HttpNetworkClient();

        networkClient.SetCallBack(new HttpNetworkClient.ICallBack() {
            @Override
            public void OnNetReturn(String return_String) {
                OnNetReturn_execute(iCall_Back, return_String);
            }

            @Override
            public void error_finish(boolean is_finish) {
                executeError(iCall_Back, "请检查网络！");
            }
        });

        networkClient.postAsynHttp(reqUrl, map, headerMap);
    }


    /**
     * Uploads files, keyed by field name, through upLoadFile. Any failure reports a generic
     * failure message.
     */
    protected static void submitFileRequest(String reqUrl, HashMap<String, List<File>> map, final IDataRequestCallBack iCall_Back) {

        HttpNetworkClient networkClient = new HttpNetworkClient();

        networkClient.SetCallBack(new HttpNetworkClient.ICallBack() {
            @Override
            public void OnNetReturn(String return_String) {
                OnNetReturn_execute(iCall_Back, return_String);
            }

            @Override
            public void error_finish(boolean is_finish) {
                executeError(iCall_Back, "失败");
            }
        });

        networkClient.upLoadFile(reqUrl, map);
    }


    /**
     * The method argument picks the request type: 1 sends a POST with headers, while 0 and any
     * value other than 1 or 2 send a GET with map as parameters. headerMap is used only for the
     * POST.
     */
    protected static void submitDataRequst(int method, String reqUrl, HashMap<String, String> map, final Map<String, String> headerMap, final IDataRequestCallBack iCall_Back) {

        HttpNetworkClient networkClient = new HttpNetworkClient();

        networkClient.SetCallBack(new HttpNetworkClient.ICallBack() {
            @Override
            public void OnNetReturn(String return_String) {
                OnNetReturn_execute(iCall_Back, return_String);
            }

            @Override
            public void error_finish(boolean is_finish) {
                executeError(iCall_Back, "失败");
            }
        });

        switch (method) {
            case 0:
                networkClient.getAsynHttp(reqUrl, map);
                break;
            case 1:
                networkClient.postAsynHttp(reqUrl, map, headerMap);
                break;
            case 2:
                break;
            default:
                networkClient.getAsynHttp(reqUrl, map);
                break;
        }
    }


    /**
     * Success needs a non-empty body whose code field reads as "200". optString turns a numeric
     * 200 into the same text, and a missing code gives an empty string, so that reply takes the
     * error path with the server's msg. If msg is absent or the body is not JSON, the exception is
     * caught and its message is passed on instead.
     */
    private static void OnNetReturn_execute(IDataRequestCallBack iCall_Back, String return_String) {
        LogUtils.e("submitDataRequst", return_String);
        if (!return_String.equals("")) {
            try {
                JSONObject resultJson = new JSONObject(return_String);
                if (resultJson.optString(Const.json_tag.tag_code).equals("200")) {
                    // Passes on the raw body text, not the parsed JSONObject.
                    executeSuccess(iCall_Back, return_String);
                } else {
                    executeError(iCall_Back, resultJson.getString(Const.json_tag.msg));
                }
            } catch (Exception ex) {
                LogUtils.e("submitDataRequst", "    测试  " + ex.getMessage());
                executeError(iCall_Back, ex.getMessage());
            }
        } else {
            executeError(iCall_Back, "服务器没有数据返回");
        }
    }

    private static void executeSuccess(IDataRequestCallBack iCall_Back, Object result) {
        if (iCall_Back != null) iCall_Back.OnSuccessReturn(result);
    }

    private static void executeError(IDataRequestCallBack iCall_Back, Object result) {
        if (iCall_Back != null) iCall_Back.OnErrorReturn(result);
    }


    /**
     * Follows the same flow as submitDataRequstPost, including the network-failure message, and
     * sends only string fields through postAsynHttp.
     */
    protected static void submitDataRequstPostFile(String reqUrl, HashMap<String, String> map, final Map<String, String> headerMap, final IDataRequestCallBack iCall_Back) {

        HttpNetworkClient networkClient = new HttpNetworkClient();

        networkClient.SetCallBack(new HttpNetworkClient.ICallBack() {
            @Override
            public void OnNetReturn(String return_String) {
                OnNetReturn_execute(iCall_Back, return_String);
            }

            @Override
            public void error_finish(boolean is_finish) {
                executeError(iCall_Back, "请检查网络！");
            }
        });

        networkClient.postAsynHttp(reqUrl, map, headerMap);
    }
}
