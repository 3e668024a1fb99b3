/*
 * Loads the region class list: the view shows loading and RegionClassListModel sends a request
 * with no inputs. The callback then hands the parsed rows to regionClassListSuccess, shows the
 * reply's msg, or reports a fixed parse-failure message through OnErrorReturn.
 */
package com.miteren.xyt.mvp.regionClassList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

import java.util.List;

public class RegionClassListPresenter extends BasePresenter<RegionClassListView> {
    RegionClassListModel model = new RegionClassListModel();

    public void regionClassList() {
        // This is only printed on failure, so the request is still made.
        try {
            getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.regionClassList(new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object obj) {
                try {
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    getView().hideLoading();
                    // Success needs code to exist and read "200" as text. Another code with a msg
                    // calls showError; without a msg, the view gets no callback after hideLoading.
                    if (r_obj.get("code") != null && r_obj.get("code").toString().equals("200")) {
                        List<ExtendMap<String, Object>> result = ResponseParse.parseMapListData(r_obj.getString("data"));
                        getView().regionClassListSuccess(result);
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
                // Errors from the view calls, such as the one a null errorMsg would raise, are
                // printed rather than rethrown.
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
