package com.dorletro.dvr_assist.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorletro.dvr_assist.LayoutIds;
import com.dorletro.dvr_assist.ResourceIds;
import com.media.tool.GLMediaPlayer;
import com.media.tool.callbacks.ViewCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays its intent's data in a GLMediaPlayer. In living mode (key_living) the storage fields of
 * key_living_json (access, secret, ep, bk, sf) and the serial key_living_sn go to the player as
 * its parameters before the source starts. The screen follows the player: the buffering text
 * shows until the source is prepared or a frame comes and while the player buffers; playback
 * complete closes the screen, and closing the screen stops the player.
 */
public class VideoActivity extends Activity {
    public static final String KEY_LIVING = "key_living";
    public static final String KEY_LIVING_JSON = "key_living_json";
    public static final String KEY_LIVING_SN = "key_living_sn";
    /** The live source when the intent carries no data. */
    public static final String LIVING_URL = "p2p://living";

    protected GLMediaPlayer player;
    private TextView bufferingText;

    private final ViewCallback playerCallback = new ViewCallback() {
        @Override
        public void onPrepared() {
            bufferingText.setVisibility(View.GONE);
        }

        @Override
        public void onFirstFrame() {
            bufferingText.setVisibility(View.GONE);
        }

        @Override
        public void onBuffering(boolean buffering, int type) {
            bufferingText.setVisibility(buffering ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onPlaybackComplete() {
            finish();
        }

        @Override
        public void onDoubleTap() {
        }

        @Override
        public void onInfo(int kind, int arg1, int arg2, Object payload) {
        }

        @Override
        public void onSeekComplete() {
        }

        @Override
        public void onSingleTap() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_video);
        player = findViewById(ResourceIds.videoView);
        bufferingText = findViewById(ResourceIds.loading_video_text);
        player.registerCallback(playerCallback);

        Intent intent = getIntent();
        if (intent.getBooleanExtra(KEY_LIVING, false)) {
            JSONObject json;
            try {
                json = new JSONObject(String.valueOf(intent.getStringExtra(KEY_LIVING_JSON)));
            } catch (JSONException e) {
                json = new JSONObject();
            }
            playLiving(json.optString("access", null), json.optString("secret", null),
                    json.optString("ep", null), json.optString("bk", null), json.optString("sf", null),
                    intent.getStringExtra(KEY_LIVING_SN));
        } else if (intent.getData() != null) {
            player.setDataSource(intent.getData().toString(), true);
        }
    }

    /**
     * Hands the storage (OSS) key pair, end point, bucket and streaming file, and the device's
     * serial, to the player, then starts the live source: the intent's data, else LIVING_URL.
     * A null value is not set.
     */
    protected void playLiving(String access, String secret, String endPoint, String bucket,
                              String streamingFile, String serial) {
        setParameter(GLMediaPlayer.OSS_ACCESS_KEY_ID, access);
        setParameter(GLMediaPlayer.OSS_ACCESS_KEY_SECRET, secret);
        setParameter(GLMediaPlayer.OSS_END_POINT, endPoint);
        setParameter(GLMediaPlayer.OSS_BUCKET, bucket);
        setParameter(GLMediaPlayer.OSS_FILE_URL, streamingFile);
        setParameter(GLMediaPlayer.P2P_PEER_DEVICE_ID, serial);
        Uri data = getIntent().getData();
        player.setDataSource(data != null ? data.toString() : LIVING_URL, true);
    }

    private void setParameter(String key, String value) {
        if (value != null) {
            player.setParameter(key, value);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.onResume();
    }

    @Override
    protected void onPause() {
        player.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        player.unregisterCallback(playerCallback);
        player.stop();
        super.onDestroy();
    }
}
