/*
 * View callback that receives the parsed data map for one requested page of comment records.
 */
package com.miteren.xyt.mvp.myConmmentsList;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

public interface CommentRecordView extends BaseView {
    //我的评论记录
    void commentRecordSuccess(ExtendMap<String, Object> result);
}
