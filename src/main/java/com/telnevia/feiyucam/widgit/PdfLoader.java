/*
 * Shows an instructions PDF in a given container. The constructor inflates a layout holding a PDF
 * view, a progress bar and failure and no-network panels. loadInstructions opens a local copy if
 * one exists and otherwise starts a RequestManager download, whose downloadListener drives the
 * progress bar, the panels and the final load. language must be set before loadInstructions, and
 * pageScrollListener before any PDF loads.
 */
package com.telnevia.feiyucam.widgit;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.telnevia.feiyucam.R;
import com.github.barteksc.pdfviewer.PDFView;

import app.net.request.RequestManager;
import app.crash.MediaFileHelper;
import app.crash.WifiConnector;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.lang.ref.WeakReference;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.error.ServerError;

public class PdfLoader {
    public String baseUrl;
    public File pdfFile;
    public String remoteDir;
    public PDFView pdfView;
    public PDFView.Configurator pdfConfigurator;
    public View rootView;
    /**
     * The weak reference keeps the loader from holding the context alive, and ProgressTickCallback
     * stops once the reference is cleared.
     */
    public WeakReference contextRef;
    public ProgressBar progressBar;
    /**
     * The number of progress ticks shown so far, capped at 10 by ProgressTickCallback.
     */
    public int progressTicks = 0;
    public Handler handler;
    public int language;
    public View loadFailLayout;
    public View noNetLayout;

    public boolean loadStarted = false;

    public void loadInstructions() {
        // The local path is the PDF directory plus a language file name; language 1 gives the
        // vcam_en_instructions.pdf name.
        String fileName = MediaFileHelper.getPdfDir();
        switch (language) {
            case 0:
                fileName += "/vcam_cn_instructions.pdf";
                break;

            case 1:
                fileName += "/vcam_en_instructions.pdf";
                break;

            default:
                fileName += null;
                break;
        }

        pdfFile = new File(fileName);
        final String absolutePath = pdfFile.getAbsolutePath();
        final boolean exists = pdfFile.exists();

        WifiConnector.getInstance();
        // When a local copy exists, the bar is hidden and the file is shown without any download.
        if (pdfFile.exists()) {
            progressBar.setVisibility(View.GONE);
            loadPdfFromFile();
        } else {
            WifiConnector.getInstance();
            loadStarted = true;
            final String localDir = remoteDir;
            final String localUrl = baseUrl;
            String localFile = null;
            final RequestMethod method = RequestMethod.GET;
            if (language == 0) {
                localFile = "/vcam_cn_instructions.pdf";
            } else if (language == 1) {
                localFile = "/vcam_en_instructions.pdf";
            }

            downloadTask = new DownloadRequest(localDir, method, localUrl, localFile,
                    true, true);

            // Download id 0 is passed back to every downloadListener callback.
            RequestManager.getInstance().download(0, downloadTask, downloadListener);
        }
    }

    public interface PageScrollListener {
        void onPageScrolled(int position, float positionOffset);
    }

    public PageScrollListener pageScrollListener;

    public DownloadRequest downloadTask;

    public DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onCancel(int id) {
            // Both cancel and error clear and hide the bar and show the load-failure panel.
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDownloadError(int id, Exception exception) {
            if (exception instanceof ServerError) {
            }
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);

            loadFailLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinish(int id, String filePath) {
            // Loads pdfFile, the path worked out in loadInstructions, rather than the filePath
            // argument, so the download must arrive at that path.
            loadPdfFromFile();
            String absPath = pdfFile.getAbsolutePath();

            loadFailLayout.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.GONE);

            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onProgress(int id, int progress, long length, long lasted) {
            // The reported progress goes straight to the bar, so the bar's maximum must match its
            // scale.
            progressBar.setProgress(progress);
        }

        @Override
        public void onStart(int id, boolean acceptRanges, long retryCount, Headers exception, long oldSpeed) {
            // The bar becomes visible at zero only once a download actually starts.
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
        }
    };

    public PdfLoader(ViewGroup rootViewGroup, String baseUrl, String remoteDir) {
        // With a non-null root, View.inflate attaches the layout and returns that root, so the
        // lookups below search rootViewGroup.
        rootView = View.inflate(rootViewGroup.getContext(), R.layout.layout_pdf_loader, rootViewGroup);
        this.contextRef = new WeakReference(rootViewGroup.getContext());
        // Handler(Callback) binds to the calling thread's Looper, so the loader must be created on
        // a thread that has one, such as the main thread.
        this.handler = new Handler(new ProgressTickCallback());

        this.baseUrl = baseUrl;
        this.remoteDir = remoteDir;

        pdfView = rootView.findViewById(R.id.pdfView);
        progressBar = rootView.findViewById(R.id.progressBar);

        noNetLayout = rootView.findViewById(R.id.layoutNoNet);
        loadFailLayout = rootView.findViewById(R.id.layoutLoadFail);
    }

    public final void loadPdfFromFile() {
        //load pdf
        pdfConfigurator = pdfView.fromFile(pdfFile);
        // The lambda calls pageScrollListener on each page scroll, so it must be set before
        // loading.
        pdfConfigurator.onPageScroll(((page, positionOffset) -> pageScrollListener.onPageScrolled(page, positionOffset)));
        pdfConfigurator.load();
    }


    /**
     * 进度条跳动效果
     */
    public class ProgressTickCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Each message adds one tick and reposts itself 400 ms later, so the bar climbs from 1
            // to 10 over about 4 s. It stops early if the context has been collected.
            if (contextRef.get() != null && progressTicks < 10) {
                progressTicks++;
                progressBar.setProgress(progressTicks);
                handler.sendEmptyMessageDelayed(0, 400);
            }
            return true;
        }
    }
}
