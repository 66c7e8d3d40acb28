package com.telnevia.lib.gimbal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.telnevia.lib.gimbal.entity.Firmware;
import com.telnevia.lib.gimbal.ota.AkSendFileUpdater;
import com.telnevia.lib.gimbal.ota.SendUrlUpdater;
import com.telnevia.lib.gimbal.ota.Updater;
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder;
import com.telnevia.lib.gimbal.request.SetRequest;
import com.sun.net.httpserver.HttpServer;
import com.telnevia.lib.gimbal.property.FirmwareProperty;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The updater the factory picks sends the firmware to the stand-in and reports its progress. */
public class GimbalUpdaterTest extends GimbalTestBase {

    /**
     * Records lifecycle callbacks as strings in call order. Connection-state and log callbacks are
     * ignored so the list can be compared exactly.
     */
    static final class Calls implements SendUrlUpdater.Callback {
        /**
         * Runs when the updater asks for WiFi settings. Only the URL test sets it.
         */
        Runnable configureWifi;
        final List<String> calls = new CopyOnWriteArrayList<>();
        /**
         * Progress arrives from the updater's side, so the last values are kept in volatile fields
         * for the test thread to read.
         */
        volatile int current;
        volatile int total;

        @Override public void onStart() { calls.add("start"); }
        @Override public void onConnectionStateChange(int state) { }
        @Override public void onFinishing() { calls.add("finishing"); }
        @Override public void onSuccess() { calls.add("success"); }
        @Override public void onFail(String msg) { calls.add("fail " + msg); }
        @Override public void onLog(int level, String msg) { }
        @Override public void onCancel() { calls.add("cancel"); }
        @Override public void onWifiConnectTimeout() { calls.add("wifi timeout"); }
        @Override public void onConfigureWifiRequired() { configureWifi.run(); }

        @Override
        public void onProgress(int current, int total) {
            this.current = current;
            this.total = total;
        }
    }

    @Test
    public void sendFileUpdaterSendsTheFirmwareInBlocksAndSucceedsOnTheBroadcast() throws Exception {
        Firmware.Type type = Firmware.Type.GIMBAL;
        // A VCam gimbal declares no firmware, so no updater is picked for it.
        assertNull(gimbal.getUpdaterFactory().getUpdater(RuntimeEnvironment.getApplication(), device,
                new Firmware(type, Uri.parse("file:///none"))));

        FirmwareProperty.Cell cell = new FirmwareProperty.Cell();
        cell.setUpgradeMode(Updater.MODE_SEND_FILE_AK);
        // The cell is stored under the firmware type's value, which is where the factory looks up
        // the upgrade mode for this type.
        device.getProperties().getFirmwareProperty().getCells().put(type.getValue(), cell);
        // Header version 1.0 for the gimbal, then 8 bytes giving one page for board A, then the page.
        byte[] header = {0, 0, 1, 0, 0, 0, 0, 0};
        byte[] page = new byte[1024];
        for (int i = 0; i < page.length; i++) page[i] = (byte) i;
        File file = File.createTempFile("gimbal", ".bin");
        file.deleteOnExit();
        try (java.io.OutputStream out = Files.newOutputStream(file.toPath())) {
            out.write(new byte[]{(byte) type.getValue(), (byte) 0xFE});
            out.write(header);
            out.write(page);
        }
        Updater updater = gimbal.getUpdaterFactory().getUpdater(RuntimeEnvironment.getApplication(), device,
                new Firmware(type, Uri.fromFile(file)));
        assertTrue(updater instanceof AkSendFileUpdater);
        Calls calls = new Calls();
        updater.setCallback(calls);
        updater.start();
        // The wait also ends on any fail entry. A failure then stops waiting early, and the list
        // assertion shows its message.
        await(() -> calls.calls.contains("success") || calls.calls.stream().anyMatch(c -> c.startsWith("fail")));
        assertEquals(Arrays.asList("start", "finishing", "success"), calls.calls);
        // 8 header bytes plus 1024 page bytes make 1032. 1032 / 128 rounds up to 9 blocks, with 8
        // bytes in the last one.
        assertEquals(9, calls.total);   // 1032 bytes in 128-byte blocks
        assertEquals(9, calls.current);
        byte[] expected = new byte[header.length + page.length];
        System.arraycopy(header, 0, expected, 0, header.length);
        System.arraycopy(page, 0, expected, header.length, page.length);
        assertArrayEquals(expected, server.firmwareReceived());
        updater.release();
    }

    @Test
    public void sendUrlUpdaterHasTheGimbalFetchTheFirmwareOverWifiAndSucceeds() throws Exception {
        byte[] served = new byte[3000];
        for (int i = 0; i < served.length; i++) served[i] = (byte) (i * 7);
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/fw.bin", exchange -> {
            exchange.sendResponseHeaders(200, served.length);
            exchange.getResponseBody().write(served);
            exchange.close();
        });
        http.start();
        try {
            Firmware.Type type = Firmware.Type.KEYBOARD;
            FirmwareProperty.Cell cell = new FirmwareProperty.Cell();
            cell.setUpgradeMode(Updater.MODE_SEND_URL_AK);
            device.getProperties().getFirmwareProperty().getCells().put(type.getValue(), cell);
            Updater updater = gimbal.getUpdaterFactory().getUpdater(RuntimeEnvironment.getApplication(), device,
                    new Firmware(type, Uri.parse("http://127.0.0.1:" + http.getAddress().getPort() + "/fw.bin")));
            Calls calls = new Calls();
            // Asked for the WiFi settings, the app sends the network name and password to the gimbal.
            calls.configureWifi = () -> {
                GeneralParamsRequesterBuilder builder = gimbal.getRequesterProvider(device).getGeneralRequestBuilder();
                // The network name goes as bytes and the password as a String. Both are batched
                // into one set request.
                builder.addRequest(new SetRequest(59, "GimbalAP".getBytes()));
                builder.addRequest(new SetRequest(60, "secret"));
                builder.buildAndExecSet();
            };
            updater.setCallback(calls);
            updater.start();
            await(() -> calls.calls.contains("success") || calls.calls.stream().anyMatch(c -> c.startsWith("fail")));
            assertEquals(Arrays.asList("start", "finishing", "success"), calls.calls);
            assertArrayEquals("GimbalAP".getBytes(), server.payloads.get("4/12"));
            assertArrayEquals(served, server.firmwareReceived());
            assertTrue(calls.total > 0);
            updater.release();
        } finally {
            // Stopping in finally closes the HTTP server even when an assertion throws.
            http.stop(0);
        }
    }

    @Test
    public void pageUpdaterWritesEachCheckedPageThroughTheBootloader() throws Exception {
        Firmware.Type type = Firmware.Type.KEYBOARD;
        FirmwareProperty.Cell cell = new FirmwareProperty.Cell();
        cell.setUpgradeMode(Updater.MODE_SEND_FILE_G6);
        device.getProperties().getFirmwareProperty().getCells().put(type.getValue(), cell);
        byte[] data = new byte[2000];
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 3);
        File file = File.createTempFile("keyboard", ".bin");
        file.deleteOnExit();
        Files.write(file.toPath(), data);
        Updater updater = gimbal.getUpdaterFactory().getUpdater(RuntimeEnvironment.getApplication(), device,
                new Firmware(type, Uri.fromFile(file)));
        Calls calls = new Calls();
        updater.setCallback(calls);
        updater.start();
        await(() -> calls.calls.contains("success") || calls.calls.stream().anyMatch(c -> c.startsWith("fail")));
        // This updater reports no finishing step, only start and success.
        assertEquals(Arrays.asList("start", "success"), calls.calls);
        // 2000 bytes need two pages. 2048 bytes over 128 blocks works out to 1024-byte pages made
        // of 16-byte blocks.
        assertEquals(128, calls.total);   // 2 pages of 64 blocks
        byte[] expected = Arrays.copyOf(data, 2048);
        Arrays.fill(expected, data.length, expected.length, (byte) 0xFF);
        assertArrayEquals(expected, server.firmwareReceived());
        updater.release();
    }
}
