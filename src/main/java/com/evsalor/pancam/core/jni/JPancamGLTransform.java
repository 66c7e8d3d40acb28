/*
 * Static wrappers that send view changes and motion-sensor samples for a connection to native
 * code: locate, two forms of rotate, scale, gyro and accelerometer updates, reset, and removal.
 * Each reads the JSON reply with NativeValueExtractor. All but reset and removal pass on
 * IchInvalidArgumentException, and every other failure becomes false. Floats and timestamps are
 * forwarded unchanged, with no range checks on the Java side.
 */
package com.evsalor.pancam.core.jni;

import com.evsalor.pancam.core.jni.extractor.NativeValueExtractor;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;

public class JPancamGLTransform {

    static {
        // Runs at class initialization, so the library is loaded before the first native method
        // here runs.
        NativeLibraryLoader.loadLibrary();
    }

    /**
     * angle goes to native code as given; a rejected value shows up as IchInvalidArgumentException
     * only when the reply carries it.
     */
    public static boolean locate_Jni(int connectionId, float angle) throws IchInvalidArgumentException {
        String jsonStr = locate(connectionId, angle);
        try{
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        }catch (IchInvalidArgumentException e){
            throw e;
        }catch (Exception e){
            return false;
        }
    }
    public static native String locate(int connectionId, float angle);

    /**
     * This overload takes an axis and an angle and calls rotateA. The overload below, with a point
     * count and a timestamp, calls rotateB, so the two share a Java name but use separate native
     * entry points.
     */
    public static boolean rotate_Jni(int connectionId, float x, float y, float z, float angle)
        throws IchInvalidArgumentException {
        String jsonStr = rotateA(connectionId, x, y, z, angle);
        try{
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        }catch (IchInvalidArgumentException e){
            throw e;
        }catch (Exception e){
            return false;
        }
    }
    public static native String rotateA(int connectionId, float x, float y, float z, float angle);

    public static boolean rotate_Jni(int connectionId, int points, float x, float y, float z, long timeStamp)
            throws IchInvalidArgumentException {
        String jsonStr = rotateB(connectionId, points, x, y, z, timeStamp);
        try{
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        }catch (IchInvalidArgumentException e){
            throw e;
        }catch (Exception e){
            return false;
        }
    }
    public static native String rotateB(int connectionId, int points, float x, float y, float z, long timeStamp);

    /**
     * scale is forwarded as given; nothing here checks for zero or negative values.
     */
    public static boolean scale_Jni(int connectionId, float scale) throws IchInvalidArgumentException {

        String jsonStr = scale(connectionId, scale);
        try{
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        }catch (IchInvalidArgumentException e){
            throw e;
        }catch (Exception e){
            return false;
        }
    }
    public static native String scale(int connectionId, float scale);

    /**
     * updateGyro_Jni and updateAccel_Jni have the same shape and differ only in the native call.
     * Each sample carries its own timestamp, passed as a long.
     */
    public static boolean updateGyro_Jni(int connectionId, float x, float y, float z, long timestamp)
        throws IchInvalidArgumentException {
        String jsonStr = updateGyro(connectionId, x, y, z, timestamp);
        try{
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        }catch (IchInvalidArgumentException e){
            throw e;
        }catch (Exception e){
            return false;
        }
    }
    public static native String updateGyro(int connectionId, float x, float y, float z, long timestamp);

    public static boolean updateAccel_Jni(int connectionId, float x, float y, float z, long timestamp)
            throws IchInvalidArgumentException {
        String jsonStr = updateAccel(connectionId, x, y, z, timestamp);
        try{
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        }catch (IchInvalidArgumentException e){
            throw e;
        }catch (Exception e){
            return false;
        }
    }
    public static native String updateAccel(int connectionId, float x, float y, float z, long timestamp);

    /**
     * Declares no exceptions, so an argument error in the reply also comes back as false.
     */
    public static boolean reset_Jni(int connectionId){
        String jsonStr = reset(connectionId);
        try {
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        } catch (Exception e) {
            return false;
        }
    }
    public static native String reset(int connectionId);

    /**
     * Handled the same way as reset_Jni.
     */
    public static boolean removeGLTransform_Jni(int connectionId){
        String jsonStr = removeGLTransform(connectionId);
        try {
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        } catch (Exception e) {
            return false;
        }
    }
    public static native String removeGLTransform(int connectionId);

}
