/*
 * Decides at launch whether to show the user-agreement dialog or to go straight on. initView reads
 * the isFirstRun flag from the private xyt_sp preferences. On a first run it dims the background
 * and shows a dialog that cannot be cancelled: its agree button clears the flag and moves on, and
 * its exit button only closes. Otherwise noDialogMethod fades the background in and moves on when
 * the fade ends.
 */
package com.miteren.xyt.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.miteren.xyt.R;

import org.xutils.common.util.DensityUtil;

public class StartActivity extends BaseActivity {
    @BindView(R.id.activity_start_cl_bg)
    ConstraintLayout clBg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true) //解决状态栏覆盖工具栏 的问题
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        //读取数据判断，是不是否是第一次登陆。。。
        SharedPreferences sp = this.getSharedPreferences("xyt_sp", MODE_PRIVATE);
        //读取是不是否是第一次
        boolean isFirstRun = sp.getBoolean("isFirstRun", true);
        //如果是第一次，弹出对话框
        if (isFirstRun) {
            // Half opacity dims the splash behind the dialog, and it stays dimmed because this
            // path never runs the fade.
            clBg.setAlpha(0.5f);
            showDialog();
        } else {
            noDialogMethod();
        }
    }

    private void noDialogMethod() {
        // Fades from 10% to full opacity over 1.5 seconds. Fill-after keeps full opacity when the
        // animation ends instead of returning to the layout value.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setFillAfter(true);
        //监听动画的生命周期
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Navigation waits for the end of the fade, so the splash shows for the full 1500
                // ms before this activity finishes.
                forward(MainActivity.class);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        clBg.startAnimation(alphaAnimation);
    }


    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_user_privace, null, false);

        TextView textView = view.findViewById(R.id.view_dialog_user_private_tv_text);
        //设置html
        String userPrivate = "\t\t\t\t您好，在您使用本应用前，请您认真阅读并了解<font color=\"#108b67\">《用户协议》和《隐私政策》</font>。点击“同意”即表示已阅读并同意全部条款。";
        // Html.fromHtml turns the font tag into a colored span, so only the two agreement titles
        // show in the accent color.
        textView.setText(Html.fromHtml(userPrivate));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置查看用户协议
                Bundle bundle = new Bundle();
                // The whole text view acts as the link. It passes type "1" to
                // UserAndPrivateActivity and leaves the dialog open underneath.
                bundle.putString("type", "1");
                forward(UserAndPrivateActivity.class, bundle);
            }
        });
        //同意按钮
        view.findViewById(R.id.view_dialog_user_private_tv_to_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更改标识为不是第一次启动
                SharedPreferences sp = getSharedPreferences("xyt_sp", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("isFirstRun", false);
                // commit writes synchronously, so the flag is stored before finish(). The next
                // launch then takes the fade path.
                editor.commit();
                dialog.dismiss();
                //进入应用，关闭当前activity
                forward(MainActivity.class);
                finish();
            }
        });
        //不同意退出
        view.findViewById(R.id.view_dialog_user_private_tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭当前activity
                dialog.dismiss();
                // The flag stays true, so the dialog appears again on the next launch.
                finish();
            }
        });
        dialog.setView(view);
        // Back presses and outside taps cannot dismiss the dialog, so only the two buttons leave
        // it.
        dialog.setCancelable(false);
        dialog.show();
        // The size is set after show() so that it applies to the shown window. dip2px converts 290
        // by 315 dp into pixels for the device density.
        dialog.getWindow().setLayout(DensityUtil.dip2px(290), DensityUtil.dip2px(315));
    }

}
