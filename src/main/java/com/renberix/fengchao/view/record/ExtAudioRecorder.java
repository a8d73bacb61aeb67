package com.renberix.fengchao.view.record;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;

/**
 * One recording from the microphone into an MPEG-4 (AAC) file at the given path. If the
 * microphone can't be opened nothing is written, and the file is left missing.
 */
public class ExtAudioRecorder {

    private static final String TAG = "ExtAudioRecorder";

    private final String path;
    private MediaRecorder recorder;
    private boolean recording;

    public ExtAudioRecorder(String path) {
        this.path = path;
    }

    public void start() {
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            recording = true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start: " + e);
            release();
        }
    }

    public void stop() {
        if (recorder != null && recording) {
            recording = false;
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopped before any audio arrived: the file holds no clip.
                Log.e(TAG, "stop: " + e);
            }
        }
    }

    public void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
