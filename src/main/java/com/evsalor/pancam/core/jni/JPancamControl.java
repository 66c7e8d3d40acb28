/*
 * Registers and removes native event listeners for a handler and event id, and turns each native
 * JSON reply into a boolean. Only the listener-exists, listener-not-exists and invalid-session
 * exceptions are passed on; any other failure becomes false.
 */
package com.evsalor.pancam.core.jni;

import com.evsalor.pancam.core.jni.extractor.NativeValueExtractor;
import com.evsalor.pancam.core.util.event.CoreEventListener;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchListenerExistsException;
import com.evsalor.reliant.customer.exception.IchListenerNotExistsException;

public class JPancamControl {

    static {
        NativeLibraryLoader.loadLibrary();
    }


    /**
     * The listener object itself goes to native code. Removal below takes handler, eventId and
     * userData but no listener, so a later removal must repeat those three values.
     */
    public static boolean addEventListener_Jni(int handler, int eventId, CoreEventListener listener, int userData)
        throws IchListenerExistsException, IchInvalidSessionException {
        String jsonStr = addEventListener(handler, eventId, listener, userData);
        try{
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        }catch (IchListenerExistsException e){
            throw e;
        }catch (IchInvalidSessionException e){
            throw e;
        }catch (Exception e){
            return false;
        }
    }
    public static native String addEventListener(int handler, int eventId, CoreEventListener listener, int userData);

    public static boolean removeEventListener_Jni(int handler, int eventId, int userData)
        throws IchListenerNotExistsException, IchInvalidSessionException{
        String jsonStr = removeEventListener(handler, eventId, userData);
        try{
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        }catch (IchListenerNotExistsException e){
            throw e;
        }catch (IchInvalidSessionException e){
            throw e;
        }catch (Exception e){
            return false;
        }
    }
    public static native String removeEventListener(int handler, int eventId, int userData);

}
