/*
 * Loads a page of comments under a parent by calling SecondCommentModel, then hands the parsed
 * result to the view. On a reply whose code reads 200, the data field is parsed by
 * ResponseParse.parseMapData into an ExtendMap for secondCommentSuccess. Other replies that carry
 * a msg, transport errors and parse failures all end in showError.
 */
package com.miteren.xyt.mvp.secondcomment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

public class SecondCommentPresenter extends BasePresenter<SecondCommentView> {
    SecondCommentModel model=new SecondCommentModel();
    public void secondComment(String infoId,String parentId,
                        String pageSize,String pageNumber){
        try {
            getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.secondComment(infoId, parentId,pageSize,pageNumber,new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object obj) {
                try {
                    // obj.toString() throws on a null reply, and the catch below turns that into
                    // the parse-failure error.
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    getView().hideLoading();
                    // Comparing by toString accepts a numeric 200 or the string "200"; a non-200
                    // reply without msg ends after hideLoading with no other view call.
                    if (r_obj.get("code")!=null&&r_obj.get("code").toString().equals("200")) {
                        String jsonStr = r_obj.getString("data");
                        ExtendMap<String, Object> result = ResponseParse.parseMapData(jsonStr);
                        getView().secondCommentSuccess(result);
                    }else if(r_obj.get("msg")!=null){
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
