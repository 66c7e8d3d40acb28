/*
 * Sends joystick course and pitch commands through one shared controller. When auto-ending is
 * enabled in the Gimbal config, the controller also runs itself on a cached thread pool to keep
 * sending zero commands after input stops. sendJoystickControl records the command time and
 * device, picks GimbalCommandSender for protocol types 0 and 1 and CommandSender otherwise, and
 * starts the loop unless one is already running. The loop reads lastCommandTime, keepSending,
 * keepSendingCount and device as set by that method. autoEndingRunning is changed only under the
 * object's lock and keeps at most one loop scheduled at a time.
 */
package com.telnevia.lib.gimbal.request;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.property.Properties;
import com.telnevia.lib.gimbal.request.command.GimbalCommandSender;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class JoystickController implements Runnable {

    private static final JoystickController instance = ControllerHolder.INSTANCE.getController();

    private GimbalCommandSender joystickSender;
    private CommandSender commandSender;
    private GimbalDevice device;
    private boolean keepSending;
    private int keepSendingCount;
    private volatile boolean autoEndingRunning;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private long lastCommandTime;

    private JoystickController() {}

    public static JoystickController getSharedInstance() {
        return instance;
    }

    /**
     * 控制摇杆
     */
    public void sendJoystickControl(GimbalDevice device, boolean keepSending, int course, int pitch) {
        // Resetting the time and count restarts both the zero-sending window and the flagged
        // resends on every new command.
        lastCommandTime = System.currentTimeMillis();
        keepSendingCount = 0;
        this.keepSending = keepSending;
        this.device = device;

        if (joystickSender == null) {
            joystickSender = new GimbalCommandSender();
        }
        if (commandSender == null) {
            commandSender = new CommandSender();
        }

        // 向设备发送
        if (device != null && device.getProperties() != null && device.getProperties().getProtocolType() == 1
                || device != null && device.getProperties() != null && device.getProperties().getProtocolType() == 0) {
            // Reached for protocol types 0 and 1. Any other type, or a null device or properties,
            // takes the CommandSender branch. Both branches clamp against the device stored just
            // above.
            joystickSender.sendJoystickControl(device, keepSending, clampSpeed(course), clampSpeed(pitch));
        } else {
            commandSender.sendJoystickCommand(device, keepSending, clampSpeed(course), clampSpeed(pitch));
        }

        synchronized (this) {
            if (Gimbal.Companion.getInstance().getConfig().isJoystickControlAutoEndingEnabled() && !autoEndingRunning) {
                autoEndingRunning = true;
                executor.execute(this);
            }
        }
    }

    /**
     * For protocol type 0, an out-of-range speed jumps to ±450: 300 becomes 450 and -256 becomes
     * -450. In every other case, including a null device, speeds are clamped to ±255, so 300
     * becomes 255.
     */
    private int clampSpeed(int speed) {
        // TODO 是否可以发送超出255的数值？
        if (device != null) {
            Properties properties = device.getProperties();
            if (properties != null && properties.getProtocolType() == 0) {
                if (speed > 255) {
                    speed = 450;
                } else if (speed < -255) {
                    speed = -450;
                }
                return speed;
            }
        }
        if (speed > 255) {
            speed = 255;
        } else if (speed < -255) {
            speed = -255;
        }
        return speed;
    }

    /**
     * 控制有间隔，控制完成后自动补上0
     *
     */
    @Override
    public void run() {
        // Kept so the finally block can tell whether a new command arrived while this loop ran.
        long startCommandTime = lastCommandTime;
        try {
            // Runs while the device reports connection state 2 and fewer than
            // keepZeroSendingDuration milliseconds have passed since the last command, so each new
            // command extends the window.
            while (device != null && device.getGimbalConnectionState() == 2 && (System.currentTimeMillis() - lastCommandTime) < device.getProperties().getJoystickControlProperty().getKeepZeroSendingDuration()) {
                // Zeros go out only after more than 110 ms without a new command, so live input is
                // not overwritten; until then the loop just sleeps.
                if (System.currentTimeMillis() - lastCommandTime > 110) {
                    int count = device.getProperties().getJoystickRollControlProperty().getKeepSendingTimes();
                    int sendCount;
                    if (device.getProperties().getProtocolType() == 1 || device.getProperties().getProtocolType() == 0) {
                        // After a keepSending command, only the first count zero resends carry the
                        // flag. With count 3, resends 1 to 3 send flag 1 and later ones send 0.
                        sendCount = (keepSendingCount < count && keepSending) ? 1 : 0;
                        if (joystickSender != null) {
                            joystickSender.sendJoystickControl(device, sendCount == 1, 0, 0);
                        }
                    } else {
                        sendCount = (keepSendingCount < count && keepSending) ? 1 : 0;
                        if (commandSender != null) {
                            commandSender.sendJoystickCommand(device, sendCount == 1, 0, 0);
                        }
                    }
                    if (keepSending) {
                        keepSendingCount += 1;
                    }
                }
                // The transmit frequency value is used directly as the sleep time in milliseconds.
                Thread.sleep(device.getProperties().getJoystickControlProperty().getTransmitFrequency());

            }
        } catch (Exception ignored) {
        } finally {
            // Any exception, including an interrupt or missing properties, ends the loop quietly.
            // Clearing the flag here lets the next command start a new loop; a command that arrived
            // while the flag was still set starts a new loop here instead.
            synchronized (this) {
                autoEndingRunning = false;
                if (lastCommandTime != startCommandTime
                        && Gimbal.Companion.getInstance().getConfig().isJoystickControlAutoEndingEnabled()) {
                    autoEndingRunning = true;
                    executor.execute(this);
                }
            }
        }
    }

    public static final Companion Companion = new Companion();

    private static final class ControllerHolder {

        private static final ControllerHolder INSTANCE = new ControllerHolder();

        private final JoystickController controller;

        private ControllerHolder() {
            controller = new JoystickController();
        }

        public final JoystickController getController() {
            return controller;
        }

    }
    public static final class Companion {
        public final JoystickController getInstance() {
            return JoystickController.getSharedInstance();
        }
    }

}
