package com.telnevia.lib.gimbal.extensions.joystick;

/**
 * Drives one timed move: call prepare, then move with course and pitch speeds and a maximum
 * duration. The callback reports preparation, progress and move events.
 */
public interface SingleTimeMoveController {

    /**
     * 准备
     */
    void prepare();

    /**
     * 设置监听
     *
     * @param callback 回调
     */
    void setCallback(Callback callback);

    /**
     * 运动
     *
     * @param course 水平运动速度
     * @param pitch  垂直运动速度
     * @param max    最大运动用时
     */
    void move(int course, int pitch, int max);

    /**
     * 停止
     */
    void stop();

    /**
     * 重置
     */
    void reset();

    /**
     * 是否正在运行
     *
     * @return true表示正在运行
     */
    boolean isRunning();

    /**
     * Adds preparation and progress events to the move events of OnMoveCallback.
     */
    interface Callback extends OnMoveCallback {

        /**
         * 准备完成事件
         */
        void onPrepared();

        /**
         * 运动进度
         *
         * @param current 当前进度
         * @param max     最大用时
         */
        void onProgress(int current, int max);
    }
}
