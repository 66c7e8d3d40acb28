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
 * to the caller.
 */
public interface CameraControl {
    void onEvent55053(int cmd);

    void onEvent55062(int camp, int cmd);

    void onEvent55095(int cmd);

    void onEvent55065(int camp, int cmd);

    void onEvent55061(int cmd);

    void onEvent55078(int camp, int cmd);

    void onEvent55065(int cmd);

    void onEvent55100(int camp, int cmd);

    void onEvent55093(int cmd);

    void onEvent55071(int cmd);

    void onEvent55095(int camp, int cmd);

    void onEvent55310(int cmd);

    void onEvent55051(int cmd);

    void onEvent55041(int camp, int cmd);

    void onEvent55099(int cmd);

    void onEvent16777030(int camp, int cmd);

    void onEvent16777090(int cmd);

    void onEvent55067(int cmd);

    void onEvent55059(int camp, int cmd);

    void onEvent55058(int camp, int cmd);

    void onEvent55056(int camp, int cmd);

    void onEvent55043(int cmd);

    void onEvent55050(int camp, int cmd);

    void onEvent55050(int cmd);

    void onEvent55068(int camp, int cmd);

    void onEvent16777014(int cmd);

    void onEvent55067(int camp, int cmd);

    void onEvent16777028(int cmd);

    void onEvent55076(int camp, int cmd);

    void onEvent55090(int cmd);

    void onEvent55057(int camp, int cmd);

    void onEvent404(int cmd);

    void onEvent16777075(int camp, int cmd);

    void onEvent55047(int cmd);

    void onEvent55055(int cmd);

    void onEvent16777086(int camp);

    void onEvent55089(int cmd);

    void onEvent55060(int cmd, int tipsCamp);

    /**
     * The result code comes before the FileInfo, as in the two-int forms.
     */
    void onEvent16777091(int camp, FileInfo fileInfo);

    void onEvent55308(int camp, String url);

    void onEvent16776832(int camp, boolean isAvailable);

    /**
     * The value lists are List<Integer>, while 16776965 and 16776963 take List<String>.
     */
    @NonNull
    void onEvent16777029(List<Integer> items);

    void onEvent16776197(String[] items);

    void onEvent55303(int cmd);

    void onEvent55058(int cmd);

    void onEvent55098(int camp, int speed);

    @Nullable
    void onEvent16776996(int cmd, String cmdFileDir);

    void onEvent16777076(int camp, boolean isAvailable);

    void onEvent16777026(List<Integer> items);

    void onEvent55059(int cmd);

    void onEvent55055(int cmd, int tipsCamp);

    @Nullable
    void onEvent16776998(int cmd, String cmdFileDir);

    void onEvent16776833(int camp, boolean isAvailable);

    void onEvent16776967(List<Integer> items);

    void onEvent16777031(int cmd);

    void onEvent55099(int camp, int state);

    void onEvent16777081(int camp, boolean isAvailable);

    @NonNull
    void onEvent16776979(List<Integer> items);

    void onEvent55056(int cmd);

    void onEvent55068(int cmd);

    void onEvent55053(int cmd, int tipsCamp);

    void onEvent16777078(int camp, boolean isAvailable);

    @NonNull
    void onEvent16776976(List<Integer> items);

    void onEvent55063(int cmd);

    void onEvent16776978(int cmd);

    void onEvent16777080(int cmd, boolean flag);

    /**
     * Names arrive as strings, separate from the integer value lists.
     * CameraCommands has no handler with this signature.
     */
    void onEvent16776965(List<String> items);

    void onEvent16776995(int camp, int progress);

    void onEvent16777077(int cmd, boolean flag);

    void onEvent16776963(List<String> items);

    void onEvent16777049(int cmd);

    /**
     * This is declared void with one int argument, the same shape as the one-int forms.
     */
    void getVideoFormat(int cmd);

    void onEvent55316(int cmd);

    void onEvent16777079(int camp, boolean flag);

    void onEvent55315(String url);

    void onEvent55052(int cmd, int cameraModel);

    void onEvent16777073(int camp, boolean flag);

    void onEvent55066(int cmd);

    /**
     * This takes nothing and returns nothing. CameraCommands.handleBusyCheck has the matching
     * argument-free shape.
     */
    void isCameraBusy();

    void onEvent55098(int cmd);

    void onEvent16777027(int camp, int fileCount);

    void onEvent55311(String url);

    void onEvent55076(int cmd);

    void onEvent55052(int cmd);

    void onEvent55066(int camp, int fileCount);

    void onEvent55042(int cmd, int tipsCamp);

    /**
     * This is the only callback that takes a single boolean rather than a code and a flag.
     */
    void onEvent16777016(boolean powerOff);

    void onEvent55062(int cmd);

    void onEvent55057(int cmd);

    void onEvent16777074(int camp, int cmd);

    void onEvent16777017(int cmd);

    void onEvent55063(int camp, int cmd);

    void onEvent55078(int cmd);

    void onEvent16777015(int cmd);

    void onEvent55043(int camp, int cmd);

    void onEvent20511(String url);

    void onEvent55100(int cmd);

    void onEvent55096(int camp, int cmd);

    void onEvent55041(int cmd);

    void onEvent55070(int cmd);

    void onEvent55093(int camp, int fileCount);

    @Nullable
    void onEvent16776997(String cmdFileDir);

    void onEvent16776994(int cmd);

    void onEvent55096(int cmd);

    void onEvent55090(int camp, int cmdRecFileCount);

    @Nullable
    void onEvent16776999(String cmdFileDir);

    void onEvent55097(int cmd);

    void onEvent55048(int camp, int m);

    void onEvent16777045(String cameraType);

    void onEvent55060(int cmd);

    void onEvent55306(int cmd);

    void onEvent55049(int camp, int progress);

    void onEvent55054(int cmd, int cameraFormat);

    void onEvent55316(int cmd, int cameraVideoCode);

    void onEvent55302(int cmd);

    void onEvent55061(int camp, int cmd);

    void onEvent16776977(int cmd, int cameraZoomLev);

    void onEvent55051(int cmd, int cameraMicVolumn);
}
