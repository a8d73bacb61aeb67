package com.renberix.fengchao.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.renberix.fengchao.MyApp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoUtil {

    /**
     * 获取视频封面
     *
     * @param path 视频文件路径
     */
    public static String getCoverImage(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String url = "";
        try {
            retriever.setDataSource(path);
            // The time is in microseconds, so this asks for a frame at the very start.
            Bitmap frame = retriever.getFrameAtTime(1); // 捕获1微秒处的视频帧

            // 保存图片; without a frame, or when it can't be written, the path stays empty
            File imgFile = frame == null ? null : saveImage(frame);
            if (imgFile != null) {
                url = imgFile.getAbsolutePath();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // 回收资源
            try { retriever.release(); } catch (IOException e) { e.printStackTrace(); } // throws since API 29
        }
        return url;
    }

    /**
     * 获取视频宽度
     * @param path 视频文件路径
     * @return 视频宽度
     */
    public static String getVideoWidth(String path){
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        // extractMetadata returns null when the key is absent, so these getters can return null.
        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);//宽
        try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
        return width;
    }

    /**
     * 获取视频高度
     * @param path 视频文件路径
     * @return 视频高度
     */
    public static String getVideoHeight(String path){
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);//高
        try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
        return height;
    }

    /**
     * 获取视频旋转角度
     * @param path 视频文件路径
     * @return 旋转角度
     */
    public static String getRotation(String path){
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);//旋转角度
        try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
        return rotation;
    }

    /**
     * 获取播放时长
     * @param path 视频文件路径
     * @return 时长（元数据毫秒值乘以1000）
     */
    public static Long getDuration(String path){
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        String strDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//时长，单位为 ms
        try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
        // Milliseconds times 1000 gives microseconds, so "2500" becomes 2500000. Null metadata
        // makes Long.valueOf throw NumberFormatException.
        return Long.valueOf(strDuration) * 1000;
    }

    /***
     * 保存文件
     * @param bm 要保存的图片
     * @return 保存后的文件，写入失败时为null
     */
    public static File saveImage(Bitmap bm) {

        File fileFolder = MyApp.getVideoCoverFile();
        // mkdir creates only the last folder, so its parent must already exist.
        if(!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
            fileFolder.mkdir();
        }
        // The name is fixed, so every call overwrites the previous cover.
        String jpegName = "video_cover_img.jpg";
        File myJpegFile = new File(fileFolder, jpegName);
        try {
            // 设置文件输出流
            FileOutputStream fout = new FileOutputStream(myJpegFile);
            // 设置bitmap作为jpeg压缩输出
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
            fout.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Reached only when the write succeeded; the failures above return null.
        return myJpegFile;
    }
}
