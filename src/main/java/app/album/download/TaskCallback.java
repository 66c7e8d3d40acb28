package app.album.download;

/**
 * 定时任务的回调
 */
public interface TaskCallback {
}
