/*
 * Plays one video and shows its details, a list of related videos, and like, collection, follow
 * and comment actions. initView reads the video id from the launching extras. initData attaches
 * six presenters and requests the video info and the first page of the list. The info callback
 * fills the header, seeds the local like, collection and follow flags, and only then starts
 * playback through initVideoView. Bottom-bar clicks flip those flags and icons at once and send
 * the new state through the matching presenter, whose success callbacks read the already flipped
 * flags for their toasts. Every callback switches to the UI thread before it touches views.
 */
package com.miteren.xyt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.miteren.xyt.R;
import com.miteren.xyt.adapter.VideoPlayLikeAdapter;
import com.miteren.xyt.mvp.addcomment.AddCommentPresenter;
import com.miteren.xyt.mvp.addcomment.AddCommentView;
import com.miteren.xyt.mvp.focusstate.FocusStatuPresenter;
import com.miteren.xyt.mvp.focusstate.FocusStatuView;
import com.miteren.xyt.mvp.updateCollectionStatus.AddCollectionPresenter;
import com.miteren.xyt.mvp.updateCollectionStatus.AddCollectionView;
import com.miteren.xyt.mvp.updatelikestatus.UpdateLikeStatusPresenter;
import com.miteren.xyt.mvp.updatelikestatus.UpdateLikeStatusView;
import com.miteren.xyt.mvp.videoinfo.VideoInfoPresenter;
import com.miteren.xyt.mvp.videoinfo.VideoInfoView;
import com.miteren.xyt.mvp.videolist.VideoListPresenter;
import com.miteren.xyt.mvp.videolist.VideoListView;
import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.tools.BitmapTools;
import com.miteren.xyt.tools.ShareTools;
import com.miteren.xyt.tools.UserStateTools;
import com.miteren.xyt.view.CircleImageView;
import com.miteren.xyt.view.KeyMapDailog;
import com.miteren.xyt.view.PointImageView;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;
import com.taltelor.mvp.utils.StringUtils;

import java.util.List;

public class VideoPlayActivity extends BaseActivity implements VideoInfoView, VideoListView, AddCommentView, UpdateLikeStatusView, FocusStatuView, AddCollectionView {

    @BindView(R.id.activity_video_play_videoView)
    VideoView mVideoView;
    @BindView(R.id.activity_video_play_tv_title)
    TextView tvTitle;
    @BindView(R.id.activity_video_play_tv_play_num)
    TextView tvPlayNumb;
    @BindView(R.id.activity_video_play_tv_dianzhan)
    TextView tvDianZhan;
    @BindView(R.id.activity_video_play_tv_author)
    TextView tvAuthor;
    @BindView(R.id.activity_video_play_lv_list)
    ListView lvList;
    @BindView(R.id.activity_video_play_ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.activity_video_play_iv_loading)
    ImageView ivLoading;
    @BindView(R.id.activity_video_play_tv_loading)
    TextView tvLoading;
    @BindView(R.id.activity_video_play_iv_dianzhan)
    ImageView ivDianZhan;

    @BindView(R.id.activity_video_play_civ_head)
    CircleImageView civHead;
    @BindView(R.id.etSearch)
    EditText etContentBottom;
    @BindView(R.id.layout_comment_bottom_iv_praise)
    ImageView ivDianZhanBottom;
    @BindView(R.id.layout_comment_bottom_iv_collection)
    ImageView ivCollectionBottom;
    @BindView(R.id.layout_comment_bottom_iv_add)
    PointImageView pivNumberBottom;
    @BindView(R.id.activity_video_play_tv_follow)
    TextView tvFollow;

    private String TAG = "PlayVideoActivity";

    VideoInfoPresenter videoInfoPresenter;
    VideoListPresenter videoListPresenter;

    private AddCommentPresenter addCommentPresenter;
    /**
     * Comment input dialog, rebuilt on each tap of the comment field. Its send listener reads this
     * field back to hide the progress and dismiss it.
     */
    private KeyMapDailog dialog;
    private String infoId;
    private UpdateLikeStatusPresenter updateLikeStatusPresenter;
    private FocusStatuPresenter focusStatuPresenter;
    /**
     * Follow state for the author: 0 means not followed and 1 means followed. It is seeded from
     * isFocus in videoInfoSuccess and flipped on each follow click.
     */
    private int curStatus = 0;
    /**
     * Author id taken from the info response and sent as a string to focusStatu.
     */
    private int cusId;
    /**
     * Parsed related-video rows. It is null until videoListSuccess runs, which is why the item
     * click checks it first.
     */
    private List<ExtendMap<String, Object>> newList;
    private AddCollectionPresenter addCollectionPresenter;
    /**
     * Collection state, 0 or 1. It is seeded from the info response and flipped on each click
     * before the request is sent.
     */
    private int isCollection = 0;
    /**
     * Like state, 0 or 1, seeded and flipped the same way as isCollection.
     */
    private int infoIsLike = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true) //解决状态栏覆盖工具栏 的问题
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        //接收传递过来的参数。。
        Bundle extras = this.getIntent().getExtras();
        String videoUrl = extras.getString("videoUrl");
        // infoId keys every presenter call below, so initData needs it to be set here first.
        infoId = extras.getString("id");
        //为相关视频列表添加点击事件
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Taps that arrive before the related list has loaded are ignored.
                if (newList == null || newList.size() == 0) {
                    return;
                }
                String videoUrl = newList.get(position).getString("videoUrl");
                String tid = newList.get(position).getString("id");
                Bundle bundle = new Bundle();
                bundle.putString("videoUrl", videoUrl);
                bundle.putString("id", tid);
                // Opens another instance of this activity with the same "videoUrl" and "id" extras
                // that initView reads. No finish() is called, so this screen stays underneath.
                Intent intent = new Intent(VideoPlayActivity.this, VideoPlayActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //设置底部二级评论的布局..不可获取焦点
        etContentBottom.setFocusable(false);
        //隐藏未读评论数
        pivNumberBottom.setVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        videoInfoPresenter = new VideoInfoPresenter();
        videoInfoPresenter.attachView(this);
        // Playback does not start here. The video URL comes from the info response, and
        // initVideoView runs only in videoInfoSuccess.
        videoInfoPresenter.videoInfo(infoId);

        videoListPresenter = new VideoListPresenter();
        videoListPresenter.attachView(this);
        // Requests page 1 with AppConfig.PAGESIZE items.
        videoListPresenter.videoList(1, AppConfig.PAGESIZE);

        // These four presenters send requests only on later clicks. Attaching them now lets their
        // success callbacks reach this activity.
        addCommentPresenter = new AddCommentPresenter();
        addCommentPresenter.attachView(this);
        updateLikeStatusPresenter = new UpdateLikeStatusPresenter();
        updateLikeStatusPresenter.attachView(this);
        focusStatuPresenter = new FocusStatuPresenter();
        focusStatuPresenter.attachView(this);
        addCollectionPresenter = new AddCollectionPresenter();
        addCollectionPresenter.attachView(this);
    }
    @OnClick(R.id.tv_back)//监听返回按钮
    public void onBack(View v){
        finish();
    }

    //播放视频并设置状态
    private void initVideoView(String videoUrl) {
        mVideoView.setVideoURI(Uri.parse(videoUrl));
        //使用MediaController控制器来控制videoView
        //设置默认显示(可以不用设置，)
        MediaController mediaController = new MediaController(VideoPlayActivity.this);
        mediaController.setVisibility(View.VISIBLE);
        // The controller supplies the standard play, pause and seek overlay for the VideoView.
        mVideoView.setMediaController(mediaController);

        //让videoView获取焦点
        mVideoView.requestFocus();
        //监听这个VideoView状态
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.i(TAG, "onPrepared");

                mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        int currentTime = mVideoView.getCurrentPosition();// 当前毫秒数
                        int totalTime = mVideoView.getDuration();// 视频总时长毫秒数
                        // Playback position as a percentage: for example, 30000 ms into a 120000
                        // ms video gives 30000*100/120000 = 25.
                        int bufferWidth = currentTime * 100 / totalTime;//缓冲进度

                        SeekBar mSeekBar = new SeekBar(VideoPlayActivity.this);
                        mSeekBar.setProgress(bufferWidth);
                        mSeekBar.setSecondaryProgress(percent);//展示缓冲进度及进度条
                    }
                });
                // The loading overlay is hidden once the media is prepared. Looping then restarts
                // the video at its end, so it repeats until the screen closes.
                llLoading.setVisibility(View.GONE);
                mp.start();
                mp.setLooping(true);
            }
        });

        //监听视频播放错误
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.i(TAG, "onError");
                // Only the spinner is hidden, and the overlay stays to show the failure text.
                // Returning false leaves the error to VideoView's default handling.
                ivLoading.setVisibility(View.GONE);
                tvLoading.setText("视频加载失败");
                return false;
            }
        });

        //监听视频播放结束
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.i(TAG, "onCompletion");
            }
        });

        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                Log.i(TAG, "onInfo");
                return true;
            }
        });
        // The spinner shows right after the source is set. onPrepared or onError later replaces
        // it.
        showLoading();
    }

    /**
     * No-argument overload, separate from the empty showLoading(String) that the view interfaces
     * require.
     */
    private void showLoading() {
        llLoading.setVisibility(View.VISIBLE);
        ivLoading.setImageResource(R.mipmap.draft_upload_loading2);
        // Turns a full circle around the image's center every 1000 ms at constant speed and
        // repeats without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        ivLoading.startAnimation(rotateAnimation);
    }

    @Override
    public void videoInfoSuccess(ExtendMap<String, Object> result) {
        runOnUiThread(() -> {
            String title = result.getString("title");
            tvTitle.setText(title);
            tvPlayNumb.setText("原创 | " + result.getInt("readNum") + "次播放");
            tvDianZhan.setText(result.getInt("likeNum") + "");
            String nickname = result.getString("nickname");
            String author = result.getString("author");
            String source = result.getString("source");
            cusId = result.getInt("cusId");
            tvAuthor.setText(source);
            String headImg = result.getString("headImg");
            Glide.with(this).load(headImg).into(civHead);
            int isFocus = result.getInt("isFocus");
            // Seeding curStatus from the server makes the first follow click toggle from the real
            // state.
            curStatus = isFocus;
            if (isFocus == 0) {
                tvFollow.setText("关注");
                tvFollow.setBackgroundResource(R.drawable.shape_btn_back);
            } else {
                tvFollow.setText("已关注");
                tvFollow.setBackgroundResource(R.drawable.shape_btn_back2);
            }
            //此处根据点赞状态改变颜色
            infoIsLike = result.getInt("isLike");
            if (infoIsLike == 0) {
                // Gray marks off and orange marks on. The click handler uses the same two colors
                // for like and collection.
                ivDianZhanBottom.setImageBitmap(BitmapTools.getAlphaBitmap(VideoPlayActivity.this, R.mipmap.dianzhan, Color.parseColor("#6A6A6A")));
            } else {
                ivDianZhanBottom.setImageBitmap(BitmapTools.getAlphaBitmap(VideoPlayActivity.this, R.mipmap.dianzhan, Color.parseColor("#F0804A")));
            }
            //此处根据收藏状态改变颜色
            isCollection = result.getInt("isCollection");
            if (isCollection == 0) {
                ivCollectionBottom.setImageBitmap(BitmapTools.getAlphaBitmap(VideoPlayActivity.this, R.mipmap.focus_icon, Color.parseColor("#6A6A6A")));
            } else {
                ivCollectionBottom.setImageBitmap(BitmapTools.getAlphaBitmap(VideoPlayActivity.this, R.mipmap.focus_icon, Color.parseColor("#F0804A")));
            }
            //视频地址赋值
            String videoUrl = result.getString("videoUrl");
            // Playback starts only after the header is filled, using the URL from this response.
            initVideoView(videoUrl);
        });
    }

    @Override
    public void videoListSuccess(ExtendMap<String, Object> result) {
        runOnUiThread(() -> {
            String list = result.getString("list");

            // The list entry holds a serialized list that ResponseParse turns into row maps. The
            // same rows back both the adapter and the item-click lookup by position.
            newList = ResponseParse.parseMapListData(list);
            VideoPlayLikeAdapter videoAdapter = new VideoPlayLikeAdapter(VideoPlayActivity.this, newList);
            lvList.setAdapter(videoAdapter);
        });
    }

    @OnClick({R.id.layout_comment_bottom_iv_add, R.id.layout_comment_bottom_iv_praise, R.id.layout_comment_bottom_iv_shape, R.id.layout_comment_bottom_iv_collection, R.id.activity_video_play_tv_follow})
    public void onBottomFunClick(View v) {
        switch (v.getId()) {
            case R.id.layout_comment_bottom_iv_praise://点赞
                //判断用户是否登录
                if (!UserStateTools.justUserLogin(VideoPlayActivity.this)) {
                    Toast.makeText(VideoPlayActivity.this, "点赞前请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The icon and flag change before the server replies. Liking sends "0" as the last
                // argument and unliking sends "1".
                if (infoIsLike == 0) {
                    ivDianZhanBottom.setImageBitmap(BitmapTools.getAlphaBitmap(VideoPlayActivity.this, R.mipmap.dianzhan, Color.parseColor("#F0804A")));
                    updateLikeStatusPresenter.updateLikeStatus("1", infoId, "0");
                    infoIsLike = 1;
                } else {
                    ivDianZhanBottom.setImageBitmap(BitmapTools.getAlphaBitmap(VideoPlayActivity.this, R.mipmap.dianzhan, Color.parseColor("#6A6A6A")));
                    updateLikeStatusPresenter.updateLikeStatus("1", infoId, "1");
                    infoIsLike = 0;
                }
                break;
            case R.id.layout_comment_bottom_iv_shape://分享
                // Shares the title text currently shown, together with infoId.
                ShareTools.openShare(VideoPlayActivity.this, tvTitle.getText().toString(), infoId, v);
                break;
            case R.id.layout_comment_bottom_iv_collection://收藏
                if (!UserStateTools.justUserLogin(VideoPlayActivity.this)) {
                    Toast.makeText(VideoPlayActivity.this, "收藏前请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Removing a collection sends "1" and adding one sends "0". The flipped flag is
                // what AddCollectionSuccess reads for its toast.
                if (isCollection == 1) {
                    isCollection = 0;
                    ivCollectionBottom.setImageBitmap(BitmapTools.getAlphaBitmap(VideoPlayActivity.this, R.mipmap.focus_icon, Color.parseColor("#6A6A6A")));
                    addCollectionPresenter.AddCollection(infoId, "1");
                } else {
                    isCollection = 1;
                    ivCollectionBottom.setImageBitmap(BitmapTools.getAlphaBitmap(VideoPlayActivity.this, R.mipmap.focus_icon, Color.parseColor("#F0804A")));
                    addCollectionPresenter.AddCollection(infoId, "0");
                }
                break;
            case R.id.activity_video_play_tv_follow:
                if (!UserStateTools.justUserLogin(VideoPlayActivity.this)) {
                    Toast.makeText(VideoPlayActivity.this, "关注前请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Following sends "0" and unfollowing sends "1", with the author id as a string.
                if (curStatus == 0) {
                    tvFollow.setText("已关注");
                    tvFollow.setBackgroundResource(R.drawable.shape_btn_back2);
                    focusStatuPresenter.focusStatu(cusId + "", "0");
                    curStatus = 1;
                } else {
                    tvFollow.setText("关注");
                    tvFollow.setBackgroundResource(R.drawable.shape_btn_back);
                    focusStatuPresenter.focusStatu(cusId + "", "1");
                    curStatus = 0;
                }
                break;
        }
    }

    @Override
    public void addCommentSuccess(String msg) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(VideoPlayActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void focusStatuSuccess(String msg) {
        // curStatus was already flipped by the click, so a value of 1 here means a follow has just
        // succeeded.
        runOnUiThread(() -> Toast.makeText(VideoPlayActivity.this, curStatus == 1 ? "已关注" : "取消关注", Toast.LENGTH_SHORT).show());
    }

    @Override
    public void AddCollectionSuccess(String msg) {
        runOnUiThread(() -> {
            Toast.makeText(VideoPlayActivity.this, isCollection == 0 ? "取消收藏" : "已收藏", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void updateLikeStatusSuccess(String msg) {
        // Like success only prints to standard output, because the icon was updated at click time.
        runOnUiThread(() -> System.out.println("操作成功"));

    }

    @OnClick(R.id.etSearch)//评论内容
    public void showkeyboardDialog(View v) {

        if (!UserStateTools.justUserLogin(VideoPlayActivity.this)) {
            Toast.makeText(VideoPlayActivity.this, "评论前请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        dialog = new KeyMapDailog("发表评论：", new KeyMapDailog.SendBackListener() {
            @Override
            public void sendBack(String inputText) {
                // The progress is hidden before validation, so an empty input leaves the dialog
                // open and shows a toast instead.
                dialog.hideProgressdialog();
                //点击发送按钮后需要进行的处理
                //此处判断是否为空，不为空则上传到服务器
                if (StringUtils.isEmpty(inputText)) {
                    Toast.makeText(VideoPlayActivity.this, "请先输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Posts the comment against infoId with the last two arguments left empty.
                addCommentPresenter.addComment(infoId, inputText, "", "");
                dialog.dismiss();
            }
        });
        // Shown through the support fragment manager under the tag "dialog".
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * The interface's loading and error hooks do nothing here. The screen uses its own loading
     * overlay instead.
     */
    @Override
    public void showLoading(String loading) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {

    }
}
