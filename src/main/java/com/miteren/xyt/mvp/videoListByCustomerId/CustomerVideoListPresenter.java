/*
 * Loads one page of a customer's videos: it shows loading and passes customer id, page number and
 * page size to CustomerVideoListMode. It then sends the parsed data map to
 * customerVideoListSuccess or a message to showError.
 */
package com.miteren.xyt.mvp.videoListByCustomerId;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

public class CustomerVideoListPresenter extends BasePresenter<CustomerVideoListView> {

    CustomerVideoListMode model = new CustomerVideoListMode();

    public void customerVideoList(String cusId,int pageNumber,int pageSize){
        try {
            getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.customerVideoList(cusId,pageNumber,pageSize,new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object response) {
                try {
                    JSONObject r_obj = JSON.parseObject(response.toString());
                    // Loading is hidden before the code is checked, so every reply that parses
                    // ends the loading state.
                    getView().hideLoading();
                    // For example, {"code":200,"data":{...}} goes to the success call, while
                    // {"code":500,"msg":"x"} shows "x"; the code is compared as text.
                    if (r_obj.get("code")!=null&&r_obj.get("code").toString().equals("200")){
                        ExtendMap<String,Object> result = ResponseParse.parseMapData(r_obj.getString("data"));
                        getView().customerVideoListSuccess(result);
                    }else{
                        if(r_obj.get("msg")!=null) {
                            getView().showError(r_obj.get("msg").toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception above, whether from parsing or from a view call, becomes the
                    // fixed parse-failure message through OnErrorReturn.
                    OnErrorReturn("数据解析失败");

                }
            }

            @Override
            public void OnErrorReturn(Object errorMsg) {
                try {
                    // A null errorMsg throws at toString; that exception is caught and logged, so
                    // nothing is shown.
                    getView().hideLoading();
                    getView().showError(errorMsg.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
