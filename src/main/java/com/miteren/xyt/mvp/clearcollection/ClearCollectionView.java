/*
 * View contract told, with a message, when the collection has been cleared.
 */
package com.miteren.xyt.mvp.clearcollection;

import com.taltelor.mvp.base.BaseView;

public interface ClearCollectionView extends BaseView {
    void clearCollectionSuccess(String msg);
}
