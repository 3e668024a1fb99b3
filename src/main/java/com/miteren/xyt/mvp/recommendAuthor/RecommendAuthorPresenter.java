/*
 * Drives one recommended-author fetch: loading is shown and RecommendAuthorModel sends the
 * request. The callback then hides loading and passes the parsed rows to recommendAuthorSuccess
 * when the code is "200", or shows the reply's msg otherwise.
 */
package com.miteren.xyt.mvp.recommendAuthor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

import java.util.List;

public class RecommendAuthorPresenter extends BasePresenter<RecommendAuthorView> {
    RecommendAuthorModel model = new RecommendAuthorModel();

    public void recommendAuthor() {
        // An exception from getView or showLoading is only printed, so the request still goes out.
        try {
            getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.recommendAuthor( new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object obj) {
                try {
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    getView().hideLoading();
                    // The code is checked for null before toString and matched as text. For
                    // example, {"code":500,"msg":"busy"} shows "busy", while a reply with code 500
                    // and no msg shows nothing.
                    if (r_obj.get("code") != null && r_obj.get("code").toString().equals("200")) {
                        List<ExtendMap<String, Object>> result = ResponseParse.parseMapListData(r_obj.getString("data"));
                        getView().recommendAuthorSuccess(result);
                    } else {
                        if (r_obj.get("msg") != null) {
                            getView().showError(r_obj.get("msg").toString());
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is logged and reported through OnErrorReturn, which hides
                    // loading and shows the error.
                    e.printStackTrace();
                    OnErrorReturn("数据解析失败");
                }
            }

            @Override
            public void OnErrorReturn(Object errorMsg) {
                // Both view calls share one try, so if hideLoading throws, showError is skipped
                // and the exception is printed.
                try {
                    getView().hideLoading();
                    getView().showError(errorMsg.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
