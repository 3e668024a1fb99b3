/*
 * Loads one page of comment records for CommentRecordView. It passes the page number to
 * CommentRecordModel and parses the JSON reply. Code "200" sends data, as a single map, to
 * commentRecordSuccess. Other replies show their msg if present. Request errors and exceptions
 * while handling the reply go through OnErrorReturn, which hides loading and shows the error.
 */
package com.miteren.xyt.mvp.myConmmentsList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

public class CommentRecordPresenter extends BasePresenter<CommentRecordView> {
    CommentRecordModel model = new CommentRecordModel();

    //我的评论记录
    public void commentRecord(String pageNumber) {
        // If showLoading fails, the error is printed and the page request still goes out.
        try {
            getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.commentRecord(pageNumber, new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object obj) {
                try {
                    //将json字符串转换为jsonobject
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    // hideLoading runs here only if the reply parses; otherwise the catch reports
                    // the failure through OnErrorReturn.
                    getView().hideLoading();
                    // For example, {"code":200,"data":"{...}"} reaches commentRecordSuccess, while
                    // {"code":"403"} with no msg only hides loading.
                    if (r_obj.get("code") != null && r_obj.get("code").toString().equals("200")) {
                        // The whole data object is parsed as one map, unlike the list parsing in
                        // the latest-author presenter.
                        ExtendMap<String, Object> result = ResponseParse.parseMapData(r_obj.getString("data"));
                        getView().commentRecordSuccess(result);
                    } else if (r_obj.get("msg") != null) {
                        getView().showError(r_obj.get("msg").toString());
                    }
                } catch (Exception e) {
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
