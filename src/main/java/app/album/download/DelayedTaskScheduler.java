/*
 * Runs a restart watchdog for a DownloadManager. A DelayedTask thread sleeps delayMillis and,
 * unless cancelled first, cancels the loader's file operation and starts an ImmediateTask. That
 * task restarts the download with the entries not yet done. Both threads reach the loader through
 * taskCallback, which is read as DownloadManager.TimeoutCallback, and do nothing while it is null.
 * cancelDelayedTask only sets a flag: the thread still wakes after its sleep but then skips its
 * work.
 */
package app.album.download;

import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import java.util.ArrayList;

public final class DelayedTaskScheduler {
    //指定延时的时间
    public final int delayMillis = 3000;
    /**
     * Each run reads this into a local once, so a change made by another thread cannot slip in
     * between the null check and its use.
     */
    public TaskCallback taskCallback;
    /**
     * The pending timer thread, or null once cancelDelayedTask has run.
     */
    public DelayedTask delayedTask;
    /**
     * The latest restart thread. DelayedTask.run flags the previous one as cancelled before
     * replacing it, so only the newest one restarts the download.
     */
    public ImmediateTask immediateTask;

    /**
     * Flags the task rather than interrupting it, so the thread sleeps out its full delay and then
     * returns without acting. Clearing the field leaves room for a new timer.
     */
    public final void cancelDelayedTask() {
        if (delayedTask != null) {
            delayedTask.setCancelled(true);
            delayedTask = null;
        }
    }



    //延时任务,超时后取消当前操作并重新执行
    public final class DelayedTask extends Thread {

        //是否取消
        public volatile boolean cancelled;

        /**
         * 通知任务取消计时器
         *
         * @param cancelled 取消标记
         */
        public final void setCancelled(boolean cancelled) {
            // The task's own monitor guards the flag on top of volatile, so a cancel set from
            // another thread is seen by the check that follows the sleep.
            synchronized (this) {
                this.cancelled = cancelled;
            }
        }

        public final boolean isCancelled() {
            synchronized (this) {
                return this.cancelled;
            }
        }

        @Override
        public void run() {
            try {
                // An interrupt ends the sleep early and is swallowed, so the timeout work then
                // runs at once unless the task is cancelled.
                Thread.sleep(delayMillis);
            } catch (Exception ignored) {
            }
            // The flag is read only here, after the sleep, so a cancel that arrives after this
            // check does not stop the restart.
            if (!isCancelled()) {
                TaskCallback callback = taskCallback;
                if (callback != null) {
                    // taskCallback must be a DownloadManager.TimeoutCallback; any other type throws
                    // ClassCastException.
                    DownloadManager loader = ((DownloadManager.TimeoutCallback) callback).loader;
                    // The running transfer is aborted first so that the restarted download does
                    // not overlap it.
                    loader.fileOperation.cancel();
                    DelayedTaskScheduler scheduler = loader.timeoutWatchdog;
                    ImmediateTask task = scheduler.immediateTask;
                    if (task != null) {
                        task.setCancelled(true);
                    }
                    // The scheduler here is the loader's timeoutWatchdog, which can be another
                    // instance than this one. The new task is an inner instance of that scheduler
                    // and reads that scheduler's taskCallback.
                    scheduler.immediateTask = scheduler.new ImmediateTask();
                    scheduler.immediateTask.start();
                }
            }
        }
    }

    public final class ImmediateTask extends Thread {

        //是否取消
        public volatile boolean cancelled;

        /**
         * 通知任务取消计时器
         *
         * @param cancelled 取消标记
         */
        public final void setCancelled(boolean cancelled) {
            synchronized (this) {
                this.cancelled = cancelled;
            }
        }

        public final boolean isCancelled() {
            synchronized (this) {
                return this.cancelled;
            }
        }

        @Override
        public void run() {
            //重新执行剩余的任务
            try {
                sleep(0);
            } catch (Exception ignored) {
            }
            if (!isCancelled()) {
                TaskCallback callback = taskCallback;
                if (callback != null) {
                    DownloadManager loader = ((DownloadManager.TimeoutCallback) callback).loader;
                    // The files not yet finished are copied before loader.cancel(), so download
                    // still gets the entries even though cancel empties loader.fileList.
                    ArrayList<FileInfo> fileInfos = new ArrayList<>();
                    // Example: with 5 entries and fileIndex 2, entries 2 to 4 are copied. When
                    // fileIndex has reached the size, the list stays empty and download receives
                    // no files.
                    if (loader.fileIndex < loader.fileList.size()) {
                        fileInfos.addAll(loader.fileList.subList(loader.fileIndex, loader.fileList.size()));
                    }
                    loader.cancel();
                    // Restarts with only the remaining entries, so entries before fileIndex are
                    // not requested again.
                    loader.download(fileInfos);
                }
            }
        }
    }
}
