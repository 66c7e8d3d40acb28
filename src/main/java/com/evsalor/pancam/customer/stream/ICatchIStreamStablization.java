package com.evsalor.pancam.customer.stream;

import com.evsalor.pancam.customer.exception.IchGLNotInitedException;
import com.evsalor.pancam.customer.type.ICatchGLStablizationInfo;

/**
 * Electronic stabilization of a stream, and the orientation data it works from.
 */
public interface ICatchIStreamStablization {

    boolean enableStablization() throws IchGLNotInitedException;

    boolean disableStablization() throws IchGLNotInitedException;

    ICatchGLStablizationInfo getStablizationInfo() throws IchGLNotInitedException;
}
