/*
 * Holds an int table with one slot per Firmware.Type value; the static block sets slot 0 to 1, and
 * every other slot stays 0.
 */
package com.telnevia.lib.gimbal.ota;

import com.telnevia.lib.gimbal.entity.Firmware;

// Switch lookup table indexed by Firmware.Type ordinal
public final class FirmwareTypeSwitchMap {
    public static final int[] $SwitchMap$com$telnevia$lib$gimbal$entity$Firmware$Type = new int[Firmware.Type.values().length];

    static {
        Firmware.Type type = Firmware.Type.GIMBAL;
        $SwitchMap$com$telnevia$lib$gimbal$entity$Firmware$Type[0] = 1;
    }
}
