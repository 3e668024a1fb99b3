/*
 * Presenter that runs one trade list fetch for its view through AuthorTradeListMode. The reply is
 * parsed as JSON with fastjson. A code of 200 turns the "data" array into a list of maps for
 * tradeListSuccess. Any other code shows the reply's msg as an error. Loading is hidden before
 * either result reaches the view.
 */
package com.miteren.xyt.mvp.authortradelist;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

import java.util.List;

public class AuthorTradeListPresenter extends BasePresenter<AuthorTradeListView> {

    AuthorTradeListMode model = new AuthorTradeListMode();

    /**
     * Shows loading, then requests industries. An exception in the success callback is printed and
     * passed to the view as an error; one in the error callback is only printed.
     */
    public void tradeList(){
        try {
            // A failure to show loading is only printed, so the request is still sent.
            getView().showLoading("");
        }catch (Exception e){
            e.printStackTrace();
        }
        model.tradeList(new IDataRequestCallBack() {
            @Override

            public void OnSuccessReturn(Object obj){
                try {
                    // A null reply makes toString throw, which the catch below turns into the
                    // parse-failure error.
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    getView().hideLoading();
                    // The code is compared as text, so a numeric 200 and the string "200" both
                    // count as success. A missing code falls to the else branch.
                    if (r_obj.get("code") != null && r_obj.get("code").toString().equals("200")) {
                        List<ExtendMap<String, Object>> result  = ResponseParse.parseMapListData(r_obj.getString("data"));
                        getView().tradeListSuccess(result);
                    } else {
                        // With a non-200 code and no msg, the view gets nothing more, but loading
                        // has already been hidden.
                        if (r_obj.get("msg") != null) {
                            getView().showError(r_obj.get("msg").toString());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    OnErrorReturn("数据解析失败");
                }
            }

            @Override
            public void OnErrorReturn(Object errorMsg){
                try {
                    getView().hideLoading();
                    getView().showError(errorMsg.toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
