/*
 * Fetches the latest-author list for LastAuthorListView. It shows loading and lets the model send
 * the request with the user headers. On a "200" reply, it parses data as a list of maps for
 * lastAuthorListSuccess. Non-success replies show their msg. Request errors and any exception
 * while handling the reply end in OnErrorReturn, which hides loading and shows the error.
 */
package com.miteren.xyt.mvp.lastAuthorList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

import java.util.List;

public class LastAuthorListPresenter extends BasePresenter<LastAuthorListView> {

    LastAuthorListMode model = new LastAuthorListMode();
    //最新作者
    public void lastAuthorList() {
        try {
            // A failure here is printed and ignored, so the request still goes out.
            getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.lastAuthorList(new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object obj) {
                try {
                    //将json字符串转换为jsonobject
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    // hideLoading runs here only after the reply parses; on any exception the
                    // catch reports the failure through OnErrorReturn.
                    getView().hideLoading();
                    if (r_obj.get("code") != null && r_obj.get("code").toString().equals("200")) {
                        // Here data is parsed as a list of maps rather than a single map, so the
                        // view gets a List.
                        List<ExtendMap<String, Object>> result = ResponseParse.parseMapListData(r_obj.getString("data"));
                        getView().lastAuthorListSuccess(result);
                    } else if (r_obj.get("msg") != null) {
                        getView().showError(r_obj.get("msg").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Loading may already be hidden at this point; OnErrorReturn hides it again
                    // and then shows the fixed parse-failure text.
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
