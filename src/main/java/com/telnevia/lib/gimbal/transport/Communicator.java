/*
 * Declares the transport layer's contract. An implementation is set up with the application and an
 * observer registry, creates and connects devices, and provides a data writer, a config, and an
 * updater factory and external requester that may be null. It reports back through a Callback,
 * which carries loaded properties, new connections and received bytes to the caller.
 */
package com.telnevia.lib.gimbal.transport;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.gimbal.Config;
import com.telnevia.lib.gimbal.factory.UpdaterFactory;
import com.telnevia.lib.gimbal.property.PropertiesHolder;
import com.telnevia.lib.gimbal.request.ExternalRequester;

import app.events.registry.ObserverRegistry;

public interface Communicator {

    void initialize(@NonNull Application context, @NonNull ObserverRegistry observable);

    @NonNull
    DataWriter dataWriter();

    @Nullable UpdaterFactory updaterFactory();

    @Nullable ExternalRequester externalRequester();

    void createAndConnect(@NonNull GimbalDevice device, boolean isResume);

    void setCallback(@NonNull Callback callback);

    void setLogEnabled(boolean enabled);

    @NonNull Config config();

    void release();

    interface Callback {

        /**
         * @param holder properties
         */
        void onPropertiesLoaded(@NonNull PropertiesHolder holder);

        /**
         * @param connection {@link GimbalConnection}
         * @return {@link ConnectionListener}
         */
        @NonNull
        ConnectionListener onConnectionCreated(@NonNull GimbalConnection connection);

        /**
         * called. when data received.
         *
         * @param device {@link GimbalDevice}
         * @param data   received data
         */
        void onDataReceive(@NonNull GimbalDevice device, @NonNull byte[] data);
    }
}
