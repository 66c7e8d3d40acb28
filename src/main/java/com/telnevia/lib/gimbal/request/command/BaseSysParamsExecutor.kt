/*
 * Turns a system-parameter request held by the builder into a read or write call on one of three
 * axis-specific abstract methods, which subclasses implement. execGet and execSet both need the
 * builder to be a SysParamsRequesterBuilderImpl with a non-null request. The request's isSet flag
 * picks which of the two acts, so for any request at most one of them does anything. Both pass the
 * builder's tag, resend flag and priority straight through.
 */
package com.telnevia.lib.gimbal.request.command

import com.telnevia.lib.gimbal.request.SysParamsRequesterBuilder
import com.telnevia.lib.gimbal.transport.GimbalDevice

abstract class BaseSysParamsExecutor(device: GimbalDevice, builder: SysParamsRequesterBuilder) : BaseParamsRequester(device, builder) {

    override fun execGet() {
        val builderImpl = builder
        if (builderImpl is SysParamsRequesterBuilderImpl) {
            val request = builderImpl.request
            // Requests with isSet true are left to execSet, and a requestId other than 77, 78 or
            // 79 falls through the when and sends nothing.
            if (request != null && !request.isSet) {
                // 77: course, 78: roll, 79: pitch
                when (request.requestId) {
                    77 -> readCourseSystemParams(builderImpl.getTag(), request.paramId, builderImpl.resendWhenTimeout, builderImpl.priority)
                    78 -> readRollSystemParams(builderImpl.getTag(), request.paramId, builderImpl.resendWhenTimeout, builderImpl.priority)
                    79 -> readPitchSystemParams(builderImpl.getTag(), request.paramId, builderImpl.resendWhenTimeout, builderImpl.priority)
                }
            }
        }
    }

    override fun execSet() {
        val builderImpl = builder
        if (builderImpl is SysParamsRequesterBuilderImpl) {
            val request = builderImpl.request
            if (request != null && request.isSet) {
                // The cast throws ClassCastException when the stored value is not an Int, before
                // any write is dispatched.
                val value = request.value as Int
                // 77: course, 78: roll, 79: pitch
                when (request.requestId) {
                    77 -> writeCourseSystemParams(builderImpl.getTag(), request.paramId, value, builderImpl.resendWhenTimeout, builderImpl.priority)
                    78 -> writeRollSystemParams(builderImpl.getTag(), request.paramId, value, builderImpl.resendWhenTimeout, builderImpl.priority)
                    79 -> writePitchSystemParams(builderImpl.getTag(), request.paramId, value, builderImpl.resendWhenTimeout, builderImpl.priority)
                }
            }
        }
    }

    /**
     * These defaults apply only to direct callers, because execGet and execSet always pass
     * explicit values from the builder.
     */
    abstract fun writeCourseSystemParams(cmdPrefix: String?, paramId: Int, value: Int, resendWhenTimeout:Boolean = true, priority:Int = 0)

    abstract fun readCourseSystemParams(cmdPrefix: String?, paramId: Int, resendWhenTimeout:Boolean = true, priority:Int = 0)

    abstract fun writePitchSystemParams(cmdPrefix: String?, paramId: Int, value: Int, resendWhenTimeout:Boolean = true, priority:Int = 0)

    abstract fun readPitchSystemParams(cmdPrefix: String?, paramId: Int, resendWhenTimeout:Boolean = true, priority:Int = 0)

    abstract fun writeRollSystemParams(cmdPrefix: String?, paramId: Int, value: Int, resendWhenTimeout:Boolean = true, priority:Int = 0)

    abstract fun readRollSystemParams(cmdPrefix: String?, paramId: Int, resendWhenTimeout:Boolean = true, priority:Int = 0)

}
