/*
 * Previews one camera file and acts on it. showFile checks whether a local copy already exists in
 * the camera directory and displays it; otherwise it starts a download, either through
 * fileOperation for a single image or through the shared BatchDownloader for the parts of a
 * panorama. A successful single download calls showFile again on the UI thread, which then finds
 * the file and shows it. The lock button sends a protection change and blocks repeats until
 * onEvent16777091 or onEvent55308 reports back. The AI button runs a TFLite model on a pool thread
 * and passes the result to PreviewHandler, which opens the dialog whose save action leads to
 * saveSnapshot.
 */
package app.camera.preview;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telnevia.edit.ImageAugmentation;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.model.MessageEvent;
import com.telnevia.feiyucam.view.cameramodule.dialog.PanoramaDownloadPopView;
import com.telnevia.feiyucam.view.photomodule.DeleteFilePopView;
import com.telnevia.lib.vcam.control.FileOperateListener;
import com.telnevia.lib.vcam.control.FileOperation;
import com.telnevia.lib.vcam.event.CameraEventObserver;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;
import com.telnevia.lib.vcam.reliant.entity.PanoramaImage;
import com.google.gson.Gson;

import app.util.executor.ThreadPool;
import app.base.WebBase;
import app.crash.FileNameUtils;
import app.crash.FormatUtils;
import app.crash.MediaFileHelper;
import app.crash.ToastUtils;
import app.util.AppUtils;
import app.album.download.BatchDownloader;
import app.config.AppConfig;
import app.camera.dispatch.CameraControl;
import app.camera.dispatch.CameraMessageHandler;
import app.ui.dialog.AiPhotoDialog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.tensorflow.lite.Interpreter;

import xyz.zpayh.hdimage.HDImageView;

	public class PhotoPreviewFragment extends WebBase implements View.OnClickListener, CameraControl,
			CameraEventObserver {
		
		public final String TAG = PhotoPreviewFragment.class.getName();
		/**
		 * Base directory for AI work files; "AI" is appended to it without a separator, so it is
		 * expected to end with a path separator.
		 */
		public final String cacheDir = MediaFileHelper.getAppDir();
		
		public AiPhotoDialog imageDialog;
		public PreviewHandler handler;
		public ImagePlayView view;
		public Context context;
		public CameraMessageHandler protectionController;
		public ImageView imageView;
		public TextView nameText;
		public HDImageView hdImageView;
		
		public PanoramaDownloadPopView panoramaPopView;
		public BatchDownloader panoramaAnalyzer;
		public FileOperation fileOperation;
		public FileInfo fileInfo;
		/**
		 * Camera-side path recorded by updateFileInfo; when it is set, the protection callbacks
		 * post their event with this path.
		 */
		public String sourcePath;
		public List<FileInfo> panoramaImages;
		public String fileName;
		public boolean downloadComplete = false;
		public boolean downloaded;
		/**
		 * Ends with "/", so downloadDir + fileName forms a full path directly.
		 */
		public String downloadDir = MediaFileHelper.getCameraDir() + "/";
		public String panoramaDir;
		/**
		 * Protection flag of the shown file, -1 until showFile sets it; the lock toggle sends 0
		 * only when this is 1, so the initial -1 also sends 1.
		 */
		public int protectionState = -1;
		public int panoramaType = -1;
		public int panoramaInfoCount = -1;
		/**
		 * Cleared when a protection request is sent and set again by either protection callback,
		 * so only one request is in flight at a time.
		 */
		public boolean operationReady = true;
		
		/**
		 * Baseline time and byte count for the download speed, updated on each progress call;
		 * lastLockClickTime and lastSaveTime throttle the lock button and snapshot saving.
		 */
		public long lastSpeedTime = 0;
		public long lastSpeedBytes = 0;
		public long lastLockClickTime = 0;
		public long lastSaveTime = 0;
		
		public final void showLocalImage() {
			String filePath = downloadDir + fileName;
			hdImageView.setImageURI("file://" + filePath);
		}
		
		public PhotoPreviewFragment(Context context, ImagePlayView imageView) {
			this.context = context;
			this.view = imageView;
		}
		
		/**
		 * Cancels both transfer paths that showFile may have started; the progress listener is
		 * detached first so the shared BatchDownloader stops reporting to this screen.
		 */
		public void releaseResources() {
			if (panoramaAnalyzer != null) {
				panoramaAnalyzer.progressListener = null;
				panoramaAnalyzer.cancel();
			}
			
			if (fileOperation != null) {
				fileOperation.cancel();
			}
			
			view.onBottomHidden();
		}
		
		@Override
		public void onClick(View view) {
			int viewId = view.getId();
			
			switch (viewId) {
				case R.id.ib_photo_preview_back:
					releaseResources();
					this.view.onPageFinished();
					break;
				
				case R.id.ib_photo_preview_share:
					if (!downloaded) {
						String message = context.getString(R.string.please_download_img);
						ToastUtils.showToast(message);
					} else {
						File file ;
						// Split on "." keeps only the first two parts, the base name and the
						// extension.
						String[] nameParts = fileInfo.getFileName().split("\\.");
						String filePath;
						if (fileInfo instanceof PanoramaImage) {
							// Panorama names drop their last "_" suffix before the size is added,
							// e.g. "IMG_0001_2.jpg" with size 4096 becomes "IMG_0001_4096.jpg".
							String fileName = nameParts[0].substring(0, nameParts[0].lastIndexOf("_"));
							filePath = fileName + "_" + fileInfo.getFileSize() + "." + nameParts[1];
							file = new File(MediaFileHelper.getCameraDir() + "/" + filePath);
							filePath = file.getAbsolutePath();
							
							if (file.exists()) {
								FileNameUtils.shareFile(context, file, "image/*","PhotoApp");
							}
						} else {
							// Plain images just get the size appended, e.g. "IMG_0001.jpg" with
							// size 2048 becomes "IMG_0001_2048.jpg"; if no such file exists,
							// nothing is shared.
							filePath = MediaFileHelper.getCameraDir() + "/" + nameParts[0] + "_" + fileInfo.getFileSize() + "." + nameParts[1];
							File imageFile = new File(filePath);
							
							filePath = imageFile.getAbsolutePath();
							if (imageFile.exists()) {
								FileNameUtils.shareFile(context, imageFile, "image/*","PhotoApp");
							}
						}
					}
					break;
				
				case R.id.ib_photo_preview_lock:
					long currentTime = System.currentTimeMillis();
					// Clicks less than 1000 ms after the last accepted one are ignored.
					if (currentTime - lastLockClickTime < 1000) {
						return;
					}
					lastLockClickTime = currentTime;
					
					if (operationReady) {
						operationReady = false;
						int protectionFlag = (protectionState == 1) ? 0 : 1;
						protectionController.sendFileProtection(fileInfo, protectionFlag);	
					}
					break;
				
				case R.id.ib_photo_preview_delete:
					DeleteFilePopView deleteFilePopView = new DeleteFilePopView(context);
					deleteFilePopView.setCheckboxVisibility(1);
					deleteFilePopView.listener = new DeleteCancelListener(this);
					deleteFilePopView.showAt(imageView);
					break;
				
				case R.id.ib_photo_preview_info:
					if (fileInfo != null) {
						LocalFileInfo localFileInfo = new LocalFileInfo();
						FileInfo updatedFileInfo = updateFileInfo(fileInfo);
						localFileInfo.name = updatedFileInfo.getFileName();
						localFileInfo.width = (int) updatedFileInfo.getFileWidth();
						localFileInfo.height = (int) updatedFileInfo.getFileHeight();
						localFileInfo.path = updatedFileInfo.getFilePath();
						localFileInfo.name = updatedFileInfo.getFileName();
						localFileInfo.dateTaken = updatedFileInfo.getFileDate();
						localFileInfo.size = FormatUtils.formatFileSize(updatedFileInfo.getFileSize());
						localFileInfo.type = 1;
						this.view.showFileInfo(localFileInfo);
					}
					break;
				
				case R.id.ib_photo_stop_download:
					releaseResources();
					break;
				
				case R.id.ib_photo_preview_ai:
					if (!downloaded) {
						String message = context.getString(R.string.please_download_img);
						ToastUtils.showToast(message);
					} else {
						this.view.showLoading(true);
						Runnable runnable = new Runnable()
						{
							@Override
							public void run()
							{
								// Any failure, including loading the model, is swallowed here
								try {
									String modelFile;
									// Directory for the saved input copy of the image; a failed
									// mkdir is ignored here.
									String rootSdDir = (PhotoPreviewFragment.this.cacheDir + "AI");
									File file = new File(rootSdDir);
									try {
										if (!file.exists()) {
											file.mkdir();
										}
									} catch (Exception e) {
									}
									Interpreter tflite = null;
									
									try {
										modelFile = "net1_3_2.tflite";
										// An asset file descriptor points into the app package, so
										// the model is mapped read-only from its start offset for
										// its declared length rather than from position 0.
										AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd(modelFile);
										FileDescriptor fileDescriptor = assetFileDescriptor.getFileDescriptor();
										FileInputStream fileInputStream = new FileInputStream(fileDescriptor);
										FileChannel fileChannel = fileInputStream.getChannel();
										long start = assetFileDescriptor.getStartOffset();
										long declaredLength = assetFileDescriptor.getDeclaredLength();
										MappedByteBuffer tfliteModel = fileChannel.map(FileChannel.MapMode.READ_ONLY, start,
												declaredLength);
										fileInputStream.close();
										assetFileDescriptor.close();
										tflite = new Interpreter(tfliteModel);
										
									} catch (Exception e) {
										// This rethrow is caught by the outer catch, which ends
										// the task and hides the spinner.
										throw new RuntimeException(e);
									}
									
									if (fileInfo != null) {
										// Uses the local copy's path when one exists, since the
										// model needs a decodable file on this device.
										FileInfo fileInfo1 = updateFileInfo(fileInfo);
										String sourceFilePath = fileInfo1.getFilePath();
										String fileName = new File(sourceFilePath).getName();
										
										Bitmap srcBitmap = BitmapFactory.decodeFile(sourceFilePath);
										
										ImageAugmentation imageAugmentation = new ImageAugmentation();
										// The interpreter is closed as soon as the model has run;
										// the input bitmap is then also saved to the AI directory
										// under the file's name plus "_input".
										Bitmap processedBitmap = imageAugmentation.start_task(srcBitmap, tflite);
										tflite.close();
										ImageAugmentation.saveBitmap(srcBitmap, fileName + "_input", cacheDir + "AI/");
										
										Message msgObj = new Message();
										msgObj.what = 1;
										msgObj.obj = processedBitmap;
										// Message code 1 carrying a Bitmap makes PreviewHandler
										// open the result dialog; the failure path sends code 1
										// with no object, which only hides the spinner.
										handler.sendMessage(msgObj);
										
									}
								} catch (Exception ignored) {
									handler.sendEmptyMessage(1);
								}
							}
						};
						ThreadPool.getInstance().executor.execute(runnable);
					}
					break;
				
				case R.id.ib_photo_preview_cut:
					if (!downloadComplete) {
						downloadFile();
					}
					break;
			}
		}
		
		/**
		 * When a local copy exists, builds a new FileInfo with the local path, the real file
		 * length and the decoded width and height (0 if decoding fails), keeping the other fields
		 * and recording the camera path in sourcePath. Without a local copy the argument is
		 * returned unchanged.
		 */
		public final FileInfo updateFileInfo(FileInfo fileInfo) {
			boolean fileExists = new File(downloadDir, fileName).exists();
			
			if (fileExists) {
				String fullPath = String.format("%s%s", downloadDir, fileName);
				Bitmap bitmap = BitmapFactory.decodeFile(fullPath);
				int width = 0;
				int height = 0;
				if (bitmap != null) {
					width = bitmap.getWidth();
					height = bitmap.getHeight();
					width = bitmap.getWidth();
					height = bitmap.getHeight();
				}
				
				File file = new File(downloadDir, fileName);
				long fileSize = 0;
				if (file.exists()) {
					long length = file.length();
					fileSize = file.length();
				}
				
				sourcePath = fileInfo.getFilePath();
				FileInfo updatedFileInfo = new FileInfo(fileInfo.getFileHandle(), fileInfo.getFileType(),
						fullPath, fileInfo.getFileName(), fileSize, fileInfo.getFileDate(),
						fileInfo.getFrameRate(), width, height, fileInfo.getFileProtection(),
						fileInfo.getFileDuration());
				
				return updatedFileInfo;
			} else {
				return fileInfo;
			}
		}
		
		/**
		 * Saves at most once per 2000 ms, under a name of "AI_" plus a millisecond timestamp, then
		 * registers the file with the media scanner, queues DeleteAiFilesTask on the pool and
		 * closes the dialog.
		 */
		public void saveSnapshot(Bitmap bitmap) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastSaveTime < 2000) {
				return;
			}
			lastSaveTime = System.currentTimeMillis();
			String saveDir = MediaFileHelper.getCameraDir() + "/";
			
			String filePath = ImageAugmentation.saveBitmap(bitmap,
					"AI_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS")
					.format(System.currentTimeMillis()),
					saveDir);
			MediaFileHelper.scanMediaFile(context, filePath);
			
			DeleteAiFilesTask deleteAiFilesTask = new DeleteAiFilesTask(this);
			ThreadPool.getInstance().executor.execute(deleteAiFilesTask);
			imageDialog.dismiss();
		}
		
		public void showFile(FileInfo fileInfo, int protectionState) {
			this.fileInfo = fileInfo;
			this.protectionState = protectionState;
			
			if (fileInfo != null) {
				nameText.setText(fileInfo.getFileName());
				view.updateLockIcon(this.protectionState);
			}
			
			new Gson().toJson(fileInfo);
			// fileName must be set before the existence check, and downloadFile also relies on it.
			fileName = FileNameUtils.getLocalFileName(fileInfo);
			boolean fileExists = new File(downloadDir, fileName).exists();
			
			if (fileExists) {
				downloaded = true;
				showLocalImage();
				downloadComplete = true;
				view.onStateFlagChanged(true);
			} else {
				downloadComplete = false;
				view.onStateFlagChanged(false);
				if (fileInfo instanceof PanoramaImage) {
					PanoramaImage panoramaImage = (PanoramaImage) fileInfo;
					// Element 2 is the second path segment, since a leading "/" gives an empty
					// first element: "/a/bS09/c" splits into ["", "a", "bS09", "c"]. If no suffix
					// matches, panoramaType and panoramaDir keep their previous values.
					String[] pathParts = panoramaImage.getFilePath().split("/");
					new Gson().toJson(pathParts);
					String pathType = pathParts[2];
					
					if (pathType.endsWith("S09")) {
						panoramaType = 1;
						panoramaDir = MediaFileHelper.getNineTempDir();
					} else if (pathType.endsWith("P04")) {
						panoramaType = 2;
						panoramaDir = MediaFileHelper.getOrdinaryTempDir();
					} else if (pathType.endsWith("S04")) {
						panoramaType = 0;
						panoramaDir = MediaFileHelper.getForeTempDir();
					}
					
					panoramaInfoCount = panoramaImage.getAllInfos().size();
					
					// The panorama download starts only when the number of parts matches the type:
					// 9 for type 1, 4 for types 0 and 2. Any other count leaves nothing
					// downloading.
					if ((panoramaType == 1 && panoramaInfoCount == 9) ||
							((panoramaType == 0 || panoramaType == 2) && panoramaInfoCount == 4)) {
						AppConfig.getInstance().panoMode = panoramaType;
						panoramaImages = panoramaImage.getAllInfos();
						
						if (fileOperation != null) {
							fileOperation.getSnapshot(panoramaImage, new ThumbnailCallback2(this, panoramaImage));
						}
						
						view.showBottomMenu();
						
						if (BatchDownloader.instance == null) {
							BatchDownloader.instance = new BatchDownloader();
						}
						
						// BatchDownloader.instance is shared; this screen sets its temp directory
						// and listener before each download, and releaseResources detaches the
						// listener again.
						panoramaAnalyzer = BatchDownloader.instance;
						panoramaAnalyzer.tempDir = panoramaDir;
						File tempDir = new File(panoramaAnalyzer.tempDir);
						
						if (!tempDir.exists()) {
							tempDir.mkdirs();
						}
						
						panoramaAnalyzer.progressListener = new PanoramaDownloadListener(this);
						panoramaAnalyzer.download(panoramaImages);
					}
				} else {
					if (fileOperation != null) {
						fileOperation.getSnapshot(fileInfo, new ThumbnailCallback2(this, fileInfo));
					}
					
					downloadFile();
				}
			}
		}
		
		/**
		 * Shows the bottom menu even when no download can start because fileOperation or fileInfo
		 * is null.
		 */
		public final void downloadFile() {
			view.showBottomMenu();
			
			if (fileOperation != null && fileInfo != null) {
				fileOperation.downloadFile(fileInfo, downloadDir + fileName, new FileOperateListener() {
					@Override
					public void onProgress(long progress, long total) {
						long currentTime = System.currentTimeMillis();
						long timeDiff = currentTime - lastSpeedTime;
						float speed = 0.0F;
						
						// Speed in MB/s; values above 20 are treated as 0
						if (timeDiff <= 0) {
							speed = 0.0f;
						} else {
							if (timeDiff < 2000) {
								// Bytes per second since the previous call: 2,097,152 bytes over
								// 1000 ms gives 2,097,152, or 2.0 MB/s. Gaps of 2000 ms or more
								// report 0 but still reset the baseline, and the first call after
								// start compares against time 0, so it also reports 0.
								long speedBytes = (progress - lastSpeedBytes) * 1000 / timeDiff;
								if (speedBytes > 0) {
									speed = speedBytes / 1024.0F / 1024.0F;
								}
							}
							
							if (speed > 20.0F) {
								speed = 0.0f;
							}
							
							lastSpeedTime = currentTime;
							lastSpeedBytes = progress;
							String formattedSpeed = String.format("%.2f", speed);
						}
						
						view.onDownloadProgress(1, 1, progress, total, speed);
					}
					
					@Override
					public void onResult(int result) {
						view.onHideBottomBar();
						if (result == 1) {
							MediaFileHelper.scanMediaFile(context, downloadDir + fileName);
							AppUtils.postFileStateEvent(fileInfo);
							downloadComplete = true;
							// showFile runs again to refresh state now that the file exists, which
							// sets downloaded and downloadComplete and shows the image.
							view.getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showFile(fileInfo, protectionState);
									String filePath = downloadDir + fileName;
									hdImageView.setImageURI("file://" + filePath);
								}
							});
						} else {
							view.getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									view.onHideBottomBar();
									String errorMessage = context.getString(R.string.txt_downfailed);
									view.onUrlLoaded(errorMessage);
								}
							});
						}
					}
				});
			}
		}
		
		/**
		 * Any callback releases the lock gate; only code 1005 applies the returned protection
		 * value to the shown file and reposts it.
		 */
		@Override
		public void onEvent16777091(int code, FileInfo fileInfo) {
			operationReady = true;
			if (code == 1005) {
				protectionState = fileInfo.getFileProtection();
				this.fileInfo.setFileProtection(protectionState);
				view.updateLockIcon(protectionState);
				if (!TextUtils.isEmpty(sourcePath)) {
					AppUtils.postFileEventWithPath(this.fileInfo, protectionState, sourcePath);
					return;
				}
				
				AppUtils.postFileEventWithData(this.fileInfo, protectionState);
			}
		}
		
		@Override
		public void onEvent55308(int _code, String _name) {
			operationReady = true;
			if (_code == 1005 &&
					!TextUtils.isEmpty(_name) &&
					_name.endsWith(fileInfo.getFileName())) {
				// The first character of the name holds the protection digit, e.g. "1IMG_0001.jpg"
				// gives 1; a name that does not end with the current file's name is ignored.
				protectionState = Integer.valueOf(_name.substring(0, 1));
				fileInfo.setFileProtection(protectionState);
				view.updateLockIcon(protectionState);
				if (!TextUtils.isEmpty(sourcePath)) {
					AppUtils.postFileEventWithPath(this.fileInfo, protectionState, sourcePath);
				} else {
					AppUtils.postFileEventWithData(this.fileInfo, protectionState);
				}
			}
		}
		
		@Subscribe(threadMode = ThreadMode.MAIN)
		public void onMessageEvent(MessageEvent message) {
		}
		
		/**
		 * Runs on the UI thread because it touches the popup and shows a toast.
		 */
		public final void showPanoramaError() {
			view.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dismissPanoramaPopup(PhotoPreviewFragment.this);
					String message = context.getString(R.string.pano_failed);
					ToastUtils.showToast(message);
				}
			});
		}
		
		@Override
		public void onDisconnected(@NonNull String type) {
			this.view.onExitRequested();
		}
		
		/**
		 * Handled the same way as a disconnect, by asking the view to exit.
		 */
		@Override
		public void onGimbalCommChannelClosed() {
			onDisconnected(null);
		}
		
		public static void dismissPanoramaPopup(PhotoPreviewFragment panoramaFragment) {
			if (panoramaFragment.panoramaPopView != null) {
				panoramaFragment.panoramaPopView.dismiss();
			}
		}
		
		/**
		 * Holds the screen weakly; code 1 always hides the loading spinner, and only a Bitmap
		 * payload opens the AI dialog, whose save action passes that same bitmap to saveSnapshot.
		 */
		public class PreviewHandler extends Handler {
			public WeakReference<PhotoPreviewFragment> presenterRef;
			
			public PreviewHandler(PhotoPreviewFragment fragment) {
				presenterRef = new WeakReference<>(fragment);
			}
			
			@Override
			public void handleMessage(Message message) {
				super.handleMessage(message);
				PhotoPreviewFragment fragment = presenterRef.get();
				if (message.what == 1) {
					view.showLoading(false);
					
					if (message.obj != null && message.obj instanceof Bitmap) {
						Bitmap bitmap = (Bitmap) message.obj;
						fragment.imageDialog = new AiPhotoDialog(fragment.view.getActivity(), bitmap);
						fragment.imageDialog.listener = () -> {
							fragment.saveSnapshot(bitmap);
						};
						fragment.imageDialog.show();
					}
				}
			}
		}
	}
