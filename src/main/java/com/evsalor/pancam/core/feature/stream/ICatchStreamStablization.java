/*
 * Wraps one native stabilization object by its integer handle and forwards enable, disable and
 * info queries to JStreamStablization. The info query returns a string that DataTypeUtil turns
 * into an ICatchGLStablizationInfo. The native object is removed by releaseResource or finalize
 * with the same handle.
 */
package com.evsalor.pancam.core.feature.stream;

import com.evsalor.pancam.core.jni.JStreamStablization;
import com.evsalor.pancam.core.jni.extractor.DataTypeUtil;
import com.evsalor.pancam.customer.exception.IchGLNotInitedException;
import com.evsalor.pancam.customer.stream.ICatchIStreamStablization;
import com.evsalor.pancam.customer.type.ICatchGLStablizationInfo;

public class ICatchStreamStablization implements ICatchIStreamStablization {

	public int stablizationID = 0;
	
	public ICatchStreamStablization(int stablizationID){
		this.stablizationID = stablizationID;
	}

	
	public boolean disableStablization() throws IchGLNotInitedException {
		return JStreamStablization.disableStablization_Jni(stablizationID);
	}

	
	public boolean enableStablization() throws IchGLNotInitedException {
		return JStreamStablization.enableStablization_Jni(stablizationID);
	}

	/**
	 * Ignores any Throwable from the base finalizer so the native removal still runs during
	 * collection.
	 */
	@Override
	public void finalize() {
		try {
			super.finalize();
		} catch (Throwable e) {
		}

		JStreamStablization.removeStreamStablization_Jni(stablizationID);
	}
	
	
	/**
	 * A GL-not-initialised error from the native call is passed on to the caller.
	 */
	public ICatchGLStablizationInfo getStablizationInfo() throws IchGLNotInitedException {
		String stablizationInfoStr = null;
		try{
			stablizationInfoStr = JStreamStablization.getStablizationInfo_Jni(stablizationID);
		}catch(IchGLNotInitedException ex){
			throw ex;
			
		}
		// Parsing of the native string is left entirely to DataTypeUtil.
		return DataTypeUtil.toStablizationInfo(stablizationInfoStr);
	}

	
	public void releaseResource() {
		JStreamStablization.removeStreamStablization_Jni(stablizationID);
	}

}
