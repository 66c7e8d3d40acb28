/*
 * Static wrappers over the native decoder, codec, transport-stream dump, header check, preview
 * cache and RTP-over-TCP settings. Each wrapper forwards its arguments unchanged to the native
 * method of the same base name and turns the JSON reply into a boolean or an int. The natives take
 * no connection or session argument, so each call acts on state kept by the native library rather
 * than on one connection.
 */
package com.evsalor.pancam.core.jni;

import com.evsalor.pancam.core.jni.extractor.NativeValueExtractor;
import com.evsalor.reliant.customer.exception.IchNoSuchPathException;
import com.evsalor.reliant.customer.exception.IchPermissionDeniedException;

/**
 * Each wrapper calls a native method that returns a JSON string and reads the result with
 * NativeValueExtractor. Any exception while reading becomes false, or -1 for ints, so a native
 * failure and an unreadable reply look the same; only the declared path and permission
 * exceptions of the dump call are passed on.
 */
public class JPancamConfig {

    static {
        // Runs once when the class is first used, so the native library is loaded before any
        // native method below is called.
        NativeLibraryLoader.loadLibrary();
    }

    public static boolean setSoftwareDecoder_Jni(boolean enable){
        String jsonStr = setSoftwareDecoder(enable);
        try{
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        }catch (Exception e){
            return false;
        }
    }
    public static native String setSoftwareDecoder(boolean enable);

    public static boolean setOutputCodec_Jni(int codeId, int codeType){
        String jsonStr = setOutputCodec(codeId, codeType);
        try{
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        }catch (Exception e){
            return false;
        }
    }
    public static native String setOutputCodec(int codeId, int codeType);

    public static boolean enableDumpTransportStream_Jni(boolean enable, String config_path)
        throws IchNoSuchPathException, IchPermissionDeniedException {
        String jsonStr = enableDumpTransportStream(enable, config_path);
        try{
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        }catch (Exception e){
            // catch (Exception) also receives the extractor's checked exceptions. These instanceof
            // tests pick out the two declared types and rethrow them unchanged; anything else
            // becomes false.
            if (e instanceof IchNoSuchPathException) {
                throw (IchNoSuchPathException) e;
            }
            if (e instanceof IchPermissionDeniedException) {
                throw (IchPermissionDeniedException) e;
            }
            return false;
        }
    }
    public static native String enableDumpTransportStream(boolean enable, String config_path);

    /**
     * The flag is forwarded as given, whatever its value.
     */
    public static boolean disableDumpTransportStream_Jni(boolean enable){
        String jsonStr = disableDumpTransportStream(enable);
        try{
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        }catch (Exception e){
            return false;
        }
    }
    public static native String disableDumpTransportStream(boolean enable);

    public static boolean getExtHeadCheck_jni(){
        String jsonStr = getExtHeadCheck();
        try{
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        }catch (Exception e){
            return false;
        }
    }
    public static native String getExtHeadCheck();

    /**
     * Unlike the other setters, the native method returns void, so no reply is read and a failure
     * cannot be seen here.
     */
    public static void setExtHeadCheck_Jni(boolean enable){
        setExtHeadCheck(enable);
    }
    public static native void setExtHeadCheck(boolean enable);

    /**
     * Both ints are passed through without checks; their valid ranges are decided on the native
     * side.
     */
    public static boolean setPreviewCacheParam_Jni(int pre_buff, int min_buffing){
        String jsonStr = setPreviewCacheParam(pre_buff, min_buffing);
        try{
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        }catch (Exception e){
            return false;
        }
    }
    public static native String setPreviewCacheParam(int pre_buff, int min_buffing);

    /**
     * -1 stands for any failure, so a native reply of -1 cannot be told apart from an error.
     */
    public static int getPreviewCacheTime_Jni(){
        String jsonStr = getPreviewCacheTime();
        try{
            return NativeValueExtractor.extractNativeIntValue(jsonStr);
        }catch (Exception e){
            return -1;
        }
    }
    public static native String getPreviewCacheTime();

    /**
     * Enable and disable are separate native calls with no argument, and neither reads back the
     * current mode.
     */
    public static boolean enableRTPOverTCP_Jni(){
        String jsonStr = enableRTPOverTCP();
        try{
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        }catch (Exception e){
            return false;
        }
    }
    public static native String enableRTPOverTCP();

    public static boolean disableRTPOverTCP_Jni(){
        String jsonStr = disableRTPOverTCP();
        try{
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        }catch (Exception e){
            return false;
        }
    }
    public static native String disableRTPOverTCP();
}
