/*
 * Reward-list screen contract; myRewardSucceed receives the parsed data map of a successful reply.
 */
package com.miteren.xyt.mvp.myRewardList;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

public interface MyRewardView extends BaseView {
    void myRewardSucceed(ExtendMap<String, Object> result);
}
