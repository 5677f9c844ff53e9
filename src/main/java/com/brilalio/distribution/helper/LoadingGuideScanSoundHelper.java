/*
 * Plays short success and failure cues for loading-sheet scans using two MediaPlayer instances
 * kept in static fields. preload creates any player that is still missing. play reuses the chosen
 * player and rewinds it. createPlayer attaches listeners that rewind a player when it finishes and
 * drop it on error. Every read or replacement of the two fields happens under the class lock,
 * including inside the error callback, so a field holds either null or a player that has not been
 * released.
 */
package com.brilalio.distribution.helper;

import android.content.Context;
import android.media.MediaPlayer;

import com.brilalio.distribution.R;

/**
 * 装车单扫码反馈音：成功 / 失败语音短促提示。
 */
public final class LoadingGuideScanSoundHelper {

    /**
     * These are built from the application context, so the long-lived statics keep no activity
     * alive. Each is null until it is created, and again after an error or a failed start.
     */
    private static MediaPlayer successPlayer;
    private static MediaPlayer failPlayer;

    private LoadingGuideScanSoundHelper() {
    }

    public static synchronized void preload(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        if (successPlayer == null) {
            successPlayer = createPlayer(app, R.raw.scan_success);
        }
        if (failPlayer == null) {
            failPlayer = createPlayer(app, R.raw.scan_fail);
        }
    }

    public static void playSuccess(Context context) {
        play(context, true);
    }

    public static void playFail(Context context) {
        play(context, false);
    }

    private static synchronized void play(Context context, boolean success) {
        if (context == null) {
            return;
        }
        // preload tries to fill both fields. If it left this sound's field null, creation is tried
        // once more below. If that also fails, the call plays nothing.
        preload(context);
        MediaPlayer player = success ? successPlayer : failPlayer;
        if (player == null) {
            player = createPlayer(context.getApplicationContext(),
                    success ? R.raw.scan_success : R.raw.scan_fail);
            if (success) {
                successPlayer = player;
            } else {
                failPlayer = player;
            }
        }
        if (player == null) {
            return;
        }
        try {
            // Pausing and then seeking to 0 restarts a cue that is still sounding. Back-to-back
            // scans therefore each play from the beginning instead of being dropped.
            if (player.isPlaying()) {
                player.pause();
            }
            player.seekTo(0);
            player.start();
        } catch (Exception ignored) {
            // Any playback exception discards the player and starts a freshly created one. If that
            // second start also fails, the error is swallowed, but the new player is still kept
            // for the next call.
            releasePlayer(success);
            player = createPlayer(context.getApplicationContext(),
                    success ? R.raw.scan_success : R.raw.scan_fail);
            if (success) {
                successPlayer = player;
            } else {
                failPlayer = player;
            }
            if (player != null) {
                try {
                    player.start();
                } catch (Exception ignored2) {
                }
            }
        }
    }

    private static MediaPlayer createPlayer(Context app, int resId) {
        try {
            MediaPlayer player = MediaPlayer.create(app, resId);
            if (player == null) {
                return null;
            }
            // Rewinding on completion leaves the player ready for the next start() without another
            // seek.
            player.setOnCompletionListener(mp -> {
                try {
                    mp.seekTo(0);
                } catch (Exception ignored) {
                }
            });
            // Clears whichever field still points at this player before releasing it, so play
            // never reaches a released instance. Returning true marks the error as handled, so the
            // completion listener is not called as well.
            player.setOnErrorListener((mp, what, extra) -> {
                synchronized (LoadingGuideScanSoundHelper.class) {
                    if (successPlayer == mp) {
                        successPlayer = null;
                    } else if (failPlayer == mp) {
                        failPlayer = null;
                    }
                }
                try {
                    mp.reset();
                    mp.release();
                } catch (Exception ignored) {
                }
                return true;
            });
            return player;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * The field is cleared first. The player is then stopped, reset and released, and each step
     * ignores its own exception.
     */
    private static synchronized void releasePlayer(boolean success) {
        MediaPlayer player = success ? successPlayer : failPlayer;
        if (success) {
            successPlayer = null;
        } else {
            failPlayer = null;
        }
        if (player == null) {
            return;
        }
        try {
            if (player.isPlaying()) {
                player.stop();
            }
        } catch (Exception ignored) {
        }
        try {
            player.reset();
            player.release();
        } catch (Exception ignored) {
        }
    }

}
