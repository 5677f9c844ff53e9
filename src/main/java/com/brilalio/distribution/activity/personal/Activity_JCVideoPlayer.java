/*
 * Plays one video passed in as a Serializable "needVideoUrlBean" extra. initWidget reads the bean
 * and sets up the player with compresPath when that is non-empty, otherwise with a proxy URL built
 * by HttpProxyCacheServer for urlPath, and loads the thumbnail from the same source. onPause
 * releases every player, onDestroy shuts the proxy down, and a back press is first offered to the
 * player.
 */
package com.brilalio.distribution.activity.personal;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;

import com.danikula.videocache.HttpProxyCacheServer;
import com.brilalio.distribution.R;
import com.brilalio.distribution.base.databing.BaseActivity;
import com.brilalio.distribution.bean.home.HumorImgAndVideoBean;
import com.brilalio.distribution.databinding.ActivityJcVideoPlayerBinding;
import com.brilalio.distribution.presenter.SortOrderPresenter;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.GlideLoadImageUtils;
import com.brilalio.distribution.utils.MyLog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class Activity_JCVideoPlayer extends BaseActivity<SortOrderPresenter, ActivityJcVideoPlayerBinding> {

    private HumorImgAndVideoBean needVideoUrlBean;  // 需要播放的视频资源
    /**
     * Created in initWidget and shut down in onDestroy, so each screen has its own cache server.
     */
    private HttpProxyCacheServer proxy;


    @Override
    protected int setLayout() {
        return R.layout.activity_jc_video_player;
    }

    @Override
    protected SortOrderPresenter createPresenter() {
        return new SortOrderPresenter();
    }

    @Override
    protected void initData() {

    }

    private void getPreviousParameter() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The launching screen must have put the bean as Serializable under this key.
            needVideoUrlBean = (HumorImgAndVideoBean) bundle.getSerializable("needVideoUrlBean");
        }
    }

    @Override
    protected void initWidget() {
        getPreviousParameter();
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        proxy = new HttpProxyCacheServer(this);

        // 如果视频本地压缩文件存在，则播放本地压缩文件，否则播放网络视频，并加入缓存队列
        if (BaseUtil.isNotEmpty(needVideoUrlBean.compresPath)) {

            MyLog.e("ZDK","JCVide:"+needVideoUrlBean.compresPath);
                mBinding.videoPlayerView.setUp(needVideoUrlBean.compresPath, JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");
                // 加载视频第1帧作为封面
                GlideLoadImageUtils.loadUrlImage(mContext, needVideoUrlBean.compresPath,mBinding.videoPlayerView.thumbImageView);

        } else {

                // getProxyUrl maps the remote address to a local proxy address so the video is
                // cached while it streams; the thumbnail still loads from the remote urlPath.
                String proxyUrl = proxy.getProxyUrl(needVideoUrlBean.urlPath);
                mBinding.videoPlayerView.setUp(proxyUrl, JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");
                GlideLoadImageUtils.loadUrlImage(mContext, needVideoUrlBean.urlPath, mBinding.videoPlayerView.thumbImageView);

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players stops playback as soon as the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // The proxy is shut down and cleared before super.onDestroy.
        if (proxy != null) {
            proxy.shutdown();
            proxy = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player itself handled the press, for example by leaving
        // full screen; the activity then stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }


}
