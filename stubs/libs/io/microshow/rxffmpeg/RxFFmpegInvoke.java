/*
 * Stand-in for RxFFmpeg (com.github.microshow:RxFFmpeg, not served; the library runs FFmpeg in
 * process): runs the ffmpeg program (system property "ffmpeg.path", else /usr/bin/ffmpeg) with
 * ProcessBuilder, one command at a time. argv[0] ("ffmpeg") is dropped. Progress comes from the
 * "Duration:" and "time=" lines of its output; exit code 0 reports finish, another code the last
 * output lines as the error, exit() stops the running command and reports cancel.
 */
package io.microshow.rxffmpeg;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {
    private static final Pattern TIME = Pattern.compile("(?:Duration: |time=)(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private volatile Process process;
    private volatile boolean cancelled;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            int code = runCommand(command, new IFFmpegListener() {
                @Override
                public void onFinish() {
                    emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_FINISH, 100, 0));
                    emitter.onComplete();
                }

                @Override
                public void onProgress(int progress, long progressTime) {
                    emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_RUNNING, progress, progressTime));
                }

                @Override
                public void onCancel() {
                    emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_CANCEL, 0, 0));
                    emitter.onComplete();
                }

                @Override
                public void onError(String message) {
                    emitter.tryOnError(new RuntimeException(message));
                }
            });
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Runs the command and waits for it; returns ffmpeg's exit code (-1 when it did not start). */
    public synchronized int runCommand(String[] command, IFFmpegListener listener) {
        List<String> args = new ArrayList<>();
        args.add(System.getProperty("ffmpeg.path", "/usr/bin/ffmpeg"));
        args.add("-nostdin");
        args.addAll(Arrays.asList(command).subList(1, command.length));
        ArrayDeque<String> tail = new ArrayDeque<>();
        long durationUs = 0;
        int code;
        try {
            synchronized (this) {
                cancelled = false;
                // Unlike the library, which runs FFmpeg inside the app, this needs the ffmpeg
                // executable; if it cannot be started, the exception message is passed to onError
                // and the code is -1.
                process = new ProcessBuilder(args).redirectErrorStream(true).start();
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (tail.size() == 5) {
                    tail.removeFirst();
                }
                tail.addLast(line);
                Matcher m = TIME.matcher(line);
                while (m.find()) {
                    long us = (long) ((Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                            + Double.parseDouble(m.group(3))) * 1000000);
                    if (m.group().startsWith("Duration")) {
                        durationUs = Math.max(durationUs, us);
                    } else if (listener != null) {
                        listener.onProgress(durationUs > 0 ? (int) Math.min(100, us * 100 / durationUs) : 0, us);
                    }
                }
            }
            code = process.waitFor();
        } catch (Exception e) {
            tail.addLast(String.valueOf(e.getMessage()));
            code = -1;
        }
        if (listener != null) {
            if (cancelled) {
                listener.onCancel();
            } else if (code == 0) {
                listener.onFinish();
            } else {
                listener.onError(String.join("\n", tail));
            }
        }
        return cancelled ? -2 : code;
    }

    public void exit() {
        Process p = process;
        if (p != null && p.isAlive()) {
            cancelled = true;
            p.destroy();
        }
    }
}
