package app.camera.dispatch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import java.util.List;

/**
 * The callback contract that CameraEventHub fans out, one method per camera event, named after the
 * event (property) code. A one-int form carries a value that was read; a two-int form carries the
 * result code (1005 success, 1006 failure) first and the value second, so passing the two ints in
 * the wrong order still compiles. Every method here is void, so none of them hands a result back
 * to the caller. Each has an empty default, so an implementer overrides only the events it shows.
 */
public interface CameraControl {
    default void onEvent55053(int cmd) {
    }

    default void onEvent55062(int camp, int cmd) {
    }

    default void onEvent55095(int cmd) {
    }

    default void onEvent55065(int camp, int cmd) {
    }

    default void onEvent55061(int cmd) {
    }

    default void onEvent55078(int camp, int cmd) {
    }

    default void onEvent55065(int cmd) {
    }

    default void onEvent55100(int camp, int cmd) {
    }

    default void onEvent55093(int cmd) {
    }

    default void onEvent55071(int cmd) {
    }

    default void onEvent55095(int camp, int cmd) {
    }

    default void onEvent55310(int cmd) {
    }

    default void onEvent55051(int cmd) {
    }

    default void onEvent55041(int camp, int cmd) {
    }

    default void onEvent55099(int cmd) {
    }

    default void onEvent16777030(int camp, int cmd) {
    }

    default void onEvent16777090(int cmd) {
    }

    default void onEvent55067(int cmd) {
    }

    default void onEvent55059(int camp, int cmd) {
    }

    default void onEvent55058(int camp, int cmd) {
    }

    default void onEvent55056(int camp, int cmd) {
    }

    default void onEvent55043(int cmd) {
    }

    default void onEvent55050(int camp, int cmd) {
    }

    default void onEvent55050(int cmd) {
    }

    default void onEvent55068(int camp, int cmd) {
    }

    default void onEvent16777014(int cmd) {
    }

    default void onEvent55067(int camp, int cmd) {
    }

    default void onEvent16777028(int cmd) {
    }

    default void onEvent55076(int camp, int cmd) {
    }

    default void onEvent55090(int cmd) {
    }

    default void onEvent55057(int camp, int cmd) {
    }

    default void onEvent404(int cmd) {
    }

    default void onEvent16777075(int camp, int cmd) {
    }

    default void onEvent55047(int cmd) {
    }

    default void onEvent55055(int cmd) {
    }

    default void onEvent16777086(int camp) {
    }

    default void onEvent55089(int cmd) {
    }

    default void onEvent55060(int cmd, int tipsCamp) {
    }

    /**
     * The result code comes before the FileInfo, as in the two-int forms.
     */
    default void onEvent16777091(int camp, FileInfo fileInfo) {
    }

    default void onEvent55308(int camp, String url) {
    }

    default void onEvent16776832(int camp, boolean isAvailable) {
    }

    /**
     * The value lists are List<Integer>, while 16776965 and 16776963 take List<String>.
     */
    @NonNull
    default void onEvent16777029(List<Integer> items) {
    }

    default void onEvent16776197(String[] items) {
    }

    default void onEvent55303(int cmd) {
    }

    default void onEvent55058(int cmd) {
    }

    default void onEvent55098(int camp, int speed) {
    }

    @Nullable
    default void onEvent16776996(int cmd, String cmdFileDir) {
    }

    default void onEvent16777076(int camp, boolean isAvailable) {
    }

    default void onEvent16777026(List<Integer> items) {
    }

    default void onEvent55059(int cmd) {
    }

    default void onEvent55055(int cmd, int tipsCamp) {
    }

    @Nullable
    default void onEvent16776998(int cmd, String cmdFileDir) {
    }

    default void onEvent16776833(int camp, boolean isAvailable) {
    }

    default void onEvent16776967(List<Integer> items) {
    }

    default void onEvent16777031(int cmd) {
    }

    default void onEvent55099(int camp, int state) {
    }

    default void onEvent16777081(int camp, boolean isAvailable) {
    }

    @NonNull
    default void onEvent16776979(List<Integer> items) {
    }

    default void onEvent55056(int cmd) {
    }

    default void onEvent55068(int cmd) {
    }

    default void onEvent55053(int cmd, int tipsCamp) {
    }

    default void onEvent16777078(int camp, boolean isAvailable) {
    }

    @NonNull
    default void onEvent16776976(List<Integer> items) {
    }

    default void onEvent55063(int cmd) {
    }

    default void onEvent16776978(int cmd) {
    }

    default void onEvent16777080(int cmd, boolean flag) {
    }

    /**
     * Names arrive as strings, separate from the integer value lists.
     * CameraCommands has no handler with this signature.
     */
    default void onEvent16776965(List<String> items) {
    }

    default void onEvent16776995(int camp, int progress) {
    }

    default void onEvent16777077(int cmd, boolean flag) {
    }

    default void onEvent16776963(List<String> items) {
    }

    default void onEvent16777049(int cmd) {
    }

    /**
     * This is declared void with one int argument, the same shape as the one-int forms.
     */
    default void getVideoFormat(int cmd) {
    }

    default void onEvent55316(int cmd) {
    }

    default void onEvent16777079(int camp, boolean flag) {
    }

    default void onEvent55315(String url) {
    }

    default void onEvent55052(int cmd, int cameraModel) {
    }

    default void onEvent16777073(int camp, boolean flag) {
    }

    default void onEvent55066(int cmd) {
    }

    /**
     * This takes nothing and returns nothing. CameraCommands.handleBusyCheck has the matching
     * argument-free shape.
     */
    default void isCameraBusy() {
    }

    default void onEvent55098(int cmd) {
    }

    default void onEvent16777027(int camp, int fileCount) {
    }

    default void onEvent55311(String url) {
    }

    default void onEvent55076(int cmd) {
    }

    default void onEvent55052(int cmd) {
    }

    default void onEvent55066(int camp, int fileCount) {
    }

    default void onEvent55042(int cmd, int tipsCamp) {
    }

    /**
     * This is the only callback that takes a single boolean rather than a code and a flag.
     */
    default void onEvent16777016(boolean powerOff) {
    }

    default void onEvent55062(int cmd) {
    }

    default void onEvent55057(int cmd) {
    }

    default void onEvent16777074(int camp, int cmd) {
    }

    default void onEvent16777017(int cmd) {
    }

    default void onEvent55063(int camp, int cmd) {
    }

    default void onEvent55078(int cmd) {
    }

    default void onEvent16777015(int cmd) {
    }

    default void onEvent55043(int camp, int cmd) {
    }

    default void onEvent20511(String url) {
    }

    default void onEvent55100(int cmd) {
    }

    default void onEvent55096(int camp, int cmd) {
    }

    default void onEvent55041(int cmd) {
    }

    default void onEvent55070(int cmd) {
    }

    default void onEvent55093(int camp, int fileCount) {
    }

    @Nullable
    default void onEvent16776997(String cmdFileDir) {
    }

    default void onEvent16776994(int cmd) {
    }

    default void onEvent55096(int cmd) {
    }

    default void onEvent55090(int camp, int cmdRecFileCount) {
    }

    @Nullable
    default void onEvent16776999(String cmdFileDir) {
    }

    default void onEvent55097(int cmd) {
    }

    default void onEvent55048(int camp, int m) {
    }

    default void onEvent16777045(String cameraType) {
    }

    default void onEvent55060(int cmd) {
    }

    default void onEvent55306(int cmd) {
    }

    default void onEvent55049(int camp, int progress) {
    }

    default void onEvent55054(int cmd, int cameraFormat) {
    }

    default void onEvent55316(int cmd, int cameraVideoCode) {
    }

    default void onEvent55302(int cmd) {
    }

    default void onEvent55061(int camp, int cmd) {
    }

    default void onEvent16776977(int cmd, int cameraZoomLev) {
    }

    default void onEvent55051(int cmd, int cameraMicVolumn) {
    }
}
