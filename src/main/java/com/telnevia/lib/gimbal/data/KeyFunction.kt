package com.telnevia.lib.gimbal.data

/**
 * 自定义按键功能
 * @param type 功能类型
 * @param value 值
 */
data class KeyFunction(
    val type: Int,
    val value: Int,
) {

    /**
     * Codes for type. Nothing here checks type, so callers must keep it within these six values.
     */
    companion object {
        /**
         * 拍照
         */
        const val PHOTO = 0

        /**
         * 视频
         */
        const val VIDEO = 1

        /**
         * 切换相机模式
         */
        const val SWITCH_CAMERA_MODE = 2

        /**
         * 切换相机
         */
        const val SWITCH_CAMERA = 3

        /**
         * 切换相机参数设置
         */
        const val SWITCH_CAMERA_PARAM_SETTING = 4

        /**
         * 调节参数
         */
        const val ADJUST_PARAM = 5

    }
}
