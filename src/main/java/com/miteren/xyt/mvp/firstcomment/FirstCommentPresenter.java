/*
 * Shows a loading indicator, fetches a page of comments through FirstCommentModel, and reports the
 * reply to FirstCommentView. The data of a code-200 reply is parsed into a map for
 * firstCommentSuccess, and any other reply's msg goes to showError.
 */
package com.miteren.xyt.mvp.firstcomment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

public class FirstCommentPresenter extends BasePresenter<FirstCommentView> {

    FirstCommentModel model = new FirstCommentModel();

    public void firstComment(String infoId,String pageSize,String pageNumber){
        try {
            this.getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.firstComment(infoId, pageSize, pageNumber, new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object obj) {
                try {
                    // A reply that is not a JSON object throws here, before hideLoading, and the
                    // catch routes it to OnErrorReturn, which hides the indicator.
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    getView().hideLoading();
                    // Matching on the text of code accepts it whether the server sends a number or
                    // a string.
                    if(r_obj.get("code")!=null && r_obj.get("code").toString().equals("200")){
                        String jsonStr = r_obj.getString("data");
                        ExtendMap<String,Object> result = ResponseParse.parseMapData(jsonStr);
                        getView().firstCommentSuccess(result);
                    }else{
                        if(r_obj.get("msg")!=null){
                            getView().showError(r_obj.get("msg").toString());
                        }
                    }
                } catch (Exception e) {
                    // Exceptions thrown by the view's own callbacks also land here and are
                    // reported with the same fixed message.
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
