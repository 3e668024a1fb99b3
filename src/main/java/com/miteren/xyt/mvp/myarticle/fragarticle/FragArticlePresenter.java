/*
 * Loads a page of articles for a cusId into the attached FragArticleView. articleList shows
 * loading and calls FragArticleModel, and the callback parses the reply as JSON. When code is
 * "200" it sends the parsed data map to articleListSuccess; otherwise it shows msg if present.
 * Network, parsing or view failures end in OnErrorReturn, which hides loading and shows the
 * message.
 */
package com.miteren.xyt.mvp.myarticle.fragarticle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

public class FragArticlePresenter extends BasePresenter<FragArticleView> {
    FragArticleModel model = new FragArticleModel();

    public void articleList(String cusId, String pageSize, String pageNumber) {
        try {
            // Errors while showing loading are printed and do not stop the request.
            getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.articleList(cusId, pageSize, pageNumber, new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object obj) {
                try {
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    getView().hideLoading();
                    // code is compared through toString, so 200 as a number or as text both match.
                    // A reply with another code and no msg ends with loading hidden and no view
                    // callback.
                    if (r_obj.get("code") != null && r_obj.get("code").toString().equals("200")) {
                        ExtendMap<String, Object> result = ResponseParse.parseMapData(r_obj.getString("data"));
                        getView().articleListSuccess(result);
                    } else if (r_obj.get("msg") != null)
                        getView().showError(r_obj.get("msg").toString());
                } catch (Exception e) {
                    // Exceptions from parsing or the view are printed and reach the view through
                    // OnErrorReturn.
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
