package com.telnevia.lib.gimbal.extensions.request.impl

import com.telnevia.lib.gimbal.R
import com.telnevia.lib.gimbal.data.ShootingScene
import com.telnevia.lib.gimbal.extensions.request.OnSetCallback
import com.telnevia.lib.gimbal.transport.GimbalDevice

internal class ShootingSceneSetter(device: GimbalDevice):ParamsExtensionRequester<ShootingScene,ShootingScene>(device) {
    override val cacheNames: List<String>
        get() = listOf(context.getString(R.string.gcn_shootingScene))

    override fun set(data: ShootingScene, callback: OnSetCallback?) {
        // The delegate works on a map keyed by cache name, so the single scene goes under its one
        // key.
        val temp = hashMapOf<String,ShootingScene>(context.getString(R.string.gcn_shootingScene) to data)
        delegate.set(temp, callback)
    }

    override fun createParams(): ShootingScene {
        // Throws if no entry exists under that key.
        return delegate.createParams()[context.getString(R.string.gcn_shootingScene)] as ShootingScene
    }
}
