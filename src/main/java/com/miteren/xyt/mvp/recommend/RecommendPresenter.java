/*
 * Runs channel listings and title searches for the attached RecommendView through RecommendMode.
 * Both entry points show loading and then share one callback, so replies from either request are
 * handled alike. Code "200" sends the parsed data map to success, and another code shows msg when
 * present. Network or handling failures end in OnErrorReturn, which hides loading and shows the
 * message.
 */
package com.miteren.xyt.mvp.recommend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

public class RecommendPresenter extends BasePresenter<RecommendView> {
    /**
     * One callback instance is reused by every request and keeps no per-request state, so a reply
     * cannot tell whether it came from list or listSearch.
     */
    private IDataRequestCallBack iDataRequestCallBack = new IDataRequestCallBack() {
        @Override
        public void OnSuccessReturn(Object obj) {
            try {
                JSONObject r_obj = JSON.parseObject(obj.toString());
                getView().hideLoading();
                if (r_obj.get("code") != null && r_obj.get("code").toString().equals("200")) {
                    ExtendMap<String, Object> result = ResponseParse.parseMapData(r_obj.getString("data"));
                    getView().success(result);
                } else if (r_obj.get("msg") != null)
                    getView().showError(r_obj.get("msg").toString());
            } catch (Exception e) {
                // Exceptions are printed and reported through OnErrorReturn.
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
    };
    RecommendMode model = new RecommendMode();

    public void list(int channelID, int pageNumber, int pageSize, int isRandom) {
        try {
            // A failure while showing loading is printed and the request still goes out.
            getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.list(channelID, pageNumber, pageSize, iDataRequestCallBack);
    }

    public void listSearch(String title, int pageNumber, int pageSize) {
        try {
            getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.listSearch(title, pageNumber, pageSize, iDataRequestCallBack);
    }
}
