/*
 * Fetches the banners for an area through RegionBannerListModel and reports back to
 * RegionBannerListView. Loading is shown before the request and hidden when the reply or error is
 * handled. Only a reply with code "200" reaches regionBannerListSuccess.
 */
package com.miteren.xyt.mvp.regionBannerList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

import java.util.List;

public class RegionBannerListPresenter extends BasePresenter<RegionBannerListView> {
    RegionBannerListModel model = new RegionBannerListModel();

    public void regionBannerList(String areaId) {
        // Showing loading may fail without stopping the request, since the exception is only
        // printed.
        try {
            getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.regionBannerList(areaId, new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object obj) {
                try {
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    // Loading is hidden right after parsing, before the code is checked, so it is
                    // cleared on both the success branch and the msg branch.
                    getView().hideLoading();
                    if (r_obj.get("code") != null && r_obj.get("code").toString().equals("200")) {
                        // The data field is read back as a JSON string and parsed into a list of
                        // maps.
                        List<ExtendMap<String, Object>> result = ResponseParse.parseMapListData(r_obj.getString("data"));
                        getView().regionBannerListSuccess(result);
                    } else {
                        if (r_obj.get("msg") != null) {
                            getView().showError(r_obj.get("msg").toString());
                        }
                    }
                } catch (Exception e) {
                    // A bad response is logged and reported through OnErrorReturn, which hides
                    // loading and shows the error.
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
