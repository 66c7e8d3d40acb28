package app.player.control;

/**
 * Playback operations for a host view; prepare creates what the others act on.
 */
public interface PlayerControl {
    //停止播放
    void stop();

    //音量调节
    void setVolume(float volume);


    //开始播放
    void play();

    //暂停播放
    void pause();

    //初始化
    void prepare();

    //获取是否在播放中
    boolean isPlaying();

    void onResume();
}
