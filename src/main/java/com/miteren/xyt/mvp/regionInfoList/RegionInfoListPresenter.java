/*
 * Fetches a page of region info. Unlike the list presenters, it parses the reply's data as a
 * single map with parseMapData before passing it to regionInfoListSuccess. Other codes show msg,
 * and exceptions fall back to OnErrorReturn.
 */
package com.miteren.xyt.mvp.regionInfoList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

public class RegionInfoListPresenter extends BasePresenter<RegionInfoListView> {
    RegionInfoListMode model = new RegionInfoListMode();

    public void regionInfoList(int areaId, int regionClass, int pageNumber, int pageSize) {
        // A failed showLoading is printed and ignored, so the fetch still runs.
        try {
            getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.regionInfoList(areaId, regionClass, pageNumber, pageSize, new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object obj) {
                try {
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    getView().hideLoading();
                    // The code is compared as text, so {"code":200,...} and {"code":"200",...}
                    // both reach the success branch.
                    if (r_obj.get("code") != null && r_obj.get("code").toString().equals("200")) {
                        // If parseMapData or the view call throws, the catch below reports the
                        // fixed parse-failure message.
                        ExtendMap<String, Object> result = ResponseParse.parseMapData(r_obj.getString("data"));
                        getView().regionInfoListSuccess(result);
                    } else {
                        if (r_obj.get("msg") != null) {
                            getView().showError(r_obj.get("msg").toString());
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is logged and reported through OnErrorReturn, which hides
                    // loading and shows the error.
                    e.printStackTrace();
                    OnErrorReturn("数据解析失败");
                }
            }

            @Override
            public void OnErrorReturn(Object errorMsg) {
                // hideLoading runs first, so loading is cleared even when showError then fails;
                // both failures are only printed.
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
