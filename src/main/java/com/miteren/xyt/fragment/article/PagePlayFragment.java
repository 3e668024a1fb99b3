/*
 * Shows the reward records of one author, named by the "cusId" argument, along with that author's
 * reward count, total and balance taken from static fields of MyArticleActivity. When that id
 * differs from the stored current user's id, the balance area and withdraw button are hidden, so
 * only the author sees them. initData requests the first page of rewards through
 * AuthorRewardListPresenter. authorRewardListSucceed then fills the list or shows the no-data view
 * on the UI thread. showMoney can be called again from outside once those static values change.
 */
package com.miteren.xyt.fragment.article;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.miteren.xyt.R;
import com.miteren.xyt.activity.MyArticleActivity;
import com.miteren.xyt.activity.WithdrawActivity;
import com.miteren.xyt.adapter.PagePlayAdapter;
import com.miteren.xyt.fragment.BaseFragment;
import com.miteren.xyt.mvp.authorRewardList.AuthorRewardListPresenter;
import com.miteren.xyt.mvp.authorRewardList.AuthorRewardListView;
import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.system.ConfigData;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

import java.util.ArrayList;
import java.util.List;

public class PagePlayFragment extends BaseFragment implements AuthorRewardListView{
    private String cusId;
    AuthorRewardListPresenter authorRewardListPresenter;

    private List<ExtendMap<String, Object>> mMapList = new ArrayList<>();

    @BindView(R.id.fragment_page_play_tv_number)
    TextView tvNumber;
    @BindView(R.id.fragment_page_play_tv_total)
    TextView tvTotal;
    @BindView(R.id.fragment_page_play_tv_cash)
    TextView tvCash;
    @BindView(R.id.fragment_page_play_lv_list)
    ListView lvList;
    @BindView(R.id.fragment_page_play_ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.fragment_page_play_ll_money)
    LinearLayout llMoney;
    @BindView(R.id.fragment_page_play_tv_get_money)//取现
    Button btnGetMoney;

    @Override
    public int getRootLayout() {
        return R.layout.fragment_page_play;
    }

    @Override
    protected void initView(View rootView) {
        cusId = getArguments().getString("cusId");
       String currentUserId = ConfigData.getCurrentUser().getCustomerId();

       // The argument id is the receiver of equals; e.g. viewing id "7" while logged in as "9"
       // hides both the money area and the withdraw button.
       if(!cusId.equals(currentUserId)){//不是自己
           llMoney.setVisibility(View.GONE);//余额等
           btnGetMoney.setVisibility(View.GONE);
       }
        showMoney();
    }

    /**
     * 显示本作者的次数、总额、余额（MyArticleActivity收到作者信息后再调用）
     */
    public void showMoney() {
        // tvNumber is null before binding and after unbind, so a call at those times does nothing;
        // tvTotal and tvCash are bound and cleared together with it.
        if (tvNumber != null) {
            tvNumber.setText(MyArticleActivity.moneyNum +"");
            tvTotal.setText(MyArticleActivity.moneyTotalAmount +"");
            tvCash.setText(MyArticleActivity.moneyTotalBalance+"");
        }
    }

    @Override
    public void initData() {
        super.initData();

        authorRewardListPresenter = new AuthorRewardListPresenter();
        authorRewardListPresenter.attachView(this);

        // Requests page 1 with AppConfig.PAGESIZE records, passed here as ints.
        authorRewardListPresenter.authorRewardList(cusId,1,AppConfig.PAGESIZE);

    }

    //取现
    @OnClick(R.id.fragment_page_play_tv_get_money)
    public void onGetMoney(View view){

        // Reached through the withdraw button's click listener; opens WithdrawActivity without
        // arguments.
        forward(WithdrawActivity.class);
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void authorRewardListSucceed(ExtendMap<String, Object> result) {
        if (getActivity() == null) return;
        // Parsed on the callback thread; the Runnable below reads the field only after this
        // assignment.
        mMapList = ResponseParse.parseMapListData(result.getString("list"));

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty list shows the no-data layout; otherwise a fresh PagePlayAdapter
                // is set on the list.
                if (mMapList != null && mMapList.size() != 0) {
                    PagePlayAdapter pagePlayAdapter = new PagePlayAdapter(getActivity(), mMapList);
                    lvList.setAdapter(pagePlayAdapter);
                } else {
                    llNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
