/*
 * Loads a page of the video list: after showing loading it calls VideoListMode with the paging
 * values. Its callback sends the parsed data map to videoListSuccess or an error text to
 * showError.
 */
package com.miteren.xyt.mvp.videolist;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

public class VideoListPresenter extends BasePresenter<VideoListView> {

    VideoListMode model = new VideoListMode();

    public void videoList(int pageNumber,int pageSize){
        try {
            getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Loading stays shown until one of the two callbacks below hides it.
        model.videoList(pageNumber,pageSize,new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object response) {
                try {
                    JSONObject r_obj = JSON.parseObject(response.toString());
                    getView().hideLoading();
                    // Only a code whose text is "200" counts; the data field is then parsed into
                    // an ExtendMap for the view.
                    if (r_obj.get("code")!=null&&r_obj.get("code").toString().equals("200")){
                        ExtendMap<String,Object> result = ResponseParse.parseMapData(r_obj.getString("data"));
                        getView().videoListSuccess(result);
                    }else{
                        if(r_obj.get("msg")!=null) {
                            getView().showError(r_obj.get("msg").toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures reuse the error path, which hides loading again in case the
                    // earlier call was skipped.
                    OnErrorReturn("数据解析失败");

                }
            }

            @Override
            public void OnErrorReturn(Object errorMsg) {
                try {
                    // Both view calls share one try, so if hideLoading throws, showError is
                    // skipped.
                    getView().hideLoading();
                    getView().showError(errorMsg.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
