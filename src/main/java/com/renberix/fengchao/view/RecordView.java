/*
 * Compound view that records a voice clip, plays it back and hands it to a listener. A single
 * voiceState drives onClick: the record button moves READY to RECORDING, RECORDING to STOP, STOP
 * to PLAYING and PLAYING back to STOP, while delete returns to READY and send reports the file
 * path and length. Recording goes through the AudioRecordManager singleton, which writes each take
 * to a new file. startTimer shows elapsed seconds and ends a take at MAX_TIME, and playTimer
 * counts down during playback. Views must be bound before readRecord sets the first state.
 */
package com.renberix.fengchao.view;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renberix.fengchao.MyApp;
import com.renberix.fengchao.R;
import com.renberix.fengchao.utils.GlideUtil;
import com.renberix.fengchao.utils.ToastUtil;
import com.renberix.fengchao.view.record.AudioRecordManager;
import com.renberix.fengchao.view.record.ExtAudioRecorder;

import java.io.File;
import java.io.IOException;

public class RecordView extends LinearLayout implements View.OnClickListener {

    private static final int TICK_INTERVAL = 1000;

    /**
     * 60500 ms; when startTimer runs out it calls finishRecord, which caps one take at about 60
     * seconds.
     */
    public static final int MAX_TIME = 60 * 1000 + 500;

    ExtAudioRecorder extAudioRecorder;

    private String mFileName = null;
    private MediaRecorder recorder;
    /**
     * Length of the current take in milliseconds: based on ticks while recording, measured in
     * finishRecord, and set to zero by readRecord.
     */
    private long duration = 0;
    /**
     * When the current recording started, on the clock CountDownTimer uses.
     */
    private long startTime;

    public enum VoiceState {
        READY, RECORDING, STOP, PLAYING
    }

    /**
     * 空分配，录音前
     * 录音中，录音后
     * 播放中
     */
    public VoiceState voiceState;

    private Context context;
    private TextView tvDuration;
    private ImageView ivDel;
    private ImageView ivSend;
    private ImageView ivRecord;
    private TextView tvTip;

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_voice_record, this);

        tvDuration = findViewById(R.id.tv_duration);
        ivDel = findViewById(R.id.iv_del);
        ivSend = findViewById(R.id.iv_send);
        ivRecord = findViewById(R.id.iv_record);
        tvTip = findViewById(R.id.tv_tip);

        tvDuration.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/DINCONDENSEDC-2.TTF"));


        ivDel.setOnClickListener(this);
        ivSend.setOnClickListener(this);
        ivRecord.setOnClickListener(this);

        // Sets voiceState to READY; without it, the equals checks in onClick would run on a null
        // state.
        readRecord();
    }

    public VoiceState getVoiceState() {
        return voiceState;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_record:
                if (voiceState.equals(VoiceState.READY)) {
                    startRecord();
                } else if (voiceState.equals(VoiceState.RECORDING)) {
                    finishRecord();
                } else if (voiceState.equals(VoiceState.STOP)) {
                    if (playTimer != null) {
                        playTimer.cancel();
                    }
                    // Counts down the take's length and shows whole seconds left: for a duration
                    // of 4300 the first tick shows "4s". onFinish resets the label through
                    // stopVoice.
                    playTimer = new CountDownTimer(duration, TICK_INTERVAL) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tvDuration.setText(millisUntilFinished / 1000 + "s");
                        }

                        @Override
                        public void onFinish() {
                            stopVoice();
                        }
                    };
                    // The timer starts before playVoice, so a failed prepare, which calls
                    // stopVoice, also cancels it.
                    playTimer.start();
                    playVoice();
                } else {
                    stopVoice();
                }

                break;
            case R.id.iv_del:
                if (voiceState.equals(VoiceState.PLAYING)) {
                    stopVoice();
                }
                delRecord();
                break;
            case R.id.iv_send:
                if (voiceState.equals(VoiceState.PLAYING)) {
                    stopVoice();
                }
                if (listener != null) {
                    // Reports the path of the last take and its length in milliseconds.
                    listener.onSendRecord(mFileName, duration);
                }
                break;
            default:
                break;
        }
    }

    /**
     * One timer object serves every take; start restarts it from MAX_TIME.
     */
    private CountDownTimer startTimer = new CountDownTimer(MAX_TIME, TICK_INTERVAL) {
        @Override
        public void onTick(long millisUntilFinished) {
            // duration advances on ticks while recording; finishRecord sets the real length.
            duration = MAX_TIME - millisUntilFinished;
            // For example, 55500 ms left gives a duration of 5000 and shows "5s"; integer division
            // drops the fraction.
            tvDuration.setText(duration / 1000 + "s");
        }

        @Override
        public void onFinish() {
            finishRecord();
        }
    };
    private MediaPlayer mPlayer = null;

    private CountDownTimer playTimer;

    private void playVoice() {
        voiceState = VoiceState.PLAYING;
        GlideUtil.showGif(context, ivRecord);
        tvTip.setText("播放中");


        // A new player for each playback; stopVoice releases it and clears the field.
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(mFileName);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            ToastUtil.showToast(context, "播放失败，" + e.getMessage());
            stopVoice();
        }

    }

    private void stopVoice() {
        // Common end point for a finished playback, a tap while playing, a failed start, delete,
        // send and detach; it restores the full-length label.
        voiceState = VoiceState.STOP;
        ivRecord.setImageResource(R.mipmap.ic_voice_reord);
        tvTip.setText("点击播放");
        tvDuration.setText(duration / 1000 + "s");
        if (playTimer != null) {
            playTimer.cancel();
        }
        if (mPlayer != null) {
            mPlayer.release();
            // Cleared so that a later stop does not release the same player again.
            mPlayer = null;
        }
    }

    public void setSavePath() {

        File fileDir = MyApp.getRecordFile();
        // Putting the current time in milliseconds in the name gives each take a new file in the
        // folder from MyApp.getRecordFile.
        File file = new File(fileDir, "tmp_sound_" + System.currentTimeMillis() + ".mp4");
        this.mFileName = file.getAbsolutePath();
        Log.e("RecordView", "录音文件位置：" + mFileName);

		AudioRecordManager.getInstance(context).setAudioSavePath(file.getAbsolutePath());

    }

    // 1. 开始
    private void startRecord() {

        voiceState = VoiceState.RECORDING;
        GlideUtil.showGif(context, ivRecord);
        tvTip.setText("录音中");

        // The path must be set before startRecord so the manager writes this take to the new file.
        setSavePath();

        AudioRecordManager.getInstance(context).startRecord();
        // Taken right after recording starts; finishRecord subtracts it to get the real length.
        startTime = SystemClock.elapsedRealtime();
        startTimer.start();
    }

    private void finishRecord() {

        // Stops the manager first, then measures against startTime: stopping 12345 ms after the
        // start gives a duration of 12345.
        AudioRecordManager.getInstance(context).stopRecord();
        duration = SystemClock.elapsedRealtime() - startTime;

        voiceState = VoiceState.STOP;
        ivDel.setVisibility(VISIBLE);
        ivSend.setVisibility(VISIBLE);
        ivRecord.setImageResource(R.mipmap.ic_voice_reord);
        tvTip.setText("点击播放");

        // Cancelling matters on a manual stop; when the timer ran out and made this call itself,
        // cancelling has no effect.
        if (startTimer != null) {
            startTimer.cancel();
        }
    }

    /**
     * Resets to the state before recording: duration 0, label "0s", and delete and send hidden
     * until a take exists.
     */
    public void readRecord() {
        duration = 0;
        voiceState = VoiceState.READY;
        ivDel.setVisibility(GONE);
        ivSend.setVisibility(GONE);
        ivRecord.setImageResource(R.mipmap.ic_voice_reord);
        tvTip.setText("点击录音");
        tvDuration.setText(duration + "s");
    }

    public void delRecord() {
        File file = new File(mFileName);
        // The file is removed before the view goes back to READY.
        file.delete();
        readRecord();
    }

    private void stopRecording() {
        if (extAudioRecorder != null) {
            extAudioRecorder.stop();//停止录音
            extAudioRecorder.release();//释放
        }
    }

    /**
     * Leaving the screen stops what is playing or recording, so the player, the recorder and the
     * timers don't outlive the view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (voiceState.equals(VoiceState.PLAYING)) {
            stopVoice();
        } else if (voiceState.equals(VoiceState.RECORDING)) {
            finishRecord();
        }
    }

    public interface OnRecordListener {
        /**
         * 发送
         */
        void onSendRecord(String localUrl, long duration);
    }

    public OnRecordListener listener;

    public void setOnRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }



}
