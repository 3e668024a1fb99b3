/*
 * View contract that receives the collection reply's data as one map.
 */
package com.miteren.xyt.mvp.collection;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

public interface CollectionView extends BaseView {

    void collectionSuccess(ExtendMap<String,Object> map);
}
