/*
 * Exposes SDK-wide configuration through a shared singleton whose methods pass their arguments
 * directly to static native calls in JPancamConfig and return the native result unchanged. No
 * configuration state is kept on the Java side. Settings cover software decoding, transport stream
 * dumping, RTP over TCP, extension header checking, preview caching and per-stream output codec.
 * Custom video and audio decoders cannot be installed: both setters always throw
 * IchNotSupportedException, whatever their argument.
 */
package com.evsalor.pancam.customer;

import com.evsalor.pancam.core.jni.JPancamConfig;
import com.evsalor.pancam.customer.decoder.ICatchIStreamAudioDecoder;
import com.evsalor.pancam.customer.decoder.ICatchIStreamVideoDecoder;
import com.evsalor.reliant.customer.exception.IchNoSuchPathException;
import com.evsalor.reliant.customer.exception.IchNotSupportedException;
import com.evsalor.reliant.customer.exception.IchPermissionDeniedException;

public class ICatchPancamConfig
{
    public static ICatchPancamConfig instance = new ICatchPancamConfig();

    public static ICatchPancamConfig getInstance()
    {
        return instance;
    }

    public boolean setSoftwareDecoder(boolean enabled)
    {
        return JPancamConfig.setSoftwareDecoder_Jni(enabled);
    }

    public void setVideoDecoder(ICatchIStreamVideoDecoder videoDecoder) throws IchNotSupportedException {
        throw new IchNotSupportedException("This API currently supported by SDK, will coming soon.");
    }

    public void setAudioDecoder(ICatchIStreamAudioDecoder audioDecoder) throws IchNotSupportedException {
        throw new IchNotSupportedException("This API currently supported by SDK, will coming soon.");
    }

    /**
     * The declared exceptions for a missing path or denied permission can only come from the
     * native call, because nothing here inspects fileDir.
     */
    public boolean enableDumpTransportStream(boolean dumpSocket, String fileDir) throws IchNoSuchPathException, IchPermissionDeniedException
    {
        return JPancamConfig.enableDumpTransportStream_Jni(dumpSocket, fileDir);
    }

    /**
     * Takes only the dumpSocket flag; the dump directory given when dumping was enabled is not
     * passed again.
     */
    public boolean disableDumpTransportStream(boolean dumpSocket)
    {
        return JPancamConfig.disableDumpTransportStream_Jni(dumpSocket);
    }

    public boolean enableRTPOverTCP() {
        return JPancamConfig.enableRTPOverTCP_Jni();
    }

    public boolean disableRTPOverTCP() {
        return JPancamConfig.disableRTPOverTCP_Jni();
    }

    public void setExtHeadCheck(boolean extheadcheck) {
        JPancamConfig.setExtHeadCheck_Jni(extheadcheck);
    }

    public boolean getExtHeadCheck() {
        return JPancamConfig.getExtHeadCheck_jni();
    }

    /**
     * Cache time and length are set together in a single native call, but only the time can be
     * read back here.
     */
    public boolean setPreviewCacheParam(int pCacheTimeMs, int pCacheLength) {
        return JPancamConfig.setPreviewCacheParam_Jni(pCacheTimeMs, pCacheLength);
    }

    public int getPreviewCacheTime() {
        return JPancamConfig.getPreviewCacheTime_Jni();
    }

    /**
     * streamType and codec are raw ints that are passed through without any check on the Java
     * side.
     */
    public boolean setOutputCodec(int streamType, int codec)
    {
        return JPancamConfig.setOutputCodec_Jni(streamType, codec);
    }

}
