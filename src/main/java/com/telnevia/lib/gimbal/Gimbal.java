/*
 * Central entry object of the gimbal SDK: it holds the app, one pluggable Communicator, per-device
 * parsers and connections, and the observer, executor and request machinery built from a
 * GimbalBuilder. Only one instance is meant to exist; it is made either lazily by
 * Companion.getInstance with defaults or once by GimbalBuilder.build, both locking on
 * Gimbal.class. Callers must call initialize with the Application before plugCommunicator, which
 * takes the Config and DataWriter from the communicator and hands it a callback and the observer
 * registry. removeCommunicator reverses this and stops every parser.
 */
package com.telnevia.lib.gimbal;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.telnevia.lib.gimbal.entity.Cache;
import com.telnevia.lib.gimbal.event.ResponsePublisher;
import com.telnevia.lib.gimbal.factory.ControllerFactory;
import com.telnevia.lib.gimbal.factory.ExtensionRequesterFactory;
import com.telnevia.lib.gimbal.factory.UpdaterFactory;
import com.telnevia.lib.gimbal.factory.impl.DefaultControllerFactory;
import com.telnevia.lib.gimbal.factory.impl.DefaultExtensionRequesterFactory;
import com.telnevia.lib.gimbal.factory.impl.DefaultUpdaterFactory;
import com.telnevia.lib.gimbal.parse.GimbalParser;
import com.telnevia.lib.gimbal.property.PropertiesHolder;
import com.telnevia.lib.gimbal.request.RequestProcessor;
import com.telnevia.lib.gimbal.request.RequesterProvider;
import com.telnevia.lib.gimbal.request.command.RequesterProviderImpl;
import com.telnevia.lib.gimbal.transport.Communicator;
import com.telnevia.lib.gimbal.transport.DataWriter;
import com.telnevia.lib.gimbal.transport.GimbalConnection;
import com.telnevia.lib.gimbal.transport.GimbalDevice;
import com.telnevia.lib.gimbal.transport.impl.CommunicatorCallbackImpl;
import com.telnevia.lib.gimbal.transport.impl.DataWriterHolder;
import com.telnevia.lib.gimbal.util.GimbalLogger;

import app.events.dispatch.ThreadDispatcher;
import app.events.dispatch.ThreadMode2;
import app.events.registry.ObserverRegistry;
import app.events.registry.Observer2;
import app.events.dispatch.Invocation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 稳定器 SDK 入口
 *
 */
@Keep
public final class Gimbal {

    public static final String TAG = "Gimbal";

    /**
     * volatile so that the double-checked test in getInstance sees a fully built instance; build
     * also writes it, under the same Gimbal.class lock.
     */
    public static volatile Gimbal internalInstance;
    /**
     * Shared builder with every field unset, used by the no-argument constructor, so getInstance
     * gets the defaults chosen in the main constructor.
     */
    @NotNull
    public static final GimbalBuilder defaultBuilder;

    public static final Companion Companion = new Companion();

    public static final class Companion {

        public final GimbalBuilder getBuilder() {
            return new GimbalBuilder();
        }

        /**
         * Returns the existing instance if there is one; the second null check inside the lock
         * keeps two racing threads from each constructing an instance.
         */
        public final Gimbal getInstance() {
            if (internalInstance == null) {
                synchronized (Gimbal.class) {
                    if (internalInstance == null) {
                        internalInstance = new Gimbal();
                    }
                }
            }

            Gimbal instance = internalInstance;
            return instance;
        }

    }

    static {
        defaultBuilder = new GimbalBuilder();
        internalInstance = null;
    }

    public Application application;

    /**
     * Null until plugCommunicator and again after removeCommunicator; isCommunicatorPlugged only
     * tests this field.
     */
    public Communicator communicator;

    @NotNull
    public final GimbalLogger logger;

    @NotNull
    public final ObserverRegistry observable;//观察者模式

    /**
     * Wraps the communicator's DataWriter; it is set in plugCommunicator and set back to null in
     * removeCommunicator, which is why getWriterHolder is nullable.
     */
    public DataWriterHolder writerHolder;

    public RequesterProvider requesterProvider;
    /**
     * Replaced by the communicator's Config on plugCommunicator; removeCommunicator does not reset
     * it, so the last communicator's values stay.
     */
    @NotNull
    public Config config;
    @NotNull
    public final com.telnevia.lib.gimbal.event.ObserverRegistry internalObservable;
    /**
     * Keyed by device id; filled by addParser and read by getCache, getParser and clearCache.
     * Unlike connectionMap it is a plain HashMap.
     */
    @NotNull
    public final HashMap<String, GimbalParser> parserMap;
    @NotNull
    public final ConcurrentHashMap<String, GimbalConnection> connectionMap;
    @NotNull
    public final ExecutorService executorService;
    @NotNull
    public final ResponsePublisher publisher;
    @NotNull
    public final RequestProcessor requestProcessor;
    @NotNull
    public final ThreadDispatcher poster;

    public final GimbalLogger getLogger() {
        return this.logger;
    }

    public final Config getConfig() {
        return this.config;
    }

    public final boolean isCommunicatorPlugged() {
        return this.communicator != null;
    }

    //初始化
    public final void initialize( Application application) {
        this.application = application;
    }


    public final synchronized void plugCommunicator(final Communicator communicator) {
        // Order checks: a second communicator needs removeCommunicator first, and initialize must
        // already have set the application.
        if (this.communicator != null) {
            throw new RuntimeException("Communicator already exists, must call removeCommunicator() to remove it first.");
        }
        if (this.application == null) {
            throw new RuntimeException("The SDK has not been initialized, make sure to call initialize(Application, String) first.");
        }
        this.communicator = communicator;
        // The communicator's Config replaces the current one, and its writer is wrapped in a
        // holder tied to this instance.
        Config config = communicator.config();
        this.config = config;
        final DataWriter writer = communicator.dataWriter();
        this.writerHolder = new DataWriterHolder(this, writer);
        // Log state is copied once here; later setLogEnabled calls forward the change while a
        // communicator is plugged.
        communicator.setLogEnabled(this.logger.isEnabled());
        communicator.setCallback(new CommunicatorCallbackImpl(this));
        communicator.initialize(this.application, observable);
    }

    public final synchronized void removeCommunicator() {
        // With nothing plugged, release is skipped, but observers, tasks and parsers are still
        // cleared.
        Communicator current = this.communicator;
        if (current != null) {
            current.release();
        }
        communicator = null;
        internalObservable.clearObservers();
        requestProcessor.cancelTasks((GimbalDevice) null);

        // Each parser is stopped before the map is emptied, because after clear they can no longer
        // be reached from here.
        for (final GimbalParser parser : this.parserMap.values()) {
            parser.stop();
        }
        parserMap.clear();
        writerHolder = null;
    }


    public final void setLogEnabled(boolean enabled) {
        this.logger.setEnabled(enabled);
        Communicator current = this.communicator;
        if (current != null) {
            current.setLogEnabled(enabled);
        }
    }

    /**
     * 获取当前设备支持的参数
     * @param device
     * @return
     */
    @NotNull
    public final Cache getCache(@NotNull GimbalDevice device) {
        // Returns the clone of the parser's cache. With no parser, no cache or a null clone, it
        // returns a new Cache for the device, which is not stored.
        GimbalParser parser = this.parserMap.get(device.getId());
        if (parser != null) {
            Cache cache = parser.getCache();
            if (cache != null) {
                Cache copy = cache.clone();
                if (copy != null) {
                    return copy;
                }
            }
        }
        return new Cache(device);
    }


    public final void clearCache(@Nullable GimbalDevice device) {
        // A null device looks up the null key, which HashMap allows; when no parser is found,
        // nothing is reset.
        GimbalParser parser = this.parserMap.get(device != null ? device.getId() : null);
        if (parser != null) {
            parser.resetCache();
        }
    }

    @NotNull
    public final Cache getRealCache$gimabl_core_release(@NotNull GimbalDevice device) {
        // Unlike getCache, this returns the parser's live Cache object, so changes made through it
        // are seen by the parser; the fallback new Cache is not stored.
        GimbalParser parser = this.parserMap.get(device.getId());
        if (parser != null) {
            Cache cache = parser.getCache();
            if (cache != null) {
                return cache;
            }
        }
        return new Cache(device);
    }


    /**
     * Replaces any parser already stored under the same device id without stopping it.
     */
    public final void addParser$gimabl_core_release( GimbalParser parser) {
        Map<String, GimbalParser> map = this.parserMap;
        String id = parser.getDevice().getId();
        map.put(id, parser);
    }

    @NotNull
    public final Context getContext() {
        // Throws instead of returning null when initialize has not been called.
        Context context = application;
        if (context == null) {
            throw new RuntimeException("The SDK has not been initialized, make sure to call initialize(Application, String) first.");
        }
        return context;
    }

    public final void registerObserver(  Observer2 observer) {
        observable.register(observer);
    }


    public final boolean isObserverRegistered( Observer2 observer) {
        return observable.isRegistered(observer);
    }

    public final void unregisterObserver(@NotNull final Observer2 observer) {
       observable.unregister(observer);
    }


    public final void notifyObservers(@NotNull Invocation info) {
        observable.dispatch(info);
    }

    public Gimbal(GimbalBuilder builder) {
        this.propertiesHolder = new PropertiesHolder();
        this.config = new Config();
        this.internalObservable = new com.telnevia.lib.gimbal.event.ObserverRegistry();
        this.parserMap = new HashMap();
        this.connectionMap = new ConcurrentHashMap();
        // Null builder fields fall back to a logger tagged TAG, ThreadMode2.BACKGROUND and a cached
        // thread pool.
        this.logger = builder.getLogger$gimabl_core_release() == null ? new GimbalLogger(TAG) : builder.getLogger$gimabl_core_release();
        ThreadMode2 threadMode = builder.getMethodDefaultThreadMode$gimabl_core_release() == null ? ThreadMode2.BACKGROUND : builder.getMethodDefaultThreadMode$gimabl_core_release();

        // A builder-supplied registry takes precedence: its dispatcher and that dispatcher's
        // executor are reused, and the builder's executor and thread mode then go unused. Without
        // one, a new dispatcher and registry are built over the chosen executor.
        if (builder.getObservable$gimabl_core_release() != null) {
            final ObserverRegistry globalObservable = builder.getObservable$gimabl_core_release();
            this.observable = globalObservable;
            this.poster = globalObservable.dispatcher;
            this.executorService = this.poster.executor;
        } else {
            this.executorService = builder.getExecutorService$gimabl_core_release() == null ? Executors.newCachedThreadPool() : builder.getExecutorService$gimabl_core_release();
            this.poster = new ThreadDispatcher(this.executorService, threadMode);
            this.observable = new ObserverRegistry(this.poster, builder.isObserveAnnotationRequired$gimabl_core_release());
        }

        // Built last because both take the registry and executor chosen above.
        this.publisher = new ResponsePublisher(this.observable);
        this.requestProcessor = new RequestProcessor(this, this.executorService);
    }

    public Gimbal() {
        this(defaultBuilder);
    }


    public final PropertiesHolder propertiesHolder;

    @NotNull
    public final PropertiesHolder getPropertiesHolder() {
        return this.propertiesHolder;
    }

    @Nullable
    public final Communicator getCommunicator$gimabl_core_release() {
        return this.communicator;
    }

    public final void setCommunicator$gimabl_core_release(@Nullable Communicator communicator) {
        this.communicator = communicator;
    }

    @Nullable
    public final DataWriterHolder getWriterHolder() {
        return this.writerHolder;
    }

    @NotNull
    public final ExecutorService getExecutorService$gimabl_core_release() {
        return this.executorService;
    }

    @NotNull
    public final ConcurrentHashMap<String, GimbalConnection> getConnectionMap$gimabl_core_release() {
        return this.connectionMap;
    }

    @NotNull
    public final com.telnevia.lib.gimbal.event.ObserverRegistry getInternalObservable$gimabl_core_release() {
        return this.internalObservable;
    }

    @NotNull
    public final ResponsePublisher getPublisher$gimabl_core_release() {
        return this.publisher;
    }

    @NotNull
    public final RequestProcessor getRequestProcessor$gimabl_core_release() {
        return this.requestProcessor;
    }

    @NotNull
    public final ThreadDispatcher getPoster$gimabl_core_release() {
        return this.poster;
    }

    @Nullable
    public final GimbalParser getParser$gimabl_core_release(@NotNull GimbalDevice device) {
        return this.parserMap.get(device.getId());
    }

    @Nullable
    public final RequesterProvider getRequesterProvider$gimabl_core_release() {
        return this.requesterProvider;
    }


    @NotNull
    public final RequesterProvider getRequesterProvider(@Nullable GimbalDevice device) {
        // A new RequesterProviderImpl replaces the cached one when there is none, when the device
        // differs by equals, or when the two devices report different connection states. For
        // example, an equal device object reading state 1 against the stored device's 2 gets a new
        // provider. A null device is allowed and compared like any other.
        RequesterProvider provider = this.requesterProvider;
        // 设备或其连接状态变化时重新创建
        if (provider == null || !Objects.equals(device, provider.getDevice())
                || !Objects.equals(device != null ? Integer.valueOf(device.getGimbalConnectionState()) : null,
                provider.getDevice() != null ? Integer.valueOf(provider.getDevice().getGimbalConnectionState()) : null)) {
            this.requesterProvider = new RequesterProviderImpl(device);
        }

        RequesterProvider result = this.requesterProvider;
        return result;
    }

    /**
     * This and the next two getters return a new default factory on every call; nothing is cached.
     */
    @NotNull
    public final ControllerFactory getControllerFactory() {
        return new DefaultControllerFactory();
    }

    @NotNull
    public final ExtensionRequesterFactory getExtensionRequesterFactory() {
        return new DefaultExtensionRequesterFactory();
    }

    @NotNull
    public final UpdaterFactory getUpdaterFactory() {
        return new DefaultUpdaterFactory();
    }

    @Nullable
    public final GimbalParser removeParser$gimabl_core_release(@NotNull String address) {
        // The key is the device id, as in addParser; the removed parser is returned and is not
        // stopped here.
        return (GimbalParser)this.parserMap.remove(address);
    }

}
