/*
 * View contract for the trade list screen, which receives the parsed list of maps when a reply
 * succeeds.
 */
package com.miteren.xyt.mvp.authortradelist;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

import java.util.List;

public interface AuthorTradeListView extends BaseView {

    void tradeListSuccess(List<ExtendMap<String,Object>> result);

}
