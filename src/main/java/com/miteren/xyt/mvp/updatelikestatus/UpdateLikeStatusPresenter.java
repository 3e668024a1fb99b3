/*
 * Updates a like status through UpdateLikeStatusModel and relays the outcome to the view while a
 * loading state is shown. Success here means a reply whose code reads 200. The server's msg is
 * passed to updateLikeStatusSuccess when present, and a fixed default is used otherwise. Other
 * replies with a msg, transport errors and parse failures end in showError.
 */
package com.miteren.xyt.mvp.updatelikestatus;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;

public class UpdateLikeStatusPresenter extends BasePresenter<UpdateLikeStatusView>  {
    UpdateLikeStatusModel model=new UpdateLikeStatusModel();
    public void updateLikeStatus(String funcType,String funcId,String status){
        try {
            getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.updateLikeStatus(funcType,funcId,status,new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object obj) {
                try {
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    getView().hideLoading();
                    // For example, {"code":200,"msg":"ok"} gives updateLikeStatusSuccess("ok"),
                    // while {"code":500} with no msg ends after hideLoading.
                    if (r_obj.get("code")!=null&&r_obj.get("code").toString().equals("200")) {
                        // The fixed default is the same whatever status was sent; only the
                        // server's msg can differ from one request to the next.
                        if (r_obj.get("msg")!=null){
                            getView().updateLikeStatusSuccess(r_obj.get("msg").toString());
                        }else{
                            getView().updateLikeStatusSuccess("已点赞");
                        }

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
