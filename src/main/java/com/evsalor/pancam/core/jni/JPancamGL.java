/*
 * Static wrappers for a native GL renderer kept per connection: setup and teardown, panorama type,
 * surfaces, input format, and two integer queries. Each wrapper passes its connectionId to the
 * native call, reads the JSON reply through NativeValueExtractor and rethrows only the exception
 * types it declares. Any other failure returns false, or -1 for the int getters. init_Jni is the
 * only wrapper that passes on IchGLAlreadyInitedException, while most of the others pass on
 * IchGLNotInitedException.
 */
package com.evsalor.pancam.core.jni;

import com.evsalor.pancam.core.jni.extractor.NativeValueExtractor;
import com.evsalor.pancam.customer.exception.IchGLAlreadyInitedException;
import com.evsalor.pancam.customer.exception.IchGLFormatNotSupportedException;
import com.evsalor.pancam.customer.exception.IchGLNotInitedException;
import com.evsalor.pancam.customer.exception.IchGLPanoramaTypeNotSupportedException;
import com.evsalor.pancam.customer.exception.IchGLSurfaceAlreadySetException;
import com.evsalor.pancam.customer.exception.IchGLSurfaceNotSetException;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;

public class JPancamGL {

    static {
        // Runs at class initialization, so the native library is loaded before any native method
        // here is linked.
        NativeLibraryLoader.loadLibrary();
    }

    public static boolean init_Jni(int connectionId)
        throws IchGLAlreadyInitedException, IchGLPanoramaTypeNotSupportedException {

        String jsonStr = init(connectionId);
        try{
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        }catch (IchGLAlreadyInitedException e){
            throw e;
        }catch (IchGLPanoramaTypeNotSupportedException e) {
            throw e;
        }catch (Exception e){
            return false;
        }
    }
    public static native String init(int connectionId);

    public static boolean release_Jni(int connectionId)
        throws IchGLNotInitedException{

        String jsonStr = release(connectionId);
        try{
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        }catch (IchGLNotInitedException e){
            throw e;
        }catch (Exception e){
            return false;
        }
    }
    public static native String release(int connectionId);

    /**
     * Declares no exceptions, so every failure, including one raised by the extractor, is reported
     * only as false.
     */
    public static boolean removeGL_Jni(int connectionId){

        String jsonStr = removeGL(connectionId);
        try{
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        }catch (Exception e){
            return false;
        }
    }
    public static native String removeGL(int connectionId);

    /**
     * All three declared exceptions are rethrown unchanged, and the type value is passed through
     * without checks.
     */
    public static boolean changePanoramaType_Jni(int connectionId, int type)
        throws IchGLPanoramaTypeNotSupportedException, IchGLNotInitedException, IchInvalidArgumentException {

        String jsonStr = changePanoramaType(connectionId, type);
        try{
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        }catch (IchGLNotInitedException e) {
            throw e;
        } catch (IchGLPanoramaTypeNotSupportedException e) {
            throw e;
        } catch (IchInvalidArgumentException e) {
            throw e;
        } catch (Exception e){
            return false;
        }
    }
    public static native String changePanoramaType(int connectionId, int type);

    /**
     * surfaceId and surface are both plain ints forwarded as given; removeSurface_Jni takes the
     * same pair.
     */
    public static boolean setSurface_Jni(int connectionId, int surfaceId, int surface)
        throws IchGLNotInitedException, IchGLSurfaceAlreadySetException{

        String jsonStr = setSurface(connectionId, surfaceId, surface);
        try{
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        }catch (IchGLNotInitedException e) {
            throw e;
        } catch (IchGLSurfaceAlreadySetException e) {
            throw e;
        } catch (Exception e){
            return false;
        }
    }
    public static native String setSurface(int connectionId, int surfaceId, int surface);

    /**
     * width, height and videoFormat reach native code without checks. An unsupported combination
     * shows up as IchGLFormatNotSupportedException only if the reply carries it.
     */
    public static boolean setFormat_Jni(int connectionId, int width, int height, int videoFormat)
        throws IchGLNotInitedException, IchGLFormatNotSupportedException{

        String jsonStr = setFormat(connectionId, width, height, videoFormat);
        try{
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        }catch (IchGLNotInitedException e) {
            throw e;
        } catch (IchGLFormatNotSupportedException e) {
            throw e;
        } catch (Exception e){
            return false;
        }
    }
    public static native String setFormat(int connectionId, int width, int height, int videoFormat);

    /**
     * Passes on only the not-inited exception, whereas setFormat_Jni also passes on the format
     * exception.
     */
    public static boolean clearFormat_Jni(int connectionId)
        throws IchGLNotInitedException {
        String jsonStr = clearFormat(connectionId);
        try{
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        }catch (IchGLNotInitedException e){
            throw e;
        }catch (Exception e){
            return false;
        }
    }
    public static native String clearFormat(int connectionId);

    public static boolean removeSurface_Jni(int connectionId, int surfaceId,  int surface)
    throws IchGLNotInitedException, IchGLSurfaceNotSetException{

        String jsonStr = removeSurface(connectionId, surfaceId, surface);
        try{
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        }catch (IchGLNotInitedException e) {
            throw e;
        } catch (IchGLSurfaceNotSetException e) {
            throw e;
        } catch (Exception e){
            return false;
        }
    }
    public static native String removeSurface(int connectionId, int surfaceId, int surface);

    /**
     * Returns -1 for any failure, so a real -1 from the native side looks the same as an error.
     * The native parameter is named handler but receives the connectionId.
     */
    public static int getPancamGLStablization_Jni(int connectionId){

        String jsonStr = getPancamGLStablization(connectionId);
        try{
            return NativeValueExtractor.extractNativeIntValue(jsonStr);
        }catch (Exception e){
            return -1;
        }
    }
    public static native String getPancamGLStablization(int handler);

    /**
     * Uses the same -1 convention as the stabilization getter.
     */
    public static int getPancamGLTransport_Jni(int connectionId){

        String jsonStr = getPancamGLTransport(connectionId);
        try{
            return NativeValueExtractor.extractNativeIntValue(jsonStr);
        }catch (Exception e){
            return -1;
        }
    }
    public static native String getPancamGLTransport(int handler);
}
