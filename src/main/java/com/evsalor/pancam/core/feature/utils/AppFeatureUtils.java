/*
 * Holds a stream provider and a GL object and releases each on request. Each reset clears its
 * field, so a second reset does nothing.
 */
package com.evsalor.pancam.core.feature.utils;

import com.evsalor.pancam.core.feature.gles.ICatchPancamGL;
import com.evsalor.pancam.core.feature.stream.ICatchStreamProvider;

public class AppFeatureUtils {

    public ICatchStreamProvider streamProvider = null;
    public ICatchPancamGL pancamGL = null;

    public void __reset_provider_feature(){
        if(streamProvider != null){
            streamProvider.releaseResource();
            streamProvider = null;
        }
    }

    public void __reset_gl_feature(){
        if(pancamGL != null){
            try{
                // Any exception from release is swallowed so that releaseResource still runs.
                pancamGL.release();
            }catch (Exception e){}

            pancamGL.releaseResource();
            pancamGL = null;
        }
    }

    @Override
    public void finalize() {
        try {
            super.finalize();
        }catch (Throwable t){}

        __reset_provider_feature();
    }
}
