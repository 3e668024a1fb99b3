/*
 * Requests one page of the video list, sending the paging values and a random flag as string
 * parameters and the current user's id and token as headers.
 */
package com.miteren.xyt.mvp.videolist;

import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.system.ConfigData;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class VideoListMode extends BaseModel{
    public void videoList(int pageNumber,int pageSize,IDataRequestCallBack iCallBack) {
//        查询视频信息
//        pageNumber：第几页
//        pageSize：页大小
//        isRandom：是否随机排序

        HashMap<String,String> map =new HashMap();
        // The numbers become text here; for example, page 3 with size 20 sends "3" and "20".
        map.put("pageNumber",pageNumber+"");
        map.put("pageSize",pageSize+"");
        // This flag is always sent as "0"; callers cannot change it.
        map.put("isRandom","0");

        Map<String, String> headerMap = new HashMap(); //添加请求头
        headerMap.put("customerId",ConfigData.getCurrentUser().getCustomerId());
        headerMap.put("token",ConfigData.getCurrentUser().getToken());

        submitDataRequst(1, AppConfig.UrlMethod.INFORMATION_VIDEOLIST,map,headerMap,iCallBack);

    }
}
