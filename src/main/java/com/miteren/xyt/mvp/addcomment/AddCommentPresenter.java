/*
 * Drives the add-comment screen: it shows loading, asks AddCommentModel to post the comment, and
 * turns the reply into a success call, a server message or an error on the view.
 */
package com.miteren.xyt.mvp.addcomment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;

public class AddCommentPresenter extends BasePresenter<AddCommentView> {
    AddCommentModel model=new AddCommentModel();
    public void addComment(String infoId,String context,String parentId,String replyId) {
        try {
            // A failure while showing loading is only printed, so the request is still sent.
            getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.addComment(infoId, context, parentId, replyId, new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object obj) {
                try {
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    getView().hideLoading();
                    // The code is compared as text, so both a numeric 200 and the string "200"
                    // count as success.
                    if(r_obj.get("code")!=null&&r_obj.get("code").toString().equals("200")){
                        getView().addCommentSuccess("添加成功");
                    }else{ if(r_obj.get("msg")!=null){
                        getView().showError(r_obj.get("msg").toString());
                    }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse or view errors go through the same error path, which hides loading
                    // again and shows a fixed message.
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
