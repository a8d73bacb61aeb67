package com.renberix.fengchao.view.record;

import android.content.Context;

/**
 * Records the voice clip for RecordView: startRecord writes into the path given last by
 * setAudioSavePath, stopRecord ends and frees that recording. One recording runs at a time.
 */
public class AudioRecordManager {

    private static AudioRecordManager instance;

    private String audioSavePath;
    private ExtAudioRecorder recorder;

    private AudioRecordManager() {
    }

    public static synchronized AudioRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRecordManager();
        }
        return instance;
    }

    public void setAudioSavePath(String audioSavePath) {
        this.audioSavePath = audioSavePath;
    }

    public void startRecord() {
        // A recording still running is ended first, so its file is closed before the next starts.
        stopRecord();
        recorder = new ExtAudioRecorder(audioSavePath);
        recorder.start();
    }

    public void stopRecord() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }
}
