/*
 * Holds fixed protocol values as public static final constants: four-byte command strings in
 * Commands, single bytes in FrameMarkers and plain integers in ProtocolConstants. The outer class
 * and each nested holder have a private constructor and one eagerly created instance, so no other
 * instances can be made. Every field is a compile-time constant (a primitive or String with a
 * constant initializer), so the Java compiler copies its value into each class that reads it.
 * After changing a value, recompile those readers too, or they keep the old value.
 */
package com.telnevia.lib.gimbal.protocol;

/**
 * 协议类
 */
public final class GimbalProtocol {
    /**
     * Created during class initialization; the constants are static, so reading them never needs
     * this instance.
     */
    public static final GimbalProtocol instance = new GimbalProtocol();
    private GimbalProtocol() {
    }

    /**
     * Each string is four two-digit hex byte values separated by single spaces, and the field name
     * repeats that text without the spaces. Names starting cmdA55A hold strings that begin A5 5A.
     * Names starting cmdAA55A hold strings that begin 55 AA, followed by the last four digits of
     * the name, as in cmdAA55A0502 holding 55 AA 05 02.
     */
    public static final class Commands {
        public static final Commands instance = new Commands();
        private Commands() {}

        public static final String cmdA55A0602 =
                "A5 5A 06 02";
        public static final String cmdA55A1103 =
                "A5 5A 11 03";
        /**
         * Strings of the form A5 5A 03 xx have the same text as the first four bytes
         * CommandSender.buildFrame writes when its byteCount equals xx; for example, byteCount
         * 0x06 gives the bytes this string spells.
         */
        public static final String cmdA55A0306 =
                "A5 5A 03 06";
        public static final String cmdA55A1104 =
                "A5 5A 11 04";
        public static final String cmdA55A0340 =
                "A5 5A 03 40";
        public static final String cmdA55A1002 =
                "A5 5A 10 02";
        public static final String cmdA55A030D =
                "A5 5A 03 0D";
        public static final String cmdA55A0270 =
                "A5 5A 02 70";
        public static final String cmdA55A030E =
                "A5 5A 03 0E";
        public static final String cmdA55A0070 =
                "A5 5A 00 70";
        public static final String cmdA55A0312 =
                "A5 5A 03 12";
        /**
         * Holds the same text as cmdA55A0340. Equal string constants are interned, so both fields
         * refer to one String object, and neither equals() nor == can tell which field a value
         * came from.
         */
        public static final String cmdA55A0340Second =
                "A5 5A 03 40";
        public static final String cmdA55A0346 =
                "A5 5A 03 46";
        public static final String cmdA55A0370 =
                "A5 5A 03 70";
        public static final String cmdA55A0348 =
                "A5 5A 03 48";
        public static final String cmdA55A0402 =
                "A5 5A 04 02";
        public static final String cmdA55A0404 =
                "A5 5A 04 04";
        public static final String cmdA55A0406 =
                "A5 5A 04 06";
        public static final String cmdA55A0399 =
                "A5 5A 03 99";

        public static final String cmdA55A0310 =
                "A5 5A 03 10";
        public static final String cmdA55A0010 =
                "A5 5A 00 10";
        public static final String cmdA55A0601 =
                "A5 5A 06 01";
        public static final String cmdA55A0345 =
                "A5 5A 03 45";
        public static final String cmdA55A0501 =
                "A5 5A 05 01";
        public static final String cmdA55A0349 =
                "A5 5A 03 49";
        public static final String cmdA55A0355 =
                "A5 5A 03 55";
        public static final String cmdA55A0356 =
                "A5 5A 03 56";

        /**
         * This group mixes the two leading byte pairs, cmdAA55A names with 55 AA strings and
         * cmdA55A names with A5 5A strings, so check the prefix before reusing a constant.
         */
        public static final String cmdAA55A0502 =
                "55 AA 05 02";
        public static final String cmdAA55A0503 =
                "55 AA 05 03";
        public static final String cmdAA55A0504 =
                "55 AA 05 04";
        public static final String cmdAA55A0102 =
                "55 AA 01 02";
        public static final String cmdA55A0008 =
                "A5 5A 00 08";

        public static final String cmdAA55A0000 =
                "55 AA 00 00";
        public static final String cmdA55A0108 =
                "A5 5A 01 08";
        public static final String cmdAA55A00AA =
                "55 AA 00 AA";
        public static final String cmdA55A0208 =
                "A5 5A 02 08";
        public static final String cmdAA55A0022 =
                "55 AA 00 22";
        public static final String cmdA55A0040 =
                "A5 5A 00 40";
        public static final String cmdAA55A0105 =
                "55 AA 01 05";

        public static final String cmdA55A0005 =
                "A5 5A 00 05";
        public static final String cmdAA55A0103 =
                "55 AA 01 03";
        public static final String cmdA55A0105 =
                "A5 5A 01 05";
        public static final String cmdAA55A0106 =
                "55 AA 01 06";
        public static final String cmdA55A0205 =
                "A5 5A 02 05";
        public static final String cmdAA55A0104 =
                "55 AA 01 04";
        public static final String cmdA55A0006 =
                "A5 5A 00 06";
        public static final String cmdAA55A0003 =
                "55 AA 00 03";
        /**
         * Equal in text, and as an interned constant identical in reference, to cmdA55A0006 above,
         * like every field here whose name ends in Second.
         */
        public static final String cmdA55A0006Second =
                "A5 5A 00 06";
        public static final String cmdAA55A0007 =
                "55 AA 00 07";
        public static final String cmdA55A0106 =
                "A5 5A 01 06";
        public static final String cmdAA55A000A =
                "55 AA 00 0A";
        public static final String cmdA55A0206 =
                "A5 5A 02 06";
        public static final String cmdAA55A0008 =
                "55 AA 00 08";
        public static final String cmdA55A0043 =
                "A5 5A 00 43";
        public static final String cmdAA55A0107 =
                "55 AA 01 07";
        public static final String cmdA55A0143 =
                "A5 5A 01 43";
        public static final String cmdAA55A0108 =
                "55 AA 01 08";
        public static final String cmdA55A0243 =
                "A5 5A 02 43";
        public static final String cmdAA55A0110 =
                "55 AA 01 10";
        public static final String cmdA55A0344 =
                "A5 5A 03 44";
        public static final String cmdA55A0111 =
                "A5 5A 01 11";
        public static final String cmdA55A0347 =
                "A5 5A 03 47";
        public static final String cmdAA55A0112 =
                "55 AA 01 12";
        /**
         * Same interned string as cmdA55A0270 above.
         */
        public static final String cmdA55A0270Second =
                "A5 5A 02 70";
        public static final String cmdAA55A0113 =
                "55 AA 01 13";
        public static final String cmdA55A0401 =
                "A5 5A 04 01";
        public static final String cmdAA55A0114 =
                "55 AA 01 14";
        public static final String cmdA55A0403 =
                "A5 5A 04 03";
        public static final String cmdAA55A0115 =
                "55 AA 01 15";
        /**
         * Same interned string as cmdA55A0404 above.
         */
        public static final String cmdA55A0404Second =
                "A5 5A 04 04";
        public static final String cmdAA55A0116 =
                "55 AA 01 16";
        public static final String cmdA55A0405 =
                "A5 5A 04 05";
        public static final String cmdAA55A0401 =
                "55 AA 04 01";

        public static final String cmdA55A020D =
                "A5 5A 02 0D";
        public static final String cmdAA55A0402 =
                "55 AA 04 02";
        public static final String cmdA55A020E =
                "A5 5A 02 0E";
        public static final String cmdA55A1000 =
                "A5 5A 10 00";
        public static final String cmdA55A020F =
                "A5 5A 02 0F";
        public static final String cmdA55A1001 =
                "A5 5A 10 01";
        public static final String cmdA55A0012 =
                "A5 5A 00 12";
        public static final String cmdA55A1101 =
                "A5 5A 11 01";
        public static final String cmdA55A0240 =
                "A5 5A 02 40";
        public static final String cmdA55A1102 =
                "A5 5A 11 02";

    }

    /**
     * The bytes are stored as signed Java bytes. Each negative literal is the two's-complement
     * form of the unsigned byte its name spells: -75 + 256 = 181 = 0xB5 and -86 + 256 = 170 =
     * 0xAA. The values 91 and 85 already equal 0x5B and 0x55.
     */
    public static final class FrameMarkers {
        public static final FrameMarkers instance = new FrameMarkers();
        private FrameMarkers() {
        }

        /**
         * Compare these with bytes read from a buffer byte to byte. Comparing with an int such as
         * 0xB5 fails, because the byte widens to -75.
         */
        public static final byte byteB5 = (byte) -75;
        public static final byte byte5B = (byte) 91;

        public static final byte byte55 = (byte) 85;
        public static final byte byteAA = (byte) -86;
    }

    /**
     * Plain int constants named after their values. Several names share one value: value0,
     * value0Second, value0Third and value0Fourth all hold 0, and the groups for 1, 5, 6, 7 and 31
     * are alike, so comparing values cannot tell these fields apart.
     */
    public static final class ProtocolConstants {
        public static final ProtocolConstants instance = new ProtocolConstants();
        private ProtocolConstants() {}

        public static final int value0 = 0;
        public static final int value1 = 1;
        public static final int value0Second = 0;
        public static final int value1Second = 1;
        public static final int value1Third = 1;
        /**
         * These values range from 2 to 255, so each fits in one unsigned byte; a (byte) cast turns
         * 255 into -1 and leaves 127 as 127.
         */
        public static final int value127 = 127;
        public static final int value31 = 31;
        public static final int value27 = 27;
        public static final int value113 = 113;
        public static final int value114 = 114;
        public static final int value116 = 116;
        public static final int value131 = 131;
        public static final int value102 = 102;
        public static final int value7 = 7;
        public static final int value6 = 6;
        public static final int value7Second = 7;
        public static final int value4 = 4;
        public static final int value5 = 5;
        public static final int value0Third = 0;
        public static final int value0Fourth = 0;
        public static final int value1Fourth = 1;
        public static final int value2 = 2;
        public static final int value3 = 3;
        public static final int value5Second = 5;
        public static final int value6Second = 6;
        public static final int value255 = 255;
        public static final int value47 = 47;
        public static final int value31Second = 31;
        public static final int value63 = 63;
        public static final int value79 = 79;
        public static final int value15 = 15;
    }
}
