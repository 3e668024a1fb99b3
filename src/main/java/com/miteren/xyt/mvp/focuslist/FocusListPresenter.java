/*
 * Shows a loading indicator, fetches the first focus-list page through FocusListMode and reports
 * to FocusListView. A code-200 reply has its data parsed into a map for focusListSuccess, and
 * otherwise its msg goes to showError.
 */
package com.miteren.xyt.mvp.focuslist;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

public class FocusListPresenter extends BasePresenter<FocusListView> {
    FocusListMode model = new FocusListMode();

    public void focusList(){
        // A failure while showing the indicator is printed and ignored, so the request still goes
        // out.
        try {
            this.getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.focusList(new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object obj) {
                try {
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    getView().hideLoading();
                    // Checking get("code") for null first keeps a reply without a code field from
                    // throwing; such a reply falls to the msg branch.
                    if(r_obj.get("code")!=null && r_obj.get("code").toString().equals("200")){
                        String jsonStr = r_obj.getString("data");
                        ExtendMap<String,Object> result = ResponseParse.parseMapData(jsonStr);
                        getView().focusListSuccess(result);
                    }else{
                        if(r_obj.get("msg")!=null){
                            getView().showError(r_obj.get("msg").toString());
                        }
                    }
                } catch (Exception e) {
                    // Parse failures and exceptions from the view's callbacks both end in
                    // OnErrorReturn with one fixed message.
                    e.printStackTrace();
                    OnErrorReturn("数据解析失败");
                }
            }

            @Override
            public void OnErrorReturn(Object errorMsg) {
                try {
                    // hideLoading runs first, so the indicator is cleared even if showError then
                    // throws; that exception is only printed.
                    getView().hideLoading();
                    getView().showError(errorMsg.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
