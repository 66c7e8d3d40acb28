/*
 * Base for managers that map SDK-level ids to raw event ids. ids flags registered SDK ids; realIds
 * holds each raw id whose listener was attached, once even if several SDK ids map to it.
 * Subclasses supply the mapping and the attach and detach calls, and every change runs
 * synchronized on this.
 */
package com.telnevia.lib.vcam.event;

import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 内部事件管理器
 */
public abstract class InnerEventManager implements EventManager {

    /**
     * SDK事件ID列表，用于标识事件是否已添加
     */
    public final SparseBooleanArray ids = new SparseBooleanArray();

    /**
     * 真实事件ID列表
     */
    public final List<Integer> realIds = new ArrayList<>();

    /**
     * 真实事件ID列表
     *
     * @param actionId 感兴趣的事件ID
     * @return 真实事件ID列表
     */
    public abstract int[] getRealIds(int actionId);

    /**
     * 添加事件监听器
     *
     * @param actionId 事件ID
     * @return {@code true}：成功，{@code false}：失败
     */
    public abstract boolean addListener(int actionId);

    /**
     * 移除事件监听器
     *
     * @param actionId 事件ID
     */
    public abstract void removeListener(int actionId);

    @Override
    public boolean isRegistered(int actionId) {
        return ids.get(actionId);
    }

    @Override
    public void register(int actionId) {
        synchronized (this) {
            if (ids.get(actionId)) {
                return;
            }

            // Ids with no mapping are ignored and not flagged. A known id is flagged even if some
            // attaches fail, and only successfully attached raw ids enter realIds.
            int[] realIds = getRealIds(actionId);
            if (realIds == null) {
                return;
            }

            ids.put(actionId, true);
            for (int eventId : realIds) {
                if (!this.realIds.contains(eventId)) {
                    if (addListener(eventId)) {
                        this.realIds.add(eventId);
                    }
                }
            }
        }
    }

    @Override
    public void unregister(int actionId) {
        synchronized (this) {
            int[] realIds = getRealIds(actionId);
            if (realIds == null) {
                return;
            }

            // Runs for any mapped id, registered or not, detaching each of its raw ids.
            ids.delete(actionId);
            for (int eventId : realIds) {
                removeListener(eventId);
                // The Integer cast selects List.remove(Object) rather than remove(int index).
                this.realIds.remove((Integer) eventId);
            }
        }
    }

    @Override
    public void unregisterAll() {
        synchronized (this) {
            for (int eventId : realIds) {
                removeListener(eventId);
            }
            ids.clear();
            realIds.clear();
        }
    }
}
