/*
 * Shows a loading indicator, requests a page through EconomyReferModel, and turns the JSON reply
 * into either a success call with the parsed data map or an error message on the view. Both
 * callbacks reach the view through getView() when the reply arrives, not when list is called.
 */
package com.miteren.xyt.mvp.economyrefer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

public class EconomyReferPresenter extends BasePresenter<EconomyReferView> {

    EconomyReferModel model = new EconomyReferModel();
    public void list(int channelId,
                     int pageNumber,
                     int pageSize){
        // Any exception from showing the indicator is only printed, so the request is still sent.
        try {
            this.getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.list(channelId, pageNumber, pageSize, new IDataRequestCallBack(){
            @Override
            public void OnSuccessReturn(Object obj) {
                try {
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    // The indicator is hidden only after parsing succeeds; when parsing throws,
                    // the catch below hides it instead.
                    getView().hideLoading();
                    // The code is compared as text, so both a numeric 200 and the string "200"
                    // count as success.
                    if(r_obj.get("code")!=null && r_obj.get("code").toString().equals("200")){
                        String jsonStr = r_obj.getString("data");
                        ExtendMap <String,Object> result = ResponseParse.parseMapData(jsonStr);
                        getView().success(result);
                    }else{
                        // A non-200 reply without a msg field hides the indicator but gives the
                        // view no further callback.
                        if(r_obj.get("msg")!=null){
                            getView().showError(r_obj.get("msg").toString());
                        }
                    }
                } catch (Exception e) {
                    // An exception, for example when the reply is not JSON, goes to OnErrorReturn,
                    // which hides the indicator and shows the error.
                    e.printStackTrace();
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
