/*
 * Receives the message shown after a collection status change succeeds.
 */
package com.miteren.xyt.mvp.updateCollectionStatus;

import com.taltelor.mvp.base.BaseView;

public interface AddCollectionView extends BaseView {
    void AddCollectionSuccess(String message);
}
