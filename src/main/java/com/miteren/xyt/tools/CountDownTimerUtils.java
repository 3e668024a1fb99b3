/*
 * Runs a verification-code countdown on a TextView. On each tick it disables the view, sets the
 * countdown background and shows the whole seconds left, with the first two characters coloured
 * white. On finish it restores the prompt text, clickability and normal background. The caller
 * builds the timer and then calls start().
 */
package com.miteren.xyt.tools;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.miteren.xyt.R;

/**
 * Function:获取验证码倒计时
 */
public class CountDownTimerUtils extends CountDownTimer {
    /**
     * This view's text, click state and background are rewritten on every callback for the whole
     * life of the timer.
     */
    private TextView mTextView;


    /**
     *
     * @param textView 需要改变的按钮
     * @param millisInFuture 倒计时总时长（毫秒）
     * @param countDownInterval 每次回调的间隔（毫秒）
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false); //设置不可点击
        // Integer division truncates, so 59,400 ms left shows "59s" and 400 ms left shows "0s".
        mTextView.setText(millisUntilFinished / 1000 + "s");  //设置倒计时时间
        mTextView.setBackgroundResource(R.drawable.shape_login_btn_time); //设置倒计时背景，这时是不能点击的
        // The text is always at least two characters, e.g. "0s", so the fixed span end of 2 stays
        // in range. For "59s" the span covers the digits; for "9s" it covers the whole string.
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());  //获取按钮上的文字
        ForegroundColorSpan span = new ForegroundColorSpan(Color.WHITE);
        /**
         * public void setSpan(Object what, int start, int end, int flags) {
         * 主要是start跟end，start是起始位置,无论中英文，都计算为1位
         * end为作用端点的结束位置+1， 这里就是作用于0-2的区间
         */
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        // The background is swapped back only here, so the view stays on the countdown drawable
        // until the timer runs out.
        mTextView.setText("获取验证码");
        mTextView.setClickable(true);//重新获得点击
        mTextView.setBackgroundResource(R.drawable.shape_login_btn);  //还原背景色
    }
}
