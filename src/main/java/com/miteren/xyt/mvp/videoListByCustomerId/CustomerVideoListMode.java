/*
 * Requests one page of a customer's videos: the paging values and cusId go as string parameters,
 * and the current user's id and token go as headers.
 */
package com.miteren.xyt.mvp.videoListByCustomerId;

import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.system.ConfigData;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class CustomerVideoListMode extends BaseModel{
    public void customerVideoList(String cusId,int pageNumber,int pageSize,IDataRequestCallBack iCallBack) {
//        查询客户视频信息
//        pageNumber：第几页
//        pageSize：页大小
//        cusId：客户id

        HashMap<String,String> map =new HashMap();
        // The ints are turned into text, so page 1 with size 20 becomes "1" and "20".
        map.put("pageNumber",pageNumber+"");
        map.put("pageSize",pageSize+"");
        map.put("cusId",cusId);

        Map<String, String> headerMap = new HashMap(); //添加请求头
        // The customerId header comes from the logged-in user and is separate from the cusId
        // parameter.
        headerMap.put("customerId",ConfigData.getCurrentUser().getCustomerId());
        headerMap.put("token",ConfigData.getCurrentUser().getToken());

        submitDataRequst(1, AppConfig.UrlMethod.VIDEO_LIST_BY_CUSTOMER_ID,map,headerMap,iCallBack);
    }

}
