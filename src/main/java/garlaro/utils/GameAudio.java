/*
 * Plays game audio in one of two modes fixed at construction. A music instance streams one track
 * at a time from MUSIC_RES through a MediaPlayer, loading it on each play. A sound instance
 * preloads every clip in SOUND_RES into a SoundPool and fires clips by index. The MUSIC_ and
 * SOUND_ constants are positions in those arrays. play is the entry point for both modes, and the
 * static volume fields carry the last level set for each kind across instances.
 */
package garlaro.utils;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;

public class GameAudio {

    public static final byte TYPE_MUSIC = 0; //背景音乐
    public static final byte TYPE_SOUND = 1; //音效

    // 音乐
    public static final int MUSIC_LOGO = 0; //开机
    public static final int MUSIC_UIMUSIC = 1; //主UI
    public static final int MUSIC_ZD1 = 2; //游戏战斗
    public static final int MUSIC_ZD2 = 3; //游戏战斗
    // 音效
    public static final int SOUND_ANNIU = 0; //按钮
    public static final int SOUND_SHENGLI = 1; //人物升级
    public static final int SOUND_SHIBAI = 2; //失败
    public static final int SOUND_TU = 3; //土
    public static final int SOUND_HUO = 4; //火
    public static final int SOUND_SHUI = 5; //水
    public static final int SOUND_DIAN = 6; //电
    public static final int SOUND_CAO = 7; //草
    public static final int SOUND_FENG = 8; //风
    public static final int SOUND_PUTONG = 9; //普通攻击


    /**
     * Order must match the MUSIC_ constants, since playMusic uses the constant directly as the
     * array position.
     */
    public static final String[] MUSIC_RES = {
        "audio/music/logo.mp3",
        "audio/music/uimusic.mp3",
        "audio/music/zd1.mp3",
        "audio/music/zd2.mp3",
    };

    /**
     * Position i is the SOUND_ constant i, and load keys the SoundPool sample IDs by that same
     * position.
     */
    public static final String[] SOUND_RES = {
        "audio/sound/anniu.mp3",
        "audio/sound/shengli.mp3",
        "audio/sound/shibai.mp3",
        "audio/sound/tu.mp3",
        "audio/sound/huo.mp3",
        "audio/sound/shui.mp3",
        "audio/sound/dian.mp3",
        "audio/sound/cao.mp3",
        "audio/sound/feng.mp3",
        "audio/sound/ptgj.mp3",
    };

    private float volume; //音量
    private MediaPlayer mMediaPlayer;
    private byte type; //音频类型
    private int index; //音频播放ID
    /**
     * Maps a SOUND_ index to the sample ID that SoundPool.load returned; it is filled once, in
     * load.
     */
    private HashMap<Integer, Integer> mSoundPoolMap;
    private HashMap<Integer, Integer> mStreamMap; //每个音效最近一次播放的流
    private SoundPool mSoundPool;
   
    /**
     * Shared by all instances; setVolume overwrites it, so a later instance of the same kind picks
     * up that level.
     */
    public static float MUSIC_VOLUME = 1.0f; 
    public static float SOUND_VOLUME = 1.0f; 

    public GameAudio(byte type) {
        this.setType(type);
        this.load();
        // Each kind starts at its own stored level.
        this.setVolume(this.isMusic() ? MUSIC_VOLUME : SOUND_VOLUME);
    }

    /**
     * 加载音乐资源
     */
    @SuppressLint("UseSparseArrays")
    private void load() {
        // Any type other than TYPE_MUSIC takes the sound branch here, though play then matches
        // neither isMusic nor isSound and stays silent.
        if (this.isMusic()) {
            mMediaPlayer = new MediaPlayer();
        } else {
            // Allows as many simultaneous streams as there are clips (ten); the last argument is
            // the sample-rate conversion quality.
            mSoundPool = new SoundPool(SOUND_RES.length, AudioManager.STREAM_MUSIC, 0);
            mSoundPoolMap = new HashMap<Integer, Integer>();
            mStreamMap = new HashMap<Integer, Integer>();
            AssetManager am = MainActivity.gactiviy.getAssets();
            for (int i = 0; i < SOUND_RES.length; i++) {
                AssetFileDescriptor assetFileDescriptor;
                try {
                    assetFileDescriptor = am.openFd(SOUND_RES[i]);
                    mSoundPoolMap.put(i, mSoundPool.load(assetFileDescriptor, 0));
                    assetFileDescriptor.close();
                } catch (Exception ex) {
                    // A clip that fails to open gets no map entry, so a later playSound for it
                    // unboxes null and only prints that exception.
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 播放资源
     *
     * @param index
     */
    public void play(int index, boolean loop) {
        
        // Any nonzero isHaveMusic mutes music and sound instances alike.
        if(MainCanvas.isHaveMusic!=0){
            return;
        }
       
        if (this.isMusic()) {
            playMusic(index, loop);
        } else if (this.isSound()) {
            playSound(index);
        }
    }

    /**
     * 播放音乐
     *
     * @param index
     * @param loop
     */
    private void playMusic(int index, boolean loop) {
        try {
            //判断播放状态
            if (mMediaPlayer.isPlaying()) {
                // Asking for the track already playing does nothing, so it is not restarted; a
                // paused or finished track is reloaded and starts from the beginning.
                if (index == this.getIndex()) {
                    return;
                } else {
                    this.stop();
                }
            }
            //播放
            this.setIndex(index);
            // reset returns the player to the idle state, where setDataSource is accepted.
            mMediaPlayer.reset();
            AssetManager am = MainActivity.gactiviy.getAssets();
            AssetFileDescriptor assetFileDescriptor = am.openFd(MUSIC_RES[index]);
            mMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mMediaPlayer.setLooping(loop); //循环播放
            playMusic();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 播放
     */
    private void playMusic() {
        try {
            // prepare blocks until the track is ready, so start can follow at once.
            mMediaPlayer.prepare();
            this.mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放音效
     *
     * @param index
     */
    private void playSound(int index) {
        try {
            // Priority 0, loop 0 (play once) and rate 1f; the returned stream ID replaces the
            // previous one for this index, so setVolume reaches only the latest play of each clip.
            mStreamMap.put(index, this.mSoundPool.play(mSoundPoolMap.get(index), this.getVolume(), this.getVolume(), 0, 0, 1f));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 设置音量
     *
     * @param volume 0.0到1.0之间
     */
    public void setVolume(float volume) {
        try {
            this.volume = volume;
            if (this.isMusic()) {
                MUSIC_VOLUME = volume;
                this.mMediaPlayer.setVolume(volume, volume);
            } else if (this.isSound()) {
                SOUND_VOLUME = volume;
                // Only streams already started change here; later playSound calls take the new
                // level through getVolume.
                for (int streamID : this.mStreamMap.values()) {
                    this.mSoundPool.setVolume(streamID, volume, volume);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 开始播放
     */
    public void start() {
        // Music instances only, since mMediaPlayer is null for sound instances. A player that
        // holds no track yet only reports the error on a device; play loads the track after.
        try {
            this.mMediaPlayer.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        // Music instances only; start resumes playback from this point.
        this.mMediaPlayer.pause();
    }

    /**
     * 停止
     */
    public void stop() {
        try {
            // After stop the player must be prepared again before start works; playMusic does this
            // through reset and prepare.
            this.mMediaPlayer.stop();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 是否正在播放
     *
     * @return
     */
    public boolean isPlaying() {
        // Music instances only; playMusic reads this to decide whether a track is running.
        return this.mMediaPlayer.isPlaying();
    }

    /**
     * 是否是循环播放
     *
     * @return
     */
    public boolean isLooping() {
        return this.mMediaPlayer.isLooping();
    }

    /**
     * 是否是音乐
     *
     * @return
     */
    public boolean isMusic() {
        return this.getType() == GameAudio.TYPE_MUSIC;
    }

    /**
     * 是否是音效
     *
     * @return
     */
    public boolean isSound() {
        return this.getType() == GameAudio.TYPE_SOUND;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public float getVolume() {
        return volume;
    }

}
