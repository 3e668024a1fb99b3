/*
 * Regional economy page for one fixed area: initData asks one presenter for that area's banner
 * entries and another for the list of content classes. Each success callback stores its result
 * list, then on the UI thread either starts the image banner or fills and sizes the grid. A banner
 * tap opens a details screen by the entry's link. A grid cell or one of four fixed category images
 * opens the regional info list with a title, the area id and a class number. Both tap paths read
 * back the stored lists, so those lists must be set before any tap.
 */
package com.miteren.xyt.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.miteren.xyt.R;
import com.miteren.xyt.activity.InfoDetailsActivity;
import com.miteren.xyt.activity.RegionInfoListActivity;
import com.miteren.xyt.adapter.EconomyGridAdapter;
import com.miteren.xyt.mvp.regionBannerList.RegionBannerListPresenter;
import com.miteren.xyt.mvp.regionBannerList.RegionBannerListView;
import com.miteren.xyt.mvp.regionClassList.RegionClassListPresenter;
import com.miteren.xyt.mvp.regionClassList.RegionClassListView;
import com.miteren.xyt.tools.GridOrListHeightChildrenTools;
import com.taltelor.mvp.utils.ExtendMap;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EconomyFragment extends BaseFragment implements RegionClassListView, RegionBannerListView {
    /**
     * Sent as areaId in every list screen launch, and as text in the banner request.
     */
    private static final int areaId = 1804; // 地区编号
    private static final String TAG = "EconomyFragment";
    MyImageLoader imageLoader = new MyImageLoader(); // 轮播图加载
    @BindView(R.id.fragment_economy_banner)
    Banner mBanner;                                  // 轮播图
    @BindView(R.id.fragment_economy_gridview)
    GridView gvList;                                 // 表格

    RegionClassListPresenter regionClassListPresenter;
    RegionBannerListPresenter regionBannerListPresenter;

    private List<ExtendMap<String,Object>> mapListClass;
    List<ExtendMap<String,Object>> bannerMapList;
    /**
     * Lets the banner library load each path through Glide, with the application context so loads
     * are not tied to this fragment's lifecycle.
     */
    public class MyImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context.getApplicationContext()).load(path).into(imageView);
        }
    }
    @Override
    public int getRootLayout() {
        return R.layout.fragment_economy;
    }

    @Override
    protected void initView(View rootView) {
        // The clicked position indexes mapListClass, the same list given to the grid adapter, so
        // cell positions match its entries.
        gvList.setOnItemClickListener((parent, view, position, id) -> {
                    ExtendMap<String,Object> extendMap = mapListClass.get(position);
                    int regionClass = extendMap.getInt("regionClass");
                    Bundle bundle = new Bundle();
                    bundle.putString("title", extendMap.getString("className"));
                    bundle.putInt("areaId", areaId);
                    bundle.putInt("regionClass", regionClass);
                    Intent intent = new Intent(getActivity(), RegionInfoListActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
        );
    }
    /**
     * Takes image URLs in the same order as bannerMapList, so a click position maps straight back
     * to its entry.
     */
    private void initBanner(List<String> listPath) {
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(imageLoader);
        mBanner.setBannerAnimation(Transformer.Default);
        // Each slide stays for 3500 ms before auto play moves on.
        mBanner.setDelayTime(3500);
        mBanner.isAutoPlay(true);
        mBanner.setIndicatorGravity(6);
        mBanner.setImages(listPath);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                ExtendMap<String,Object> extendMap = bannerMapList.get(position);
                Bundle bundle = new Bundle();
                // The entry's link value is passed under the key id to the details screen.
                bundle.putString("id",extendMap.getString("link"));
                forward(InfoDetailsActivity.class,bundle);
            }
        });
        // start() comes last so the banner uses all the settings made above.
        mBanner.start();
    }
    @Override
    public void initData() {
        super.initData();
        // Each presenter is attached before its request so its success callback can reach this
        // fragment.
        regionBannerListPresenter = new RegionBannerListPresenter();
        regionBannerListPresenter.attachView(this);
        regionBannerListPresenter.regionBannerList(String.valueOf(areaId));

        regionClassListPresenter = new RegionClassListPresenter();
        regionClassListPresenter.attachView(this);
        regionClassListPresenter.regionClassList();
    }

    // 轮播图请求成功
    @Override
    public void regionBannerListSuccess(final List<ExtendMap<String, Object>> result) {
        // The result can arrive after the fragment has left its activity, and is then dropped.
        if (getActivity() == null) return;
        // Stored before the UI work so a banner click reads the same list the images came from.
        bannerMapList = result;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<String> listPath = new ArrayList<>();
                // Picks imgUrl from each entry in order, e.g. three entries give three slides.
                for(int i = 0; i < result.size(); i++) {
                    listPath.add(result.get(i).getString("imgUrl"));
                }
                initBanner(listPath);
            }
        });
    }
    // 经济馆板块请求成功
    @Override
    public void regionClassListSuccess(final List<ExtendMap<String, Object>> result) {
        if (getActivity() == null) return;
        // Stored for the grid click handler, which indexes it by cell position.
        mapListClass = result;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EconomyGridAdapter adapter = new EconomyGridAdapter(getActivity(),result);
                gvList.setAdapter(adapter);
                // Runs after the adapter is set, since the height is measured from the grid's
                // children.
                GridOrListHeightChildrenTools.setGridViewHeightBasedOnChildren(gvList);
            }
        });
    }
    /**
     * The loading and error hooks of both views are left empty.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @OnClick({R.id.fragment_economy_iv_class_01,R.id.fragment_economy_iv_class_02,R.id.fragment_economy_iv_class_03,
    R.id.fragment_economy_iv_class_04})
    public void onClassClick(View view) {
        // The -1 and empty title are only placeholders; any id outside the four images shows a
        // toast and returns before launching.
        int regionClass = -1;
        String title = "";
        switch (view.getId()) {
            case R.id.fragment_economy_iv_class_01:
                regionClass = 1;
                title = "招商引资";
                break;
            case R.id.fragment_economy_iv_class_02:
                regionClass = 2;
                title = "乡村振兴";
                break;
            case R.id.fragment_economy_iv_class_03:
                regionClass = 3;
                title = "消费扶贫";
                break;
            case R.id.fragment_economy_iv_class_04:
                regionClass = 4;
                title = "名企名人";
                break;
            default:
                Toast.makeText(getActivity(),"出异常了",Toast.LENGTH_SHORT).show();
                return;
        }
        // E.g. the second image launches with title 乡村振兴, areaId 1804 and regionClass 2.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("areaId", areaId);
        bundle.putInt("regionClass", regionClass);
        Intent intent = new Intent(getActivity(), RegionInfoListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
