/*
 * Presenter that loads the channel list for its view through ChannelModel and hides loading before
 * it reports. A reply whose code reads "200" has its "data" array parsed into a list of maps for
 * channelSuccess. Any other code shows the reply's msg. A parse or view exception becomes a fixed
 * error message through OnErrorReturn.
 */
package com.miteren.xyt.mvp.channel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

import java.util.List;

public class ChannelPresenter extends BasePresenter<ChannelView> {

    ChannelModel model = new ChannelModel();

    public void channelList(){
        try {
            // A failure to show loading is printed and ignored so the fetch still starts.
            getView().showLoading("");
        }catch (Exception e){
            e.printStackTrace();
        }
        model.channelList(new IDataRequestCallBack() {
            @Override

            public void OnSuccessReturn(Object obj){
                try {
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    getView().hideLoading();
                    // The code is compared as a string, so a number 200 or the text "200" both
                    // succeed.
                    if (r_obj.get("code") != null && r_obj.get("code").toString().equals("200")) {
                        List<ExtendMap<String, Object>> result  = ResponseParse.parseMapListData(r_obj.getString("data"));
                        getView().channelSuccess(result);
                    } else {
                        // If msg is absent, the view is left with loading hidden and no message.
                        if (r_obj.get("msg") != null) {
                            getView().showError(r_obj.get("msg").toString());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // This reuses the callback's own error handler, so a parse failure hides
                    // loading and shows an error just as a request failure does.
                    OnErrorReturn("数据解析失败");
                }
            }

            @Override
            public void OnErrorReturn(Object errorMsg){
                try {
                    getView().hideLoading();
                    getView().showError(errorMsg.toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
