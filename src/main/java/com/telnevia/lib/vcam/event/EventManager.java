package com.telnevia.lib.vcam.event;

/**
 * 事件管理器
 */
public interface EventManager {

    /**
     * 事件是否已注册
     *
     * @param actionId 事件ID
     * @return {@code true}：已注册，{@code false}：未注册
     */
    boolean isRegistered(int actionId);

    /**
     * 注册事件
     *
     * @param actionId 事件ID
     */
    void register(int actionId);

    /**
     * 取消注册事件
     *
     * @param actionId 事件ID
     */
    void unregister(int actionId);

    /**
     * 取消注册所有已添加的事件
     */
    void unregisterAll();
}
