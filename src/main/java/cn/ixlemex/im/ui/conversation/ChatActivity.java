/*
 * Hosts the chat screen and routes voice playback by proximity. When the IM SDK reports a
 * logged-in status, initView places a ChatFragment into the tx_empty_view container and gives it
 * this activity's intent extras. While the activity is resumed, proximity readings switch the
 * AudioManager and MediaPlayer between earpiece and speaker settings. The listener is registered
 * in onResume and removed in onPause, and the player is released in onDestroy.
 */
package cn.ixlemex.im.ui.conversation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.imsdk.v2.V2TIMManager;

@Route(path = "/app/conversation/ChatActivity")
public class ChatActivity extends BaseActivity {
    /**
     * Set in initView; onResume and onPause dereference it, so initView has to run before the
     * activity first resumes.
     */
    private SensorManager mSensorManager;
    private AudioManager mAudioManager;
    /**
     * Created in initView, its stream type is changed by the sensor callbacks, and it is released
     * in onDestroy.
     */
    private MediaPlayer mMediaPlayer;

    private PowerManager.WakeLock mWakeLock;
    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {

            // Only an exact 0 counts as near: a reading of 0.0 selects the earpiece, while any
            // other value, such as 5.0, selects the speaker.
            float distance = event.values[0];
            if (0f == distance) {
                switchToEarpiece();
            } else {
                switchToSpeaker();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    @Override
    protected int initLayout() {
        return R.layout.chat_activity;
    }

    @Override
    protected void initView() {
        mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        mMediaPlayer = new MediaPlayer();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, getClass().getName());
        // Not reference-counted, so one release undoes any number of acquire calls.
        mWakeLock.setReferenceCounted(false);

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        boolean isLogin = (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);
        if (isLogin) {
            ChatFragment chatFragment = new ChatFragment();
            chatFragment.setArguments(getIntent().getExtras());
            // commitAllowingStateLoss lets the transaction go through even after state is saved,
            // at the cost of it possibly not being restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.tx_empty_view,  chatFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mSensorManager.registerListener(mSensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(mSensorEventListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMediaPlayer.release();
    }


    /**
     * Switch to phone earpiece
     */
    private void switchToEarpiece() {
        mAudioManager.setSpeakerphoneOn(false);
        // Speakerphone off plus communication mode sends audio to the earpiece; the player then
        // uses the voice-call stream.
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * Switch to speaker
     */
    private void switchToSpeaker() {
        mAudioManager.setSpeakerphoneOn(true);
        // Speakerphone on with normal mode sends audio to the loudspeaker, and the player goes
        // back to the music stream.
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

}
