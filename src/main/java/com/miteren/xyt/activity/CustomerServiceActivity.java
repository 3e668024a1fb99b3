/*
 * Sends the user's feedback text to the server through xUtilsTools.addFeedback and reports the
 * result. Input that is blank after trimming is refused with a toast before any request is made.
 * When a response arrives, the server's msg is toasted, and the screen closes only if its code is
 * 200.
 */
package com.miteren.xyt.activity;

import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.miteren.xyt.R;
import com.miteren.xyt.tools.xUtilsTools;
import com.miteren.xyt.vo.HeadUploadVo;

/**
 * 联系客服: a feedback text sent to the server. The screen closes once the server accepts it.
 */
public class CustomerServiceActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    public void initView() {
        setToolbar(findViewById(R.id.toolbar), findViewById(R.id.tvTitle), "联系客服");
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        EditText etContent = findViewById(R.id.activity_customer_service_et_content);
        findViewById(R.id.activity_customer_service_btn_submit).setOnClickListener(v -> {
            String content = etContent.getText().toString().trim();
            // Input made only of spaces trims to empty and is refused here.
            if (content.isEmpty()) {
                showToast("请输入反馈内容");
                return;
            }
            // xUtils calls back on the main thread.
            xUtilsTools.getInstance().addFeedback(content, null, new xUtilsTools.FileUploadCallback() {
                @Override
                public void uploadSucceed(String result) {
                    // The response body is parsed as a HeadUploadVo, and only its code and msg are
                    // read.
                    HeadUploadVo vo = JSON.parseObject(result, HeadUploadVo.class);
                    showToast(vo.msg);
                    if (vo.code == 200) {
                        finish();
                    }
                }

                @Override
                public void uploadFailure(String message) {
                    // A failed request leaves the screen open with the text still in place, so the
                    // user can submit again.
                    showToast("提交失败");
                }
            });
        });
    }
}
