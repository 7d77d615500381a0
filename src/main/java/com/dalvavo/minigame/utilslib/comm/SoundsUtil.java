/*
 * Plays short sound effects from a SoundPool. initSounds loads resources under caller-chosen keys.
 * playSounds looks up a key and plays it at the music stream's current volume. One shared instance
 * holds the pool and the key map, so initSounds must run before playSounds, and calling it again
 * releases the earlier pool.
 */
package com.dalvavo.minigame.utilslib.comm;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundsUtil {
    private SoundPool sp;

    /**
     * Maps caller keys to the sample ids returned by SoundPool.load.
     */
    private HashMap<Integer, Integer> spMap;

    private Context mContext;

    static SoundsUtil mSoundsUtil;

    public SoundsUtil(Context context) {
        mContext = context;
    }

    /**
     * Lazily creates one shared instance; the context from the first call is kept and later
     * contexts are ignored.
     */
    public static SoundsUtil getInstance(Context context) {
        if (mSoundsUtil == null) {
            synchronized (SoundsUtil.class) {
                if (mSoundsUtil == null) {
                    mSoundsUtil = new SoundsUtil(context);
                }
            }
        }
        return mSoundsUtil;
    }

    /**
     * 初始化声音池
     *
     * @param spMap 声音资源
     */
    public void initSounds(HashMap spMap) {
        /*
         * 第一个参数指定最大同时通道声音数
         * 第二个参数指定音频流类型
         * 第三个参数指定声音质量
         */
        if (sp != null) {
            sp.release();
        }
        // One stream per sound, so all loaded sounds can overlap.
        sp = new SoundPool(spMap.size(), AudioManager.STREAM_MUSIC, 0);
        this.spMap = new HashMap<>();
        for (Object key : spMap.keySet()) {
            // Keys are the caller's sound keys and values are raw resource ids. load runs
            // asynchronously, so a sound played before its load finishes is not heard.
            this.spMap.put((Integer) key, sp.load(mContext, (Integer) spMap.get(key), 1));
        }
    }

    /**
     * 播放声音
     *
     * @param sound 声音资源Id
     * @param loop  循环次数
     */
    public void playSounds(int sound, int loop) {
        /*  第一个参数指定声音池中的音频ID
         *  第二个和第三个参数分别为左右声道指定音量
         *  第四个参数为优先级
         * 第五个是否循环播放的参数（0不循环，-1循环）
         *   最后一个是回放速度，该值在0.5-2.0之间。1为正常速度
         */
        AudioManager am = (AudioManager) mContext.getSystemService(mContext.AUDIO_SERVICE);
        float maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        float currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Follows the music volume, e.g. current 6 of max 15 gives 0.4 per channel.
        float volumeRatio = currentVolume / maxVolume;

        // A key not passed to initSounds makes spMap.get return null, which throws
        // NullPointerException on unboxing.
        sp.play(spMap.get(sound),
                volumeRatio, volumeRatio, 1, loop, 1);
    }
}
