/*
 * Screen contract for author lists, receiving the parsed data of a successful first-page query.
 */
package com.miteren.xyt.mvp.authorlist;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

public interface AuthorListView extends BaseView {
    void authorListSuccess(ExtendMap<String,Object> map);
}
