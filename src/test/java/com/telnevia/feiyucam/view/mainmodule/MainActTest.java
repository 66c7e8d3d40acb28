/*
 * Drives MainAct and MessageActivity through Robolectric against the base class's backend and
 * simulated camera, and checks each result through views, started intents, MMKV values and files.
 * start builds MainAct and keeps its controller, which destroy, next and the avatar test read.
 * Because destroy ends whichever screen that field holds, a test that calls destroy midway must
 * call start again. Background work is waited on with the base class's await, and idle drains the
 * main looper so clicks, fragment switches and started activities settle before they are checked.
 * meTab, tutorialsTab and connectedMainAct bring the screen to a known state before a test acts on
 * it.
 */
package com.telnevia.feiyucam.view.mainmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.ScreenTestBase;
import com.telnevia.feiyucam.model.MessageEvent;
import com.telnevia.feiyucam.view.base.BaseWebViewAct;
import com.telnevia.feiyucam.view.maindetaimodule.MaindetailAct;
import com.telnevia.feiyucam.view.connectmodule.WifiBroadcast;
import com.telnevia.feiyucam.view.loginmodule.LoginAct;
import com.telnevia.feiyucam.view.settingmodule.MessageActivity;
import com.telnevia.feiyucam.view.settingmodule.MoreSettingActivity;
import com.telnevia.feiyucam.view.settingmodule.UpdateFirmwareActivity;
import com.telnevia.feiyucam.view.videoeditmodule.ChoiceFileActivity;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import app.camera.dispatch.CameraSessionManager;
import app.camera.home.MainDetailBean;
import app.crash.MediaFileHelper;
import backend.BackendServer;
import camerasim.SimulatedCamera;
import hosts.media.MediaStoreProvider;
import hosts.media.ShadowMediaScanner;

/** MainAct, its firmware prompts and mobile-data warning, the tutorials and me tabs, messages. */
public class MainActTest extends ScreenTestBase {
    /**
     * Set by start and read by destroy, next and the avatar test; each start replaces it, so
     * destroy ends only the latest screen.
     */
    private ActivityController<MainAct> controller;

    /**
     * setup takes the activity through create, start and resume, so its views and fragments exist
     * when this returns.
     */
    private MainAct start() {
        controller = Robolectric.buildActivity(MainAct.class).setup();
        return controller.get();
    }

    /**
     * The screen goes as the system ends it, so its presenter leaves the (process-wide) event bus;
     * the looper runs first, so ButterKnife's click gate (process-wide too) opens again.
     */
    @After
    public void destroy() {
        idle();
        // Null when a test never started MainAct, as the message-list test does; it is also called
        // midway, after which the next start sets a fresh controller for this method to end.
        if (controller != null) controller.destroy();
    }

    @Test
    public void tabsLoginBackWifiAndFirmwareDownload() throws Exception {
        MainAct act = start();
        // The firmware download lands in the download folder, named after the backend's version
        // with a .BRN suffix.
        File firmware = new File(MediaFileHelper.getDownloadDir(), BackendServer.FIRMWARE_VERSION + ".BRN");
        // Creating MainAct registers the shared Wi-Fi receiver instance on the application.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver == WifiBroadcast.instance));

        // the firmware info comes from the backend, its file is downloaded, the progress shows then hides
        await(() -> act.updateInfo.getVisibility() == View.VISIBLE);
        await(() -> act.getString(R.string.file_upload_ok).equals(act.updateInfo.getText().toString()));
        // The saved file must match the backend's bytes exactly; existing is not enough.
        assertTrue(Arrays.equals(backend.file(firmware.getName()), Files.readAllBytes(firmware.toPath())));
        // The backend's version is also stored in MMKV, and connectedMainAct waits on that value.
        assertEquals(BackendServer.FIRMWARE_VERSION, MMKV.defaultMMKV().decodeString("com.feiyu.vcam.vcam_lastest_version "));
        await(() -> act.updateInfo.getVisibility() == View.GONE);

        // The instrument tab replaces the starting tab, photoFragment, with mainFragment.
        act.findViewById(R.id.instrument).performClick();
        idle();
        assertTrue(act.currentFragment == act.mainFragment && act.mainFragment.isVisible() && act.photoFragment.isHidden());

        // While logged out, the me tab starts LoginAct and leaves mainFragment on screen.
        act.findViewById(R.id.me).performClick();
        idle();
        Intent login = shadowOf(act).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), login.getComponent().getClassName());
        assertTrue(act.mainFragment.isVisible());
        // With the login flag set, the me text switches to meFragment instead of asking for a
        // login.
        MMKV.defaultMMKV().encode("com.feiyu.vcam.islogin", true);
        act.findViewById(R.id.me_text).performClick();
        idle();
        assertTrue(act.currentFragment == act.meFragment && act.meFragment.isVisible() && act.mainFragment.isHidden());
        // home_button returns to photoFragment, the tab the screen starts on.
        act.findViewById(R.id.home_button).performClick();
        idle();
        assertTrue(act.photoFragment.isVisible() && act.meFragment.isHidden());

        // The first back press leaves the screen open; the second one finishes it.
        act.onBackPressed();
        assertFalse(act.isFinishing());
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    @Test
    public void tapOnProgressCancelsDownload() {
        // Pauses the backend 250 ms per chunk so the percentage stays on screen long enough to
        // tap.
        backend.chunkPauseMillis = 250;
        MainAct act = start();
        File firmware = new File(MediaFileHelper.getDownloadDir(), BackendServer.FIRMWARE_VERSION + ".BRN");
        // Waits for progress text that ends in a dash and a percentage, such as "-42%".
        await(() -> act.updateInfo.getText().toString().matches(".*-\\d+%"));
        // Tapping the progress text cancels the download.
        act.updateInfo.performClick();
        idle();
        await(() -> act.updateInfo.getVisibility() == View.GONE);
        // The cancelled file is not left behind, and the text keeps its last percentage instead of
        // switching to the finished message.
        assertFalse(firmware.exists());
        assertTrue(act.updateInfo.getText().toString().matches(".*-\\d+%"));
    }

    @Test
    public void olderCameraFirmwareAfterConnectOffersTheUpdate() {
        // A version that is older than the backend's but not below 2 gets the prompt that shows
        // both versions and can be accepted.
        camera.setFirmwareVersion("SIMCAM_2.0.5");
        MainAct act = connectedMainAct();
        // shownWindow returns the popup's root view, so both version labels can be read from it.
        View pop = shownWindow(R.id.firmware_update_ok);
        String shown = ((TextView) pop.findViewById(R.id.tv_firmware_current_version)).getText() + " "
                + ((TextView) pop.findViewById(R.id.tv_firmware_update_version)).getText();
        // The assertion message carries both labels' text, so a failing run shows what was
        // displayed.
        assertTrue(shown, shown.contains("2.0.5") && shown.contains(BackendServer.FIRMWARE_VERSION));
        pop.findViewById(R.id.firmware_update_ok).performClick();
        assertEquals(UpdateFirmwareActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // Accepting opens UpdateFirmwareActivity and dismisses the popup.
        assertFalse(pop.isAttachedToWindow());
    }

    @Test
    public void firmwareBelow2ForcesTheUpdate() {
        // Below 2, confirming the prompt opens the updater and also finishes MainAct.
        camera.setFirmwareVersion("SIMCAM_1.9.0");
        MainAct act = connectedMainAct();
        shownWindow(R.id.but_update_firmware_200_confirm).findViewById(R.id.but_update_firmware_200_confirm).performClick();
        assertEquals(UpdateFirmwareActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
    }

    @Test
    public void mobileDataTakingOverAFailedConnectShowsTheWarning() {
        // With the simulated camera shut down, the connect event posted next cannot succeed.
        SimulatedCamera.shutdown();
        MainAct act = start();
        // This is the same connect event that connectedMainAct posts.
        EventBus.getDefault().post(new MessageEvent("com.feiyu.vcam.actions_vcam_connected"));
        ShadowConnectivityManager connectivity = shadowOf(act.getSystemService(ConnectivityManager.class));
        // MainAct registers a network callback after the connect attempt, so the test waits for it
        // before firing one.
        await(() -> !connectivity.getNetworkCallbacks().isEmpty());
        // Calling onAvailable with a new network acts as mobile data coming up after the camera
        // connection failed.
        connectivity.getNetworkCallbacks().iterator().next().onAvailable(ShadowNetwork.newInstance(1));
        View warning = shownWindow(R.id.but_suggest_close_4g_confirm);
        warning.findViewById(R.id.but_suggest_close_4g_confirm).performClick();
        // Confirming dismisses the warning popup.
        assertFalse(warning.isAttachedToWindow());
    }

    @Test
    public void tutorialsTabListsFromTheBackendInTheAppLanguageCachedForOffline() {
        // The app language decides which backend list is fetched; with this value the titles come
        // back in Chinese.
        MMKV.defaultMMKV().encode("com.feiyu.vcam.vcam_language ", "zh-rcn");
        MainFragParser parser = tutorialsTab();
        assertEquals("教程 1", parser.tutorialFragment.videoList.get(0).getTitle());
        // Position 1 is the second tutorial, so the detail screen gets "教程 2" as its selected
        // video.
        click(parser.tutorialFragment.recycler, 1);
        Intent detail = shadowOf(parser.tutorialFragment.getActivity()).getNextStartedActivity();
        assertEquals(MaindetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("教程 2", ((MainDetailBean) detail.getSerializableExtra("main.detai.bean")).selectedVideo.getTitle());

        // The banner's first child holds its pages, and page 0 is tapped.
        ViewGroup pages = (ViewGroup) ((ViewGroup) parser.rootView.findViewById(R.id.banner)).getChildAt(0);
        pages.getChildAt(0).performClick();
        Intent web = shadowOf(parser.tutorialFragment.getActivity()).getNextStartedActivity();
        assertEquals(BaseWebViewAct.class.getName(), web.getComponent().getClassName());
        // The web screen receives the banner page's URL.
        assertTrue(web.getStringExtra("intent_web_url").contains("/pages/banner-"));

        // The recommend tab loads its own list of 2 videos and hides the tutorials fragment.
        parser.rootView.findViewById(R.id.tv_recommend).performClick();
        idle();
        await(() -> parser.recommendFragment.videoList != null && parser.recommendFragment.videoList.size() == 2);
        assertTrue(parser.recommendFragment.isVisible() && parser.tutorialFragment.isHidden());

        // offline: the lists and the banner come from the cache
        backend.offline = true;
        // Ends the first screen so tutorialsTab starts a fresh one; tutorialsTab still waits for 2
        // videos and 2 banner URLs, so both must come from the cache.
        destroy();
        assertEquals("教程 1", tutorialsTab().tutorialFragment.videoList.get(0).getTitle());
    }

    @Test
    public void meTabShowsTheUserAndOpensEditorMessagesAndSettings() {
        MeFragParser me = meTab();
        // The user id label shows the stored user name.
        assertEquals(MAIL, me.presenter.getFragment().getView().<TextView>findViewById(R.id.tv_show_user_id).getText().toString());
        View root = me.rootView;
        // Each button starts its own screen; next idles first so the start is recorded.
        root.findViewById(R.id.btn_media).performClick();
        assertEquals(ChoiceFileActivity.class.getName(), next().getComponent().getClassName());
        root.findViewById(R.id.ib_me_more_setting).performClick();
        assertEquals(MoreSettingActivity.class.getName(), next().getComponent().getClassName());
        root.findViewById(R.id.ib_me_message).performClick();
        Intent messages = next();
        assertEquals(MessageActivity.class.getName(), messages.getComponent().getClassName());
    }

    @Test
    public void messagesListFromTheBackendOpenTheirPage() {
        // MessageActivity is built alone, without MainAct, so controller stays null and this test
        // destroys its screen itself.
        ActivityController<MessageActivity> screen = Robolectric.buildActivity(MessageActivity.class).setup();
        MessageActivity messages = screen.get();
        await(() -> messages.messages.size() == 1);
        assertEquals("Message 1", messages.messages.get(0).getTitle());
        click(messages.rvShowMeMessage, 0);
        Intent web = shadowOf(messages).getNextStartedActivity();
        assertEquals(BaseWebViewAct.class.getName(), web.getComponent().getClassName());
        // The message page's URL ends with the English page for message 1.
        assertTrue(web.getStringExtra("intent_web_url").endsWith("/pages/en-message-1"));
        screen.destroy();
    }

    @Test
    @Config(shadows = ShadowMediaScanner.class)
    public void meTabWorksGridWithDateHeadersSelectsAndDeletes() throws Exception {
        // Registers the media store provider so work can insert rows and the me tab can query
        // them.
        MediaStoreProvider.install();
        // The first two works are taken 30 minutes apart and the video 48 hours after the first,
        // so the grid holds two days.
        File first = work("VCAM_0001.jpg", 1704196800000L);
        work("VCAM_0002.jpg", 1704198600000L);
        work("VCAM_0003.mp4", 1704369600000L);
        MeFragParser me = meTab();
        // Three works give six grid entries, and the type list fixes their order.
        await(() -> me.fileList.size() == 6);
        int[] types = me.fileList.stream().mapToInt(f -> f.type).toArray();
        assertEquals("[2, 0, 2, 1, 1, 3]", Arrays.toString(types));
        // The work count label ends with the number of works, 3.
        assertTrue(((TextView) me.rootView.findViewById(R.id.tv_show_work_num)).getText().toString().endsWith("(3)"));

        // Edit mode shows the delete button and lets taps select works.
        me.rootView.findViewById(R.id.btn_edit).performClick();
        assertEquals(View.VISIBLE, me.rootView.findViewById(R.id.btn_del).getVisibility());
        // The first photo's position has to be searched for, because the grid's headers shift
        // where works sit.
        int index = 0;
        while (!first.getPath().equals(me.fileList.get(index).path)) index++;
        click(me.recyclerView, index);
        assertTrue(me.fileList.get(index).isSelect);
        me.rootView.findViewById(R.id.btn_del).performClick();
        // Deleting asks for confirmation in a popup first.
        shownWindow(R.id.but_delete_local_confirm).findViewById(R.id.but_delete_local_confirm).performClick();
        await(() -> RuntimeEnvironment.getApplication().getString(R.string.del_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(first.exists());
        // the deleted work leaves the grid; its day keeps its header and the other photo
        await(() -> me.fileList.size() == 5);
        assertTrue(me.fileList.stream().noneMatch(f -> first.getPath().equals(f.path)));
        // One entry leaves, and the remaining entries keep their types and order.
        assertEquals("[2, 0, 2, 1, 3]", Arrays.toString(me.fileList.stream().mapToInt(f -> f.type).toArray()));
    }

    @Test
    public void meTabChangesTheAvatarAndFetchesItFromTheBackend() throws Exception {
        MeFragParser me = meTab();
        MainAct act = controller.get();
        // Registers an activity for the pick intent so the package manager finds a picker when the
        // avatar is tapped.
        Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "picker";
        picker.activityInfo.name = "Picker";
        shadowOf(act.getPackageManager()).addResolveInfoForIntent(pick, picker);
        me.rootView.findViewById(R.id.iv_user_logo).performClick();
        Intent picking = next();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picking.getAction());

        // the picker hands back a photo, the crop app writes its square where it is asked to
        File photo = new File(MediaFileHelper.getCameraDir(), "picked.png");
        // The picked photo holds real image bytes taken from the backend's files.
        Files.write(photo.toPath(), backend.file("thumbnail.png"));
        shadowOf(act).receiveResult(picking, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = next();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop intent names its output file in the "output" extra, and the crop result is
        // written there.
        Uri output = crop.getParcelableExtra("output");
        Files.write(new File(output.getPath()).toPath(), backend.file("banner1.png"));
        shadowOf(act).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(output));
        // The avatar path is stored under a key built from the user name.
        String avatarKey = MAIL + ".vcam_user_avatar ";
        // After the crop, the stored avatar path is the local crop output.
        await(() -> output.getPath().equals(MMKV.defaultMMKV().decodeString(avatarKey)));

        // next start: the avatar comes from the backend (1008) and is stored for the user
        destroy();
        // The fresh screen fetches the avatar, saves it in the download folder and points the key
        // there.
        meTab();
        await(() -> MMKV.defaultMMKV().decodeString(avatarKey).startsWith(MediaFileHelper.getDownloadDir()));
        // The fetched bytes equal the cropped image from before, so both the upload and the fetch
        // went through.
        assertTrue(Arrays.equals(backend.file("banner1.png"), Files.readAllBytes(new File(MMKV.defaultMMKV().decodeString(avatarKey)).toPath())));
        // the mail address and the avatar went over TLS only
        assertFalse(backend.plainActions.toString(), backend.plainActions.contains("1007") || backend.plainActions.contains("1008"));
    }

    /** A photo or video of the app's folder, in the media store with the time it was taken. */
    private static File work(String name, long takenMillis) throws Exception {
        // The file holds 1024 zero bytes, and its row records that size.
        File file = new File(MediaFileHelper.getCameraDir(), name);
        java.nio.file.Files.write(file.toPath(), new byte[1024]);
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        row.put(MediaStore.MediaColumns.DATE_TAKEN, takenMillis);
        // Names ending in .mp4 go to the video table; every other name goes to the image table.
        Uri table = name.endsWith(".mp4") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, row);
        return file;
    }

    private static final String MAIL = "me@mail.example";

    /** MainAct's me tab, logged in as MAIL with storage granted. */
    private MeFragParser meTab() {
        // The login flag and user name are set before start, so the me tab opens instead of
        // LoginAct.
        MMKV.defaultMMKV().encode("com.feiyu.vcam.islogin", true);
        MMKV.defaultMMKV().encode("com.feiyu.vcam.username", MAIL);
        // Storage permissions let the me tab read the works.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        MainAct act = start();
        act.findViewById(R.id.me).performClick();
        idle();
        assertTrue(act.meFragment.isVisible());
        // Returns the fragment's presenter2, from which tests read fileList, rootView and
        // recyclerView.
        return act.meFragment.presenter2;
    }

    private Intent next() {
        idle();
        // Reads from the current controller, so it follows the latest start.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    private MainFragParser tutorialsTab() {
        MainAct act = start();
        act.findViewById(R.id.instrument).performClick();
        idle();
        MainFragParser parser = act.mainFragment.parser;
        // Returns only once the tutorial list and the banner URLs hold 2 entries each.
        await(() -> parser.tutorialFragment.videoList.size() == 2 && parser.bannerUrls.size() == 2);
        return parser;
    }

    /** Lays the list out and taps its item. */
    static void click(RecyclerView list, int position) {
        // An exact 1080 by 1920 layout makes the RecyclerView bind view holders; without it
        // findViewHolderForAdapterPosition finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Fails with a null holder if the position is not among the laid-out items.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idles so the click's effects, such as a started activity, are done before this returns.
        idle();
    }

    /** MainAct with the latest firmware known from the backend, then the album's connect event, up to the connected session. */
    private MainAct connectedMainAct() {
        MainAct act = start();
        // Waits until the backend's firmware version is stored, so the check after connect has a
        // version to compare with the camera's.
        await(() -> BackendServer.FIRMWARE_VERSION.equals(MMKV.defaultMMKV().decodeString("com.feiyu.vcam.vcam_lastest_version ")));
        EventBus.getDefault().post(new MessageEvent("com.feiyu.vcam.actions_vcam_connected"));
        // Returns once the camera session has started after the connect event.
        await(() -> CameraSessionManager.getInstance().isStarted());
        return act;
    }

    /** The window shown over the screen (a popup) that holds the view. */
    static View shownWindow(int viewId) {
        // A one-slot array lets the polling lambda pass out what it found.
        View[] found = new View[1];
        await(() -> {
            // Each poll scans every window root; if several roots hold the view, the last one
            // wins.
            for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
                if (root.findViewById(viewId) != null) found[0] = root;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void idle() {
        // Runs everything queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
