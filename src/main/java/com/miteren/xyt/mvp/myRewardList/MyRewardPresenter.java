/*
 * Loads one reward page for the attached MyRewardView. myReward shows loading and asks
 * MyRewardMode for the page, and its callback parses the reply as JSON. A code of "200" sends the
 * parsed data map to myRewardSucceed; otherwise a present msg goes to showError. Network failures
 * and exceptions end in OnErrorReturn, which hides loading and shows the message.
 */
package com.miteren.xyt.mvp.myRewardList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

public class MyRewardPresenter extends BasePresenter<MyRewardView> {
    MyRewardMode model = new MyRewardMode();

    public void myReward(int pageNumber, int pageSize) {
        try {
            // A failure while showing loading is only printed, so the request is still sent.
            getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.myReward(pageNumber, pageSize, new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object obj) {
                try {
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    // Loading is hidden only after parsing succeeds; a parse failure reaches
                    // OnErrorReturn, which hides it instead.
                    getView().hideLoading();
                    if (r_obj.get("code") != null && r_obj.get("code").toString().equals("200")) {
                        ExtendMap<String, Object> result = ResponseParse.parseMapData(r_obj.getString("data"));
                        getView().myRewardSucceed(result);
                    } else if (r_obj.get("msg") != null)
                        getView().showError(r_obj.get("msg").toString());
                } catch (Exception e) {
                    // Parse or view errors are printed and reported through OnErrorReturn, so
                    // the view gets an error message.
                    e.printStackTrace();
                    OnErrorReturn("数据解析失败");
                }
            }

            @Override
            public void OnErrorReturn(Object errorMsg) {
                //异常回调 ，一般网络问题会在此回调里面
                try {
                    getView().hideLoading();
                    getView().showError(errorMsg.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        );

    }
}
