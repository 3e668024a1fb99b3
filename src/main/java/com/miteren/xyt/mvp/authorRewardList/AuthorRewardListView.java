/*
 * Screen contract for reward lists, receiving the parsed data of a successful page.
 */
package com.miteren.xyt.mvp.authorRewardList;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

public interface AuthorRewardListView extends BaseView {
    void  authorRewardListSucceed(ExtendMap<String,Object> map);

}
