/*
 * Holds SDK-wide settings as public fields: logger, observer registry, thread mode, dispatcher and
 * executor. It also builds the event Publisher lazily from the observer registry. The constructor
 * rejects every creator except VCamSDK.
 */
package com.telnevia.lib.vcam.entity;

import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.event.Publisher;
import com.telnevia.lib.vcam.exception.InstantiationException;
import com.telnevia.lib.vcam.util.Logger;
import com.telnevia.lib.vcam.util.ObjectUtils;

import app.events.dispatch.ThreadDispatcher;
import app.events.dispatch.ThreadMode2;
import app.events.registry.ObserverRegistry;

import java.util.concurrent.ExecutorService;

/**
 * SDK配置参数
 */
public class SdkParams {

    /**
     * 日志输出器
     */
    public Logger logger;

    /**
     * 观察者注册表
     */
    public ObserverRegistry observable;

    /**
     * 事件发布器
     */
    public Publisher publisher;

    /**
     * 默认的方法执行线程模式
     */
    public ThreadMode2 methodDefaultThreadMode;

    /**
     * 事件派发器
     */
    public ThreadDispatcher posterDispatcher;

    /**
     * 线程池
     */
    public ExecutorService executorService;

    /**
     * 创建{@link SdkParams}，只能由{@link VCamSDK}创建
     */
    public SdkParams() {
        // Compares the name ObjectUtils reports as this instance's creator with VCamSDK's fully
        // qualified name; any other creator gets an InstantiationException.
        if (!VCamSDK.class.getName().equals(ObjectUtils.getInstanceCreatorClassName(this))) {
            throw new InstantiationException(SdkParams.class.getSimpleName() + " can only be instantiated by VCamSDK!");
        }
    }

    /**
     * 获取事件发布器
     *
     * @return {@link Publisher}
     */
    public Publisher getPublisher() {
        // Built on the first call only and returned unchanged afterwards, so observable must be
        // assigned before that first call.
        if (publisher == null) {
            publisher = new Publisher(observable);
        }
        return publisher;
    }
}
