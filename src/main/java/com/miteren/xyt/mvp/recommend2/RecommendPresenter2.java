/*
 * Shows a loading state, asks RecommendMode2 for the page, and routes the reply through an
 * anonymous callback. A reply whose code reads "200" sends the parsed data rows to success, and a
 * reply with another code shows its msg. Any exception while the reply is handled falls back to
 * OnErrorReturn.
 */
package com.miteren.xyt.mvp.recommend2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

import java.util.List;

/**
 * Fetches one page of a channel's info list through RecommendMode2 and hands the parsed rows to
 * the view.
 */
public class RecommendPresenter2 extends BasePresenter<RecommendView2> {
    RecommendMode2 model = new RecommendMode2();
    public void list(int channelId,int pageNumber, int pageSize,int isRandom) {
        // A failure to show loading is only printed, so the request is still sent.
        try {
            getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.list(channelId, pageNumber, pageSize,isRandom, new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object obj) {
                try {
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    getView().hideLoading();
                    // The code is compared as text, so a numeric 200 and the string "200" both
                    // pass. A reply with neither code 200 nor a msg only hides loading.
                    if (r_obj.get("code") != null && r_obj.get("code").toString().equals("200")) {
                        List<ExtendMap<String, Object>> result = ResponseParse.parseMapListData(r_obj.getString("data"));
                        getView().success(result);
                    } else {
                        if (r_obj.get("msg") != null) {
                            getView().showError(r_obj.get("msg").toString());
                        }
                    }
                } catch (Exception e) {
                    // If JSON parsing throws, the failure is logged and OnErrorReturn hides
                    // loading and shows the error.
                    e.printStackTrace();
                    OnErrorReturn("数据解析失败");
                }
            }

            @Override
            public void OnErrorReturn(Object errorMsg) {
                // Exceptions here, including the one a null errorMsg would raise, are printed and
                // not rethrown.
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
