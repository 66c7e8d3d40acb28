/*
 * Adapts a generic parameter requester to a single shooting-scene value. Setting and building
 * params both go through one map entry keyed by the gcn_shootingScene string resource.
 */
package com.telnevia.lib.gimbal.extensions.request.impl

import com.telnevia.feiyucam.R
import com.telnevia.lib.gimbal.data.ShootingScene
import com.telnevia.lib.gimbal.extensions.request.OnSetCallback
import com.telnevia.lib.gimbal.transport.GimbalDevice

internal class ShootingSceneSetter(device: GimbalDevice):ParamsExtensionRequester<ShootingScene,ShootingScene>(device) {
    override fun getCacheNames(): List<String> = listOf(context.getString(R.string.gcn_shootingScene))

    override fun set(data: ShootingScene, callback: OnSetCallback?) {
        // Wraps the scene in a one-entry map so the shared requester sends it under the same key
        // that is read back below.
        val temp = hashMapOf<String, Any>(context.getString(R.string.gcn_shootingScene) to data)
        paramsRequester.set(temp, callback)
    }

    override fun `createParams$gimabl_core_release`(): ShootingScene {
        return paramsRequester.`createParams$gimabl_core_release`()[context.getString(R.string.gcn_shootingScene)] as ShootingScene
    }
}
