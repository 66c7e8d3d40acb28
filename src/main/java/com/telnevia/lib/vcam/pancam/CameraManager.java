/*
 * Keeps the set of live cameras and the two local sessions. The factory reports each created or
 * destroyed camera through a lifecycle callback, which adds it to or removes it from a
 * copy-on-write list and clears the process network binding once no WIFI camera remains. Lookups
 * read that list, and release destroys every camera first, then the pancam and camera local
 * sessions.
 */
package com.telnevia.lib.vcam.pancam;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.exception.InstantiationException;
import com.telnevia.lib.vcam.pancam.impl.CameraFactoryImpl;
import com.telnevia.lib.vcam.pancam.session.LocalCameraSession;
import com.telnevia.lib.vcam.pancam.session.LocalPancamSession;
import com.telnevia.lib.vcam.pancam.session.impl.LocalCameraSessionImpl;
import com.telnevia.lib.vcam.pancam.session.impl.LocalPancamSessionImpl;
import com.telnevia.lib.vcam.util.ObjectUtils;
import com.evsalor.reliant.customer.transport.ICatchINETTransport;

import app.config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 1、负责获取创建已经发现的相机
 * 2、负责维护目前已经正常工作的相机
 */
@Keep
public final class CameraManager {

    public CameraManager(Context appContext, SdkParams sdkParams) {
        // Throws InstantiationException unless ObjectUtils names VCamSDK as the class creating
        // this object.
        if (!VCamSDK.class.getName().equals(ObjectUtils.getInstanceCreatorClassName(this))) {
            throw new InstantiationException(CameraManager.class.getSimpleName() + " can only be instantiated by VCamSDK!");
        }
        this.sdkParams = sdkParams;

        // Fetched once here and captured by the lifecycle callback for the later unbinding.
        final ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        CameraLifecycleCallback lifecycleCallback = new CameraLifecycleCallback() {
            @Override
            public void onCameraCreated(@NonNull VCamera camera) {
                cameras.add(camera);
            }

            @Override
            public void onCameraDestroyed(@NonNull VCamera camera) {
                // Removing the camera before the scan keeps it out of that scan. With two WIFI
                // cameras, destroying one leaves one, so the binding stays; destroying the last
                // leaves none, so the binding is cleared.
                cameras.remove(camera);
                boolean reset = true;
                // 若剩余的相机均未使用wifi连接，及时解绑网络，防止影响网络连接
                for (VCamera remainCamera : getActiveCameras()) {
                    if (remainCamera.getType() == VCamera.Type.WIFI) {
                        reset = false;
                        break;
                    }
                }
                if (reset) {
                    // Passing null clears the binding. API level 23 and up use
                    // bindProcessToNetwork; older levels use the static setProcessDefaultNetwork.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        connectivityManager.bindProcessToNetwork(null);
                    } else {
                        ConnectivityManager.setProcessDefaultNetwork(null);
                    }// 移除之前绑定的网络
                }
            }
        };
        cameraFactory = new CameraFactoryImpl(appContext, sdkParams, lifecycleCallback);
        // Both local sessions are built eagerly, each with its own transport instance on the same
        // camera address setting.
        localPancamSession = new LocalPancamSessionImpl(sdkParams,new ICatchINETTransport(AppConfig.getInstance().cameraAddress));
        localCameraSession = new LocalCameraSessionImpl(sdkParams,new ICatchINETTransport(AppConfig.getInstance().cameraAddress),false);
    }

    public void destroyAllCamera() {
        // The copy-on-write iterator walks a snapshot, so a destroy that removes the camera
        // through the lifecycle callback does not disturb the loop.
        for (VCamera camera : cameras) {
            camera.destroy();
        }
    }

    @NonNull
    public List<VCamera> getActiveCameras() {
        // Returns a copy, so callers can keep or change it without affecting the registry.
        return new ArrayList<>(cameras);
    }

    public CameraFactory getCameraFactory() {
        return cameraFactory;
    }

    @Nullable
    public VCamera getFirstActiveCamera() {
        // Returns the earliest registered camera still present, or null when the list is empty.
        for (VCamera camera : cameras) {
            return camera;
        }
        return null;
    }

    @Nullable
    public VCamera getFirstConnectedCamera() {
        for (VCamera camera : cameras) {
            // Scans linearly in registration order. Cameras in any other state are skipped, and
            // null means none is connected.
            if (camera.getConnectionState() == VCamera.STATE_CONNECTED) {
                return camera;
            }
        }
        return null;
    }

    public LocalCameraSession getLocalCameraSession() {
        return localCameraSession;
    }

    public LocalPancamSession getLocalPancamSession() {
        return localPancamSession;
    }

    public void release(){
        destroyAllCamera();
        localPancamSession.destroy();
        localCameraSession.destroy();
    }

    // Notify that CameraManager that single camera can be destroyed or created
    public interface CameraLifecycleCallback {
        void onCameraCreated(@NonNull final VCamera camera);
        void onCameraDestroyed(@NonNull final VCamera camera);
    }

    public final CameraFactory cameraFactory;
    public final LocalPancamSession localPancamSession;
    public final LocalCameraSession localCameraSession;
    public final List<VCamera> cameras = new CopyOnWriteArrayList<>();
    public final SdkParams sdkParams;
}
