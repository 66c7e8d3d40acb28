/*
 * Records, per firmware type, whether its version can be read, whether it can be updated and which
 * upgrade mode applies, as Cells in a SparseArray keyed by Firmware.Type.getValue(). Each lookup
 * treats a missing cell as unsupported, returning false, or -1 for the upgrade mode, the same
 * value a fresh Cell holds. Reading the gimbal version also counts as supported when only the
 * dual-chip gimbal entry allows it. A null type fails the Kotlin null check before any lookup.
 */
package com.telnevia.lib.gimbal.property;

import android.util.SparseArray;

import com.telnevia.lib.gimbal.entity.Firmware;

public final class FirmwareProperty {
    public final SparseArray<Cell> cells = new SparseArray<>();
    /**
     * Only stored here; none of the lookups in this class consult it.
     */
    public boolean keyboardMultiFirmware;

    public final SparseArray<Cell> getCells() {
        return cells;
    }

    public final boolean isKeyboardMultiFirmware() {
        return keyboardMultiFirmware;
    }

    /**
     * Returns -1 both when no cell exists for the type and when its cell was never given a mode.
     */
    public final int getUpdateMode(Firmware.Type type) {
        if (type == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
            throw null;
        }
        Cell cell = cells.get(type.getValue());
        if (cell == null) return -1;
        return cell.getUpgradeMode();
    }

    public final boolean isUpdateSupported(Firmware.Type type) {
        if (type == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
            throw null;
        }
        Cell cell = cells.get(type.getValue());
        if (cell == null) return false;
        return cell.isUpdateSupported();
    }

    public final boolean supportFirmwareVersionRead(Firmware.Type type) {
        if (type == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
            throw null;
        }
        if (type == Firmware.Type.GIMBAL) {
            // A dual-chip gimbal entry also counts for the gimbal
            Cell gimbalCell = cells.get(Firmware.Type.GIMBAL.getValue());
            // For example, with no GIMBAL cell but a DUAL_CHIP_GIMBAL cell whose readSupported is
            // true, the result is true; if both are absent or both false, it is false.
            if (gimbalCell == null || !gimbalCell.isReadSupported()) {
                Cell dualChipCell = cells.get(Firmware.Type.DUAL_CHIP_GIMBAL.getValue());
                if (dualChipCell == null || !dualChipCell.isReadSupported()) {
                    return false;
                }
            }
            return true;
        }
        Cell cell = cells.get(type.getValue());
        if (cell == null) return false;
        return cell.isReadSupported();
    }

    public final void setKeyboardMultiFirmware(boolean keyboardMultiFirmware) {
        this.keyboardMultiFirmware = keyboardMultiFirmware;
    }

    /**
     * A new Cell has upgradeMode -1 and both flags false, so a cell put into the array reads as
     * unsupported until its setters run.
     */
    public static final class Cell {
        public int upgradeMode = -1;
        public boolean readSupported;
        public boolean updateSupported;

        public final int getUpgradeMode() {
            return upgradeMode;
        }

        public final boolean isReadSupported() {
            return readSupported;
        }

        public final boolean isUpdateSupported() {
            return updateSupported;
        }

        public final void setReadSupported(boolean readSupported) {
            this.readSupported = readSupported;
        }

        public final void setUpdateSupported(boolean updateSupported) {
            this.updateSupported = updateSupported;
        }

        public final void setUpgradeMode(int upgradeMode) {
            this.upgradeMode = upgradeMode;
        }
    }
}
