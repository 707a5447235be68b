/*
 * Plays one audio source at a time for clients that connect through MediaBrowserCompat. onCreate
 * builds the MediaSessionCompat, whose callback owns a single MediaPlayer: playFromMediaId
 * releases any previous player, prepares a new one asynchronously and starts it once ready, while
 * completion, error, stop and onDestroy release it. Each change goes out through setState, the
 * only place where playback state is published.
 */
package com.dradenor.app.service;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 听力题的音频播放服务：答题、解析页面通过MediaBrowserCompat连接，
 * 用 playFromMediaId(音频完整地址) 播放，play/pause/stop 控制，
 * 播放状态中的 extras "duration" 为音频总时长（毫秒）
 */
public class MediaService extends MediaBrowserServiceCompat {

    private MediaSessionCompat mSession;
    private MediaPlayer mMediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        mSession = new MediaSessionCompat(this, "MediaService");
        mSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mSession.setCallback(mSessionCallback);
        // STATE_NONE is published before the token is set, so a controller that connects finds a
        // state already there.
        setState(PlaybackStateCompat.STATE_NONE);
        setSessionToken(mSession.getSessionToken());
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // Returns a non-null root for any caller, which is what allows connect to succeed.
        return new BrowserRoot("root", null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // 音频由地址直接播放，没有可浏览的列表
        result.sendResult(new ArrayList<MediaBrowserCompat.MediaItem>());
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        mSession.release();
        super.onDestroy();
    }

    private final MediaSessionCompat.Callback mSessionCallback = new MediaSessionCompat.Callback() {

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            // Any current track is dropped first, so a second playFromMediaId replaces the audio
            // instead of mixing it.
            releasePlayer();
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts only after the asynchronous preparation finishes; until then
                    // clients see BUFFERING.
                    mp.start();
                    setState(PlaybackStateCompat.STATE_PLAYING);
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    releasePlayer();
                    setState(PlaybackStateCompat.STATE_STOPPED);
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    releasePlayer();
                    setState(PlaybackStateCompat.STATE_STOPPED);
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // onCompletion.
                    return true;
                }
            });
            try {
                mMediaPlayer.setDataSource(mediaId);
                mSession.setActive(true);
                setState(PlaybackStateCompat.STATE_BUFFERING);
                // prepareAsync returns at once; onPrepared or onError follows later.
                mMediaPlayer.prepareAsync();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                releasePlayer();
                setState(PlaybackStateCompat.STATE_STOPPED);
            }
        }

        @Override
        public void onPlay() {
            // Resumes only from PAUSED; from STOPPED or BUFFERING it does nothing, because the
            // player is either gone or not yet prepared.
            if (mMediaPlayer != null && mSession.getController().getPlaybackState().getState() == PlaybackStateCompat.STATE_PAUSED) {
                mMediaPlayer.start();
                setState(PlaybackStateCompat.STATE_PLAYING);
            }
        }

        @Override
        public void onPause() {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                setState(PlaybackStateCompat.STATE_PAUSED);
            }
        }

        @Override
        public void onStop() {
            // Stop frees the player instead of calling MediaPlayer.stop, so playing again needs a
            // new playFromMediaId.
            releasePlayer();
            setState(PlaybackStateCompat.STATE_STOPPED);
        }
    };

    private void releasePlayer() {
        // Setting the field to null is what the null checks in onPlay, onPause and setState rely
        // on.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * 发布播放状态；有播放器时带上当前位置和 extras "duration"
     */
    private void setState(int state) {
        long position = PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN;
        Bundle extras = new Bundle();
        // Only PLAYING and PAUSED read the player, and both are reached after onPrepared, so
        // getDuration is valid; BUFFERING or STOPPED, for example, sends PLAYBACK_POSITION_UNKNOWN
        // with empty extras.
        if (mMediaPlayer != null && (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_PAUSED)) {
            position = mMediaPlayer.getCurrentPosition();
            extras.putInt("duration", mMediaPlayer.getDuration());
        }
        // The same four actions are advertised in every state; speed 1.0 lets a controller
        // extrapolate the position, so a position of 3000 ms published 2 s ago reads as about 5000
        // ms.
        mSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID)
                .setState(state, position, 1.0f)
                .setExtras(extras)
                .build());
    }
}
