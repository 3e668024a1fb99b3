/*
 * Reading-record screen contract; readRecordSuccess receives the parsed data map of a successful
 * reply.
 */
package com.miteren.xyt.mvp.readrecord;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

public interface ReadRecordView extends BaseView {
    void readRecordSuccess(ExtendMap<String, Object> data);
}
