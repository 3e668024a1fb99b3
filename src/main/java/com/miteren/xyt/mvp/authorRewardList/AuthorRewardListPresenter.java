/*
 * Loads a page of an author's rewards for the view. Loading is shown first and the model sends the
 * request. A reply whose code is 200 has its data field parsed into an ExtendMap and handed to
 * authorRewardListSucceed, while other replies surface their msg through showError.
 */
package com.miteren.xyt.mvp.authorRewardList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

public class AuthorRewardListPresenter extends BasePresenter<AuthorRewardListView> {
    AuthorRewardListMode model = new AuthorRewardListMode();

    public void authorRewardList(String cusId, int pageNumber, int pageSize) {
        try {
            getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.authorRewardList(cusId, pageNumber, pageSize, new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object obj) {
                try {
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    // Loading is hidden before the code check, so it closes on success and on
                    // server-side failures alike.
                    getView().hideLoading();
                    if (r_obj.get("code") != null && r_obj.get("code").toString().equals("200")) {
                        // Only the data field is parsed; code and msg stay behind in r_obj.
                        ExtendMap<String, Object> result = ResponseParse.parseMapData(r_obj.getString("data"));

                        getView().authorRewardListSucceed(result);
                    } else {
                        if (r_obj.get("msg") != null) {
                            getView().showError(r_obj.get("msg").toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from parsing or from the view lands here and reuses the error
                    // path, so loading is still hidden.
                    OnErrorReturn("数据解析失败");
                }
            }

            @Override
            public void OnErrorReturn(Object errorMsg) {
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
