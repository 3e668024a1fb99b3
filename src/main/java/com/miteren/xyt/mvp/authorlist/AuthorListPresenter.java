/*
 * Loads the author list for an industry. It shows loading, lets AuthorListMode send the first-page
 * request, then hides loading and either hands the parsed data to authorListSuccess or shows the
 * server's msg.
 */
package com.miteren.xyt.mvp.authorlist;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

public class AuthorListPresenter extends BasePresenter<AuthorListView> {
    AuthorListMode model=new AuthorListMode();
    public void authorList(String industryId){
        try {
            // A failure to show loading is only printed; the request goes ahead anyway.
            getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        model.authorList(industryId, new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object obj) {
                try {
                    JSONObject r_obj = JSON.parseObject(obj.toString());

                    getView().hideLoading();
                    // Success needs a code field whose text is exactly "200"; a missing code or
                    // any other value takes the error branch.
                    if(r_obj.get("code")!=null&&r_obj.get("code").toString().equals("200")){
                        ExtendMap<String,Object> result= ResponseParse.parseMapData(r_obj.getString("data"));
                        getView().authorListSuccess(result);
                    }else{
                        if(r_obj.get("msg")!=null){
                            getView().showError(r_obj.get("msg").toString());
                        }
                    }
                } catch (Exception e) {
                    // Parsing failures, including a reply that is not a JSON object, are printed
                    // and then reported through OnErrorReturn with a fixed message.
                    e.printStackTrace();
                    OnErrorReturn("数据解析失败");
                }
            }

            @Override
            public void OnErrorReturn(Object errorMsg) {
                try {
                    getView().hideLoading();
                    // errorMsg is shown through its toString, so any object the model passes here
                    // becomes text.
                    getView().showError(errorMsg.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
