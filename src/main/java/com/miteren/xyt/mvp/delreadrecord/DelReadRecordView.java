/*
 * View contract told, with a message, when read records have been deleted.
 */
package com.miteren.xyt.mvp.delreadrecord;

import com.taltelor.mvp.base.BaseView;

public interface DelReadRecordView extends BaseView {

    void delReadRecordSuccess(String msg);
}
