/*
 * Loads one detail record by id for InfoDetailView. It shows loading, passes the id to the model,
 * and parses the JSON reply. If the code is "200", the data object goes to infoDetailSuccess as a
 * map. Other replies show their msg if present. Request errors and exceptions while handling the
 * reply are routed to OnErrorReturn, which hides loading and shows the message.
 */
package com.miteren.xyt.mvp.infodetail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

public class InfoDetailPresenter extends BasePresenter<InfoDetailView> {
    InfoDetailModel model = new InfoDetailModel();

    //资讯详情
    public void infodetai(String id) {
        // If showLoading fails, the error is only printed, so the request is still sent.
        try {
            getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.infodetai(id,new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object obj) {
                try {
                    //将json字符串转换为jsonobject
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    // Parsing comes first; if it throws, the catch reports the failure through
                    // OnErrorReturn.
                    getView().hideLoading();
                    // A reply such as {"code":"500","msg":"not found"} takes the else branch and
                    // shows "not found". A reply with neither code 200 nor msg shows nothing after
                    // loading is hidden.
                    if (r_obj.get("code") != null && r_obj.get("code").toString().equals("200")) {
                        String jsonStr = r_obj.getString("data");
                        ExtendMap<String, Object> result = ResponseParse.parseMapData(jsonStr);
                        getView().infoDetailSuccess(result);
                    } else if (r_obj.get("msg") != null) {
                        getView().showError(r_obj.get("msg").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // This fixed "data parsing failed" text reaches the view by the same path as
                    // request errors.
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
