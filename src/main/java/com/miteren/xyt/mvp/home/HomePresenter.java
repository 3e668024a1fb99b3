/*
 * Runs the location lookup for HomeView. It shows loading, asks HomeModel for the location, and
 * turns the JSON reply into one view call. A reply whose code reads "200" sends its data, parsed
 * as a map, to successLocation. Any other reply with a msg shows that message. Request errors and
 * exceptions while handling the reply both end in OnErrorReturn.
 */
package com.miteren.xyt.mvp.home;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

public class HomePresenter extends BasePresenter<HomeView> {
    HomeModel model = new HomeModel();
    //定位
    public void location() {
        try{
            getView().showLoading("");
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        model.location(new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object obj) {
                try{
                    //将json字符串转换为jsonobject
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    getView().hideLoading();
                    // The code is compared as text, so both 200 and "200" count as success. A
                    // reply with neither success nor msg hides loading and calls nothing else.
                    if (r_obj.get("code") != null && r_obj.get("code").toString().equals("200")) {
                        ExtendMap<String, Object> result = ResponseParse.parseMapData(r_obj.getString("data"));
                        getView().successLocation(result);
                    } else if (r_obj.get("msg") != null) {
                        getView().showError(r_obj.get("msg").toString());
                    }
                }
                catch (Exception ex){
                    ex.printStackTrace();
                    // hideLoading may already have run before the exception, and OnErrorReturn
                    // calls it again.
                    OnErrorReturn("数据解析失败");
                }
            }
            @Override
            public void OnErrorReturn(Object errorMsg) {
                try{
                    getView().hideLoading();
                    getView().showError(errorMsg.toString());
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }
}
