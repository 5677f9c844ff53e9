package com.brilalio.distribution.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.MainActivity;
import com.brilalio.distribution.activity.address.PhotoBrowserActivity;
import com.brilalio.distribution.activity.personal.Activity_JCVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The seeded drop-off photo and video open from the task list row (PutPlaceAdapter) at the
 * app's start; the video plays in Activity_JCVideoPlayer. Wi-Fi, the display surface and the media
 * decoder are devices: the test plays them.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    private static final String MEDIA = "https://service.delivery-app.example/files/putplace/";

    @Before
    public void devices() {
        // The phone is on Wi-Fi (otherwise the player first asks about mobile data).
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The media decoder is a device: a stream it can open prepares and plays (3 s); one it
        // can't never prepares.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> opens(ReflectionHelpers.getField(ds, "dataSource"))
                ? new ShadowMediaPlayer.MediaInfo(3000, 0) : new ShadowMediaPlayer.MediaInfo(0, -1));
    }

    @After
    public void release() {
        JCVideoPlayer.releaseAllVideos();
    }

    @Test
    public void dropOffPhotoOpensFromTheTaskListRow() {
        Intent opened = fromTheTaskListRow(0);
        assertEquals(PhotoBrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(MEDIA + "SO1001-1.jpg", opened.getStringArrayExtra("imageUrls")[0]);
        PhotoBrowserActivity browser = Robolectric.buildActivity(PhotoBrowserActivity.class, opened).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        ImageView photo = (ImageView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        Ui.waitFor(() -> photo.getDrawable() != null); // the served photo, decoded (no placeholder)
    }

    @Test
    public void playsTheDropOffVideoAndBackLeavesFullScreenFirst() {
        Intent opened = fromTheTaskListRow(2); // after the two photos
        Activity_JCVideoPlayer screen = Robolectric.buildActivity(Activity_JCVideoPlayer.class, opened).setup().get();
        JCVideoPlayerStandard player = screen.findViewById(R.id.video_player_view);
        assertEquals(MEDIA + "SO1001.mp4", player.url); // not cached yet: the stream itself, saved for next time
        play(player);
        Ui.waitFor(() -> player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals(3000, player.getDuration());

        player.fullscreenButton.performClick();
        assertNotNull(screen.findViewById(JCVideoPlayer.FULLSCREEN_ID));
        Ui.settle(350); // the player ignores back for 300 ms after a full-screen change
        screen.onBackPressed();
        assertNull(screen.findViewById(JCVideoPlayer.FULLSCREEN_ID));
        assertFalse(screen.isFinishing());
        Ui.settle(350);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /**
     * From the app's start (logged in): the main screen's task list, 鲜果便利店's row (SO1001, whose
     * drop-off media the seed has) expanded and its media item tapped; the screen it starts.
     */
    private static Intent fromTheTaskListRow(int item) {
        Session.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.sv_task_list);
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Ui.settle(300);
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss); // the daily prompt, the update offer
        row(list).findViewById(R.id.ll_stretch).performClick();
        Ui.settle(50);
        RecyclerView media = row(list).findViewById(R.id.rv_putPlace);
        Ui.waitFor(() -> media.getChildCount() == 3);
        media.getChildAt(item).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static View row(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Ui.withText(list.getChildAt(i), "鲜果便利店-") != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row");
    }

    /** Taps play; the display then hands the player's TextureView its surface. */
    private static void play(JCVideoPlayerStandard player) {
        player.startButton.performClick();
        Ui.settle(50);
        JCMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 405);
    }

    private static boolean opens(String address) {
        try {
            if (address.startsWith("file:")) {
                return new File(URI.create(address)).length() > 0;
            }
            HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
            c.setConnectTimeout(3000);
            try (InputStream in = c.getInputStream()) {
                return c.getResponseCode() == 200 && in.read() >= 0;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
