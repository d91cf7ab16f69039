/*
 * Plays a single audio file through an EnhanceVideoEditor created for this player. The player
 * holds at most one AudioObject at a time. Each setDataSource call recycles the previous object,
 * resets the editor and registers the new one. The expected order is: set a data source,
 * optionally set range, volume, speed and repeat, then prepare, start, and later pause or stop.
 * reset drops the source, and release frees both the editor and the object. Listener setters wrap
 * the caller's callbacks in the editor's own listener types and drop the editor argument.
 */
package com.rd.vecore;

import android.content.Context;

import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.AudioObject;

/**
 * 音乐播放器
 */

public class MusicPlayer {

    private EnhanceVideoEditor editor;
    /**
     * The current source. It is null before the first setDataSource call and after reset or
     * release.
     */
    private AudioObject audioObject;

    /**
     * 构造方法
     *
     * @param context
     */
    public MusicPlayer(Context context) {
        editor = new EnhanceVideoEditor(context);
    }

    /**
     * 设置数据源
     *
     * @param path
     * @param speed
     */
    public void setDataSource(String path, float speed) {
        if (audioObject != null)
            audioObject.recycle();
        // Speed is passed as an integer scaled by 1000, so 1.0 becomes 1000 and 0.5 becomes 500.
        audioObject = new AudioObject(path, (int) (speed * 1000));
        // Resetting before addDataSource clears the old object out of the editor, so only the new
        // source plays.
        editor.reset();
        editor.addDataSource(audioObject);
    }

    /**
     * 设置音频路径
     *
     * @param path
     */
    public void setDataSource(String path) {
        if (audioObject != null)
            audioObject.recycle();
        // The cast assumes the created media object for this path is an AudioObject.
        audioObject = (AudioObject) EnhanceVideoEditor.createMediaObject(path);
        editor.reset();
        editor.addDataSource(audioObject);
    }

    /**
     * 设置音乐播放速度
     *
     * @param speed
     */
    public void setSpeed(float speed) {
        // Requires a data source to have been set. Unlike setTimeRange and setVolume, there is no
        // null check here.
        audioObject.setSpeed(speed);
    }

    /**
     * 设置音频时间范围，单位秒
     *
     * @param start
     * @param end
     * @return 设置成功返回true
     */
    public boolean setTimeRange(float start, float end) {
        if (audioObject != null)
            audioObject.setTimeRange((int) (start * 1000), (int) (end * 1000));
        else
            return false;
        return true;
    }

    /**
     * 从某位置开始播放，单位：秒
     *
     * @param nSec
     */
    public void seekTo(float nSec) {
        if (editor != null) {
            // Only this method and release check whether the editor is null. After release, other
            // calls would use a null editor.
            editor.seekTo((int) (nSec * 1000));
        }
    }

    /**
     * 设置音量，0.0f-1.0f,,0.0f-1.0f=0%-100%
     *
     * @param count
     * @return 设置成功返回true
     */
    public boolean setVolume(float count) {

        if (audioObject != null) {
            // The input is clamped to the range 0 to 1 and then scaled to a 0–100 mix factor with
            // truncation. For example, 1.5 becomes 100, -0.2 becomes 0 and 0.456 becomes 45.
            float volume = Math.min(1f, count);
            volume = Math.max(0f, volume);
            audioObject.setMixFactor((int) (volume * 100));
            return true;
        } else
            return false;

    }

    /**
     * 设置自动重复播放
     *
     * @param autoRepeat
     */
    public void setAutoRepeat(boolean autoRepeat) {
        editor.setAutoRepeat(autoRepeat);
    }

    /**
     * 开始播放
     */
    public void start() {
        editor.start();
    }

    /**
     * 暂停播放
     */
    public void pause() {
        editor.pause();
    }

    /**
     * 停止播放
     */
    public void stop() {
        editor.stop();
    }

    /**
     * 判断播放状态
     *
     * @return isplaying
     */
    public boolean isPlaying() {
        return editor.isPlaying();
    }

    /**
     * 获取当前播放时间，单位：秒
     *
     * @return 当前播放时间
     */
    public float getCurrentPostion() {
        return editor.getCurrentPostion() / 1000f;
    }

    /**
     * 播放器重置
     */
    public void reset() {
        // The editor is reset before the object is recycled. A new setDataSource call is then
        // needed before the player can play again.
        editor.reset();
        if (audioObject != null) {
            audioObject.recycle();
            audioObject = null;
        }
    }

    /**
     * 播放器准备
     *
     * @return 返回准备结果
     */
    public boolean prepare() {
        return editor.prepare();
    }

    /**
     * 播放器释放
     */
    public void release() {
        if (editor != null) {
            editor.release();
            // The editor is nulled so that a repeated release is a no-op. The player cannot be
            // reused after this.
            editor = null;
        }
        if (audioObject != null) {
            audioObject.recycle();
            audioObject = null;
        }
    }

    /**
     * 播放完成回调
     */
    public interface OnCompletionListener {
        void onCompletion();
    }

    /**
     * 播放完成回调
     *
     * @param listener
     */
    public void setOnCompletionListener(final OnCompletionListener listener) {
        editor.setOnCompletionListener(new com.rd.xpk.editor.EnhanceVideoEditor.CompletionListener() {
            @Override
            public void onCompletion(EnhanceVideoEditor editor) {
                // The listener is captured without a null check, so passing null leads to a
                // failure only when the callback fires.
                listener.onCompletion();
            }
        });
    }

    public interface OnErrorListener {
        boolean onError(int type, int code);
    }

    /**
     * 播放器出错回调
     *
     * @param listener
     */
    public void setOnErrorListener(final OnErrorListener listener) {
        editor.setOnErrorListener(new EnhanceVideoEditor.ErrorListener() {
            @Override
            public boolean onError(EnhanceVideoEditor editor, int type, int code) {
                return listener.onError(type, code);
            }
        });
    }

    public interface OnInfoListener {
        boolean onInfo(int type, int position, Object o);
    }

    /**
     * 播放器信息回调
     *
     * @param listener
     */
    public void setOnInfoListener(final OnInfoListener listener) {
        editor.setOnInfoListener(new EnhanceVideoEditor.InfoListener() {
            @Override
            public boolean onInfo(EnhanceVideoEditor editor, int type, int position, Object o) {
                return listener.onInfo(type, position, o);
            }
        });
    }
}
