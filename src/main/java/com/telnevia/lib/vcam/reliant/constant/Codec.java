/*
 * Integer codes for audio, video and pixel formats used by the stream parameter classes; each
 * constant holds a distinct value, so a code maps back to one name.
 */
package com.telnevia.lib.vcam.reliant.constant;

public interface Codec {
    int AC3 = 0x10;
    int AMR = 0x02;
    int AMR_WB = 0x03;
    int ARGB_8888 = 0x94;
    int BGR888 = 0x93;
    int BITMAP = 0x82;
    int DAT12 = 0x70;
    int DV = 0x30;
    int DVI4 = 0x45;
    int EAC3 = 0x21;
    int G726_16 = 0x62;
    int G726_24 = 0x63;
    int G726_32 = 0x64;
    int G726_40 = 0x65;
    int GSM = 0x44;
    int H261 = 0x26;
    int H263_1998 = 0x27;
    int H263_2000 = 0x28;
    /**
     * The default codec of H264StreamParam.
     */
    int H264 = 0x29;
    int HEVC = 0x31;
    int ILBC = 0x67;
    int JPEG = 0x40;
    int L20 = 0x60;
    int L24 = 0x61;
    int L16 = 0x50;
    int L8 = 0x49;
    int MP1S = 0x47;
    int MP2P = 0x48;
    int MP2T = 0x25;
    int MP4A_LATM = 0x07;
    int MP4V_ES = 0x22;
    int MPA = 0x04;
    int MPA_ROBUST = 0x05;
    int MPEG4_GENERIC = 0x23;
    int MPV = 0x24;
    int OPUS = 0x68;
    int PCM = 0x90;
    int PCMA = 0x46;
    int PCMU = 0x43;
    int QCELP = 0x01;
    int RGB565 = 0x91;
    int RGB888 = 0x92;
    int RGBA_8888 = 0x95;
    int SPEEX = 0x66;
    int T140 = 0x69;
    /**
     * Returned by getCodec in CustomerStreamParam, FileStreamParam and GLDefaultStreamParam, which
     * carry no codec of their own.
     */
    int UNKNOWN = 0xff;
    int VND_ONVIF_METADATA = 0x81;
    int VORBIS = 0x08;
    int VP8 = 0x09;
    int X_MP3_DRAFT_00 = 0x06;
    int X_QT = 0x41;
    int X_QT_QUICKTIME = 0x42;
    int YUV_I420 = 0x96;
    int YUV_NV12 = 0x97;
}
