/*
 * Loads the reading record for the attached ReadRecordView. readRecord shows loading and calls
 * ReadRecordModel, which takes no paging arguments. The callback parses the JSON reply and passes
 * the parsed data map to readRecordSuccess when code is "200", else shows msg when present.
 * Network errors and any exception in handling end in OnErrorReturn, which hides loading and shows
 * the message.
 */
package com.miteren.xyt.mvp.readrecord;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

public class ReadRecordPresenter extends BasePresenter<ReadRecordView> {
    ReadRecordModel model = new ReadRecordModel();

    public void readRecord() {
        try {
            getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.readRecord(new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object obj) {
                try {
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    getView().hideLoading();
                    if (r_obj.get("code") != null && r_obj.get("code").toString().equals("200")) {
                        ExtendMap<String, Object> data = ResponseParse.parseMapData(r_obj.getString("data"));
                        getView().readRecordSuccess(data);
                    } else if (r_obj.get("msg") != null)
                        getView().showError(r_obj.get("msg").toString());
                } catch (Exception e) {
                    // Exceptions from parsing or the view are printed and reach the view through
                    // OnErrorReturn.
                    e.printStackTrace();
                    // Calling OnErrorReturn here hides the loading that the failed parse skipped.
                    // Its own try keeps a view failure from escaping the callback.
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
