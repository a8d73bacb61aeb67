// Stand-in for com.baidu.ocr.ui.camera.CameraActivity (Baidu OCR UI module; the camera capture can't be had here): a
// plain activity that takes no picture and at once returns RESULT_OK with the extras it was started with
// ("outputFilePath", "contentType").
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        if (getIntent().getExtras() != null) {
            result.putExtras(getIntent().getExtras());
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
