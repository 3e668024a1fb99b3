/*
 * Shows the signed-in user's profile page, with name, phone, avatar and four counters, and routes
 * taps to other screens. When initData ends, on each resume and on return from a started activity,
 * justAccuntState reads the current user from ConfigData. It then either shows the login prompt
 * with zeroed counters, or shows the stored name and phone and asks UserInfoPresenter for fresh
 * data. userInfoSuccess stores authorStatus, which later decides where the contribute row leads,
 * and posts counter and avatar updates to the UI thread. Taps handled in onViewClicked need a
 * login, while invitation, settings and account do not.
 */
package com.miteren.xyt.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.miteren.xyt.R;
import com.miteren.xyt.activity.CommentRecodeActivity;
import com.miteren.xyt.activity.CustomerServiceActivity;
import com.miteren.xyt.activity.EnterPlatformActivity;
import com.miteren.xyt.activity.LoginActivity;
import com.miteren.xyt.activity.MyAccountActivity;
import com.miteren.xyt.activity.MyArticleActivity;
import com.miteren.xyt.activity.MyCollectionActivity;
import com.miteren.xyt.activity.MyFollowActivity;
import com.miteren.xyt.activity.MyReadRecordActivity;
import com.miteren.xyt.activity.MyRewardActivity;
import com.miteren.xyt.activity.SettingActivity;
import com.miteren.xyt.bean.T_User;
import com.miteren.xyt.mvp.logincode.LoginCodePresenter;
import com.miteren.xyt.mvp.logincode.LoginCodeView;
import com.miteren.xyt.mvp.userinfo.UserInfoPresenter;
import com.miteren.xyt.mvp.userinfo.UserInfoView;
import com.miteren.xyt.system.ConfigData;
import com.miteren.xyt.system.DbUserData;
import com.miteren.xyt.system.XYTApplication;
import com.miteren.xyt.tools.UserStateTools;
import com.miteren.xyt.view.CircleImageView;
import com.miteren.xyt.view.RewritePopwindow;
import com.taltelor.mvp.utils.ExtendMap;

/**
 * 我的
 */
public class MyFragment extends BaseFragment implements UserInfoView,LoginCodeView {

    @BindView(R.id.tvLogin)
    TextView tvLogin;//登录
    @BindView(R.id.ivHead)
    CircleImageView ivHead;//头像
    @BindView(R.id.tvName)
    TextView tvName;//用户名称
    @BindView(R.id.tvPhone)
    TextView tvPhone;//手机号
    /**
     * Share type handed to RewritePopwindow as its third constructor argument when the invite row
     * is tapped.
     */
    private final static int SHARE_APP_DOWNLOAD = 1;
    @BindView(R.id.messageNum)
    TextView tvMessageNum;//消息数量
    @BindView(R.id.readNum)
    TextView tvReadNum;//浏览数量
    @BindView(R.id.referNum)
    TextView tvReferNum;//关注数量
    @BindView(R.id.collectNum)
    TextView tvCollectNum;//收藏数量
    @BindView(R.id.rlConsume)
    RelativeLayout rlConsume;//进入平台（投稿）
    @BindView(R.id.tvSign)
    TextView tvSign;

    @BindView(R.id.rlCanteen)
    RelativeLayout rlCanteen;//食堂
    /**
     * Both presenters are created and attached in initData, so they are null before it;
     * justAccuntState checks userInfoPresenter for null so it can run before then.
     */
    LoginCodePresenter loginCodePresenter;
    UserInfoPresenter userInfoPresenter;//头像等信息
    /**
     * Set by justAccuntState; the click handlers check login through UserStateTools rather than
     * this flag.
     */
    private boolean isLogin = false;

    @Override
    public int getRootLayout() {
        return R.layout.fragment_my;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        justAccuntState();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        justAccuntState();
    }

    /**
     * Picks the layout from whether the stored user has a non-empty customer id. Logged in: hides
     * the login link, shows the cached nickname and mobile at once and, if the presenter exists,
     * requests fresh info that arrives in userInfoSuccess. Logged out: resets the four counters to
     * "0" and the avatar to a color placeholder, so figures from a previous account do not stay on
     * screen.
     */
    private void justAccuntState() {

        T_User user = ConfigData.getCurrentUser();
        if (!TextUtils.isEmpty(user.getCustomerId())) {//有登录信息
            isLogin = true;
            tvLogin.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
            tvPhone.setVisibility(View.VISIBLE);
            tvName.setText(user.getNickname());//名称
            tvPhone.setText(user.getMobile());//手机号
            if (userInfoPresenter != null) {
                userInfoPresenter.userInfo();
            }
        } else {//无登录信息
            isLogin = false;
            tvLogin.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            tvPhone.setVisibility(View.GONE);
            tvMessageNum.setText("0");//消息数量
            tvReadNum.setText("0");//浏览数量
            tvReferNum.setText("0");//关注的人数量
            tvCollectNum.setText("0");//收藏数量
            ivHead.setImageResource(R.color.ph);//头像

        }
    }

    @Override
    protected void initView(View rootView) {

        // Request code 201 makes onActivityResult refresh the page after the login screen closes.
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, 201);
            }
        });
    }

    @Override
    public void initData() {
        //用户初次进来就立刻请求接口，获取用户信息：
        loginCodePresenter = new LoginCodePresenter();
        // Attaching the fragment as its view lets the presenter deliver results to
        // loginCodeSuccess.
        loginCodePresenter.attachView(this);

        userInfoPresenter = new UserInfoPresenter();
        userInfoPresenter.attachView(this);

        // Called last so userInfoPresenter already exists and the first visit sends a user-info
        // request when a user is stored.
        justAccuntState();
    }

    /**
     * Handles the rows that need an account. The login check comes first, so every listed id shows
     * a toast and does nothing while logged out.
     */
    @OnClick({R.id.rlConsume, R.id.llMessage, R.id.llRead, R.id.rlService, R.id.llRefer, R.id.llCollect, R.id.rlCanteen, R.id.rlReadrecord, R.id.rlMessage, R.id.rlClickComments})
    public void onViewClicked(View view) {

        if (!UserStateTools.justUserLogin()) {

            Toast.makeText(getActivity(), "操作前请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        switch (view.getId()) {

            case R.id.rlConsume://进入平台（投稿）
                // authorStatus comes from the latest userInfoSuccess and is 0 until a reply
                // arrives, so before that this row always opens EnterPlatformActivity. With a
                // reply of authorStatus=1 it opens MyArticleActivity with the user's own customer
                // id under "cusId".
                if (authorStatus != 1) {//没有认证为作者
                    forward(EnterPlatformActivity.class);
                } else {//认证为作者
                    Bundle bundle = new Bundle();
                    bundle.putString("cusId", ConfigData.getCurrentUser().getCustomerId());
                    forward(MyArticleActivity.class, bundle);
                }

                break;
            case R.id.llCollect://收藏
                forward(MyCollectionActivity.class);
                break;
            case R.id.rlMessage:
                forward(MyRewardActivity.class);
                break;
            // Fall-through: the message counter and the comments row open the same comment record
            // screen.
            case R.id.llMessage://消息
            case R.id.rlClickComments://我的评论
                forward(CommentRecodeActivity.class);
                break;
            case R.id.llRead://浏览记录丶
                forward(MyReadRecordActivity.class);
                break;
            case R.id.rlReadrecord://浏览记录
                forward(MyReadRecordActivity.class);
                break;
            case R.id.llRefer://关注的人丶
                forward(MyFollowActivity.class);
                break;
            case R.id.rlCanteen:
                forward(MyCollectionActivity.class);
                break;
            case R.id.rlService://联系客服
                forward(CustomerServiceActivity.class);
                break;
        }
    }

    /**
     * Invitation and settings work without a login. The invite row needs the WeChat client,
     * checked through the application's shared WeChat API object; without it a toast is shown and
     * the share popup is not built. Otherwise the popup is anchored at the bottom centre of the
     * window.
     */
    @OnClick({R.id.rlInvitation, R.id.rlSet})
    public void onViewClickedOnLogin(View view) {

        switch (view.getId()) {
            case R.id.rlInvitation: //邀请小伙伴

                if (!XYTApplication.mWxApi.isWXAppInstalled()) {
                    showToast("您还未安装微信客户端");
                    return;
                }

                RewritePopwindow popwindow = new RewritePopwindow(getActivity(), null, SHARE_APP_DOWNLOAD);
                popwindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rlSet:
                forward(SettingActivity.class);
                break;
        }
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
    public void loginCodeSuccess(ExtendMap<String, Object> result) {
        // Fields read from the login reply; customerId and token are written to preferences below.
        int customerId = result.getInt("customerId");
        final String headImg = result.getString("headImg");
        String loginName = result.getString("loginName");
        final String nickname = result.getString("nickname");
        final String mobile = result.getString("mobile");
        String token = result.getString("token");

        // The whole reply map is serialized with fastjson and stored through DbUserData before the
        // activity check, so the record is saved even if the fragment is already detached.
        JSONObject json = new JSONObject(result);
        String userJson = json.toString();
        DbUserData.setT_user(userJson);

        //保存
        if (getActivity() == null) return;
        // getPreferences uses a file private to the hosting activity. customerId is an int and is
        // saved as text, e.g. 42 becomes "42"; commit writes synchronously on the calling thread.
        SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("customerId", customerId + "");
        editor.putString("token", token);
        editor.commit();

        // Follows the login with a user-info request, so counters and avatar update through
        // userInfoSuccess.
        userInfoPresenter.userInfo();

    }

    @Override
    public void userInfoSuccess(ExtendMap<String, Object> result) {
        // Returns before reading anything when detached, so authorStatus keeps its previous value
        // in that case.
        if (getActivity() == null) return;


        // Values are read on the calling thread and captured as final locals for the Runnable;
        // only the view updates are posted to the UI thread.
        final int commentNum = result.getInt("commentNum");
        final int collectionNum = result.getInt("collectionNum");
        final int readNum = result.getInt("readNum");
        final int focusNum = result.getInt("focusNum");

        final String nickname = result.getString("nickname");
        final String mobile = result.getString("mobile");
        final String headImg = result.getString("headImg");
        // Written here and read by onViewClicked to choose between the author article page and the
        // entry page.
        authorStatus = result.getInt("authorStatus");

        getActivity().runOnUiThread(
        new Runnable() {
            @Override
            public void run() {
                tvMessageNum.setText(commentNum + "");//消息数量
                tvReadNum.setText(readNum + "");//浏览数量
                tvReferNum.setText(focusNum + "");//关注的人数量
                tvCollectNum.setText(collectionNum + "");//收藏数量
                tvName.setText(nickname);
                tvPhone.setText(mobile);
                // Glide loads the avatar URL asynchronously into the circular image view.
                Glide.with(getActivity()).load(headImg).into(ivHead);//头像

            }
        });
    }


    /**
     * Stays 0 until the first userInfoSuccess; any value other than 1 is treated as not an author.
     */
    private int authorStatus = 0;//1：认证成功  0：未认证

    /**
     * Both the account row and the gold coin row open MyAccountActivity without a login check;
     * request code 202 makes onActivityResult refresh the page on return.
     */
    @OnClick({R.id.llMyAccount, R.id.llIsGoldCoin})
    public void toMyAccount(View view) {
        Intent intent = new Intent(getActivity(), MyAccountActivity.class);
        startActivityForResult(intent, 202);
    }
}
