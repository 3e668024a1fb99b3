/*
 * Shows the signed-in user's nickname, mobile number and avatar, and lets the user change the
 * avatar. initData fills the fields from the stored user, then asks UserInfoPresenter for fresh
 * data, which userInfoSuccess writes on the UI thread along with the avatar image. Tapping the
 * avatar starts an image pick. onActivityResult copies the picked image to a cache file and
 * uploads it with xUtilsTools.uploadFile. On code 200 it asks for the user info again, so the new
 * avatar is loaded from the server.
 */
package com.miteren.xyt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.miteren.xyt.R;
import com.miteren.xyt.bean.T_User;
import com.miteren.xyt.mvp.userinfo.UserInfoPresenter;
import com.miteren.xyt.mvp.userinfo.UserInfoView;
import com.miteren.xyt.system.ConfigData;
import com.miteren.xyt.tools.UserStateTools;
import com.miteren.xyt.tools.xUtilsTools;
import com.miteren.xyt.view.CircleImageView;
import com.miteren.xyt.vo.HeadUploadVo;
import com.taltelor.mvp.utils.ExtendMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 我的账户: the signed-in user's avatar, nickname and mobile. Tapping the avatar picks an image,
 * uploads it as the new avatar and shows it once the server accepts it.
 */
public class MyAccountActivity extends BaseActivity implements UserInfoView {

    /**
     * Request code that ties the pick result back to onActivityResult.
     */
    private static final int PICK_HEAD = 301;

    private CircleImageView civHead;
    private TextView tvName;
    private TextView tvPhone;
    private UserInfoPresenter userInfoPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_account;
    }

    @Override
    public void initView() {
        setToolbar(findViewById(R.id.toolbar), findViewById(R.id.tvTitle), "我的账户");
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        civHead = findViewById(R.id.activity_my_account_civ_head);
        tvName = findViewById(R.id.activity_my_account_tv_name);
        tvPhone = findViewById(R.id.activity_my_account_tv_phone);
        civHead.setOnClickListener(v -> {
            // Not signed in: the login dialog opens instead, and the screen reloads when it closes.
            if (UserStateTools.justUserLogin(this, dialog -> initData(null))) {
                // Any image type may be picked; the result comes back to onActivityResult tagged
                // with PICK_HEAD.
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_HEAD);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A new presenter is created and attached on every call, including the call made when the
        // login dialog closes.
        userInfoPresenter = new UserInfoPresenter();
        userInfoPresenter.attachView(this);
        // When logged out, only the name shows 未登录; the phone keeps its current text and no
        // request is sent.
        if (!UserStateTools.justUserLogin()) {
            tvName.setText("未登录");
            return;
        }
        // The stored values show at once, and userInfo later replaces them with the server's
        // values.
        T_User user = ConfigData.getCurrentUser();
        tvName.setText(user.getNickname());
        tvPhone.setText(user.getMobile());
        userInfoPresenter.userInfo();
    }

    @Override
    public void userInfoSuccess(ExtendMap<String, Object> result) {
        runOnUiThread(() -> {
            tvName.setText(result.getString("nickname"));
            tvPhone.setText(result.getString("mobile"));
            // headImg is used as Glide's load source for the circular view.
            Glide.with(this).load(result.getString("headImg")).into(civHead);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a different request code, or a result without a Uri is ignored.
        if (requestCode != PICK_HEAD || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The picked image is copied to a file, because the upload takes a file path.
        File file = new File(getCacheDir(), "head.jpg");
        // Both streams are closed automatically. Any failure while opening or copying, including a
        // null input stream, shows a toast and skips the upload.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop. For example, a
            // 20,000-byte image is written as 8192, 8192 and 3616 bytes.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            showToast("读取图片失败");
            return;
        }
        xUtilsTools.getInstance().uploadFile(file.getPath(), new xUtilsTools.FileUploadCallback() {
            @Override
            public void uploadSucceed(String result) {
                HeadUploadVo vo = JSON.parseObject(result, HeadUploadVo.class);
                if (vo.code == 200) {
                    showToast("头像已更新");
                    // Reloading the user info fetches the new headImg, so the avatar changes only
                    // after the server reports it.
                    userInfoPresenter.userInfo();
                } else {
                    // Any other code shows the server's message and keeps the old avatar.
                    showToast(vo.msg);
                }
            }

            @Override
            public void uploadFailure(String message) {
                showToast("上传失败");
            }
        });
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
}
