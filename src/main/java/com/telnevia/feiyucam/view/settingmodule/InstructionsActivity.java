/*
 * Shows the user manual as a PDF in the app's language. initData picks the Chinese or English file
 * and hands it to PdfLoader together with the PDF folder and the frame to draw in, then starts
 * loading. Pulling down reloads the manual through InstructionsRefreshListener.
 */
package com.telnevia.feiyucam.view.settingmodule;

import android.graphics.Color;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.base.BaseAct;
import com.telnevia.feiyucam.widgit.PdfLoader;

import app.base.WebBase;
import app.crash.MediaFileHelper;
import app.settings.InstructionsRefreshListener;
import app.util.AppUtils;

/**
 * 使用说明：按语言显示说明书PDF，本地没有时先下载到PDF目录
 */
public class InstructionsActivity extends BaseAct {
    public RefreshLayout srlInstructions;
    public PdfLoader pdfLoader;

    @Override
    public int getLayoutId() {
        return R.layout.activity_instructions;
    }

    @Override
    public WebBase createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        findViewById(R.id.ib_instructions_back).setOnClickListener(v -> finish());
        srlInstructions = findViewById(R.id.srl_instructions);
        srlInstructions.setOnRefreshLoadMoreListener(new InstructionsRefreshListener(this));
        // Only pull-to-refresh is used; there are no further pages to fetch.
        srlInstructions.setEnableLoadMore(false);

        // 0 is the Chinese manual, 1 the English one.
        int language = AppUtils.getLanguageCode(this);
        // Any language code other than 0 gets the English file.
        String url = language == 0 ? "http://app.vendor.example/pdf/vcam_cn_instructions.pdf"
                : "http://app.vendor.example/pdf/vcam_en_instructions.pdf";
        // PdfLoader downloads its second argument's url into the folder given first.
        pdfLoader = new PdfLoader(findViewById(R.id.fl_instructions_pdf), MediaFileHelper.getPdfDir(), url);
        // The language and the scroll listener are set before loadInstructions, so the first load
        // already uses them.
        pdfLoader.language = language;
        // Pull-to-reload only from the top of the document, so scrolling the pages stays free.
        pdfLoader.pageScrollListener = (page, offset) -> srlInstructions.setEnableRefresh(offset == 0);
        pdfLoader.loadInstructions();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The bars are recoloured on every focus change, whether focus is gained or lost.
        Window window = getWindow();
        window.setNavigationBarColor(Color.BLACK);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorBlack1e));
    }
}
