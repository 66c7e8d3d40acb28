/*
 * Adapts the library's ICatchIStreamStablization to StreamStablization. Each method delegates to
 * stablization, and stabilization info is converted through DataConverter. Any exception is logged
 * through sdkParams.logger at level 5 and turned into false or null.
 */
package com.telnevia.lib.vcam.pancam.stream.impl;

import androidx.annotation.Nullable;

import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.pancam.entity.GLStablizationInfo;
import com.telnevia.lib.vcam.pancam.stream.StreamStablization;
import com.telnevia.lib.vcam.util.DataConverter;
import com.evsalor.pancam.customer.stream.ICatchIStreamStablization;

public class StreamStablizationImpl implements StreamStablization {
    /**
     * Not checked for null; a null value makes every call throw inside its try, so each call logs
     * and returns false or null.
     */
    public ICatchIStreamStablization stablization;

    public SdkParams sdkParams;

    public StreamStablizationImpl(SdkParams sdkParams, ICatchIStreamStablization stablization) {
        this.sdkParams = sdkParams;
        this.stablization = stablization;
    }

    @Override
    public boolean disableStablization() {
        try {
            return stablization.disableStablization();
        } catch (Exception e) {
            // A false result covers both a refusal from the library and a caught exception.
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean enableStablization() {
        try {
            return stablization.enableStablization();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return false;
    }

    @Nullable
    @Override
    public GLStablizationInfo getStablizationInfo() {
        try {
            return DataConverter.toGLStablizationInfo(stablization.getStablizationInfo());
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return null;
    }
}
