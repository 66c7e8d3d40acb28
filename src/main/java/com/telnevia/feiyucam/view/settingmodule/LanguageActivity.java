/*
 * Runs the screen where the user picks the app's display language from ten rows, each with a
 * check-mark image. Picking a row (or opening the screen) goes through selectLanguage, which hides
 * every check mark, shows the chosen one and at once writes a short language code to the default
 * MMKV store. initData reads that code back and maps it to its row, so the mark matches the stored
 * choice when the screen opens. Back only closes the screen. Save closes it and restarts MainAct
 * in a fresh task, but the code has already been stored at tap time.
 */
package com.telnevia.feiyucam.view.settingmodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.base.BaseAct;
import com.telnevia.feiyucam.view.mainmodule.MainAct;
import com.tencent.mmkv.MMKV;

import app.base.WebBase;
import app.crash.LocaleUtils;

import java.util.Locale;

/**
 * Supplies its layout to BaseAct and receives its ten image fields from
 * LanguageActivity_ViewBinding before initData uses them.
 */
public class LanguageActivity extends BaseAct {
    /**
     * Check mark for the "system" row; selectLanguage leaves exactly one of these ten images
     * visible when given one of the ten row ids.
     */
    @BindView(R.id.iv_language_system) public ImageView ivLanguageSystem;
    @BindView(R.id.iv_language_simplified_chinese) public ImageView ivLanguageSimplifiedChinese;
    @BindView(R.id.iv_language_traditional_chinese) public ImageView ivLanguageTraditionalChinese;
    @BindView(R.id.iv_language_english) public ImageView ivLanguageEnglish;
    @BindView(R.id.iv_language_ru) public ImageView ivLanguageRU;
    @BindView(R.id.iv_language_cs) public ImageView ivLanguageCS;
    @BindView(R.id.iv_language_es) public ImageView ivLanguageES;
    @BindView(R.id.iv_language_fr) public ImageView ivLanguageFR;
    @BindView(R.id.iv_language_ja) public ImageView ivLanguageJa;
    @BindView(R.id.iv_language_ko) public ImageView ivLanguageKo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_language;
    }

    public LanguageActivity() {
        Locale.getDefault();
    }

    @Override
    public void initData() {
        // The key must match the one written in selectLanguage character for character, including
        // the trailing space. When nothing is stored, "default" comes back and falls through to
        // the system row.
        String language = MMKV.defaultMMKV().decodeString("com.feiyu.vcam.vcam_language ", "default");
        int resId;
        // Each stored code maps to the row id that selectLanguage turns back into the same code.
        // For example, "zh-rtw" maps to the traditional Chinese row, and any code not listed maps
        // to the system row.
        if (language.equals("en")) {
            resId = R.id.rl_language_english;
        } else if (language.equals("zh-rcn")) {
            resId = R.id.rl_language_simplified_chinese;
        } else if (language.equals("zh-rtw")) {
            resId = R.id.rl_language_traditional_chinese;
        } else if (language.equals("ru")) {
            resId = R.id.rl_language_ru;
        } else if (language.equals("cs")) {
            resId = R.id.rl_language_cs;
        } else if (language.equals("es")) {
            resId = R.id.rl_language_es;
        } else if (language.equals("fr")) {
            resId = R.id.rl_language_fr;
        } else if (language.equals("ja")) {
            resId = R.id.rl_language_ja;
        } else if (language.equals("ko")) {
            resId = R.id.rl_language_ko;
        } else {
            resId = R.id.rl_language_system;
        }
        // Writes the stored code again as a side effect. For example, stored "fr" selects the
        // French row and writes "fr" back unchanged.
        selectLanguage(resId);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Recolours the navigation bar and status bar on every focus change, whether focus is
        // gained or lost.
        Window window = getWindow();
        window.setNavigationBarColor(Color.BLACK);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorBlack1e));
    }

    /**
     * One handler for the back and save buttons and all ten language rows; the binding class
     * forwards each click here, and the view id decides the action.
     */
    @OnClick({R.id.ib_app_language_back, R.id.ib_app_language_save,
            R.id.rl_language_system,
            R.id.rl_language_simplified_chinese,
            R.id.rl_language_traditional_chinese,
            R.id.rl_language_english,
            R.id.rl_language_ru,
            R.id.rl_language_cs,
            R.id.rl_language_es,
            R.id.rl_language_fr,
            R.id.rl_language_ja,
            R.id.rl_language_ko

    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_app_language_back:
                finish();
                break;
            // The new task is started from the application context, so NEW_TASK is needed.
            // CLEAR_TASK drops every activity already in the task, so MainAct starts fresh with
            // the stored language.
            case R.id.ib_app_language_save:
                finish();
                Context applicationContext = getApplicationContext();
                Intent intent = new Intent(applicationContext, MainAct.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                applicationContext.startActivity(intent);
                break;
            case R.id.rl_language_simplified_chinese:
            case R.id.rl_language_traditional_chinese:
            case R.id.rl_language_english:
            case R.id.rl_language_system:
            case R.id.rl_language_ru:
            case R.id.rl_language_cs:
            case R.id.rl_language_es:
            case R.id.rl_language_fr:
            case R.id.rl_language_ja:
            case R.id.rl_language_ko:
                // Rows only change the selection. Nothing is reverted on back, because
                // selectLanguage has already stored the code.
                selectLanguage(view.getId());
                break;
            default:
                break;
        }
    }

    /**
     * Works for any of the ten row ids: it resets all marks, shows the chosen one and stores its
     * code.
     */
    public final void selectLanguage(int viewId) {
        Locale nowLanguage;
        // Stays "default" for the system row and for any id not handled below, so both store the
        // same value.
        String lang = "default";
        // All ten marks are hidden first so that only the chosen one can end up visible.
        ivLanguageSystem.setVisibility(View.INVISIBLE);
        ivLanguageSimplifiedChinese.setVisibility(View.INVISIBLE);
        ivLanguageTraditionalChinese.setVisibility(View.INVISIBLE);
        ivLanguageEnglish.setVisibility(View.INVISIBLE);
        ivLanguageRU.setVisibility(View.INVISIBLE);
        ivLanguageCS.setVisibility(View.INVISIBLE);
        ivLanguageES.setVisibility(View.INVISIBLE);
        ivLanguageFR.setVisibility(View.INVISIBLE);
        ivLanguageJa.setVisibility(View.INVISIBLE);
        ivLanguageKo.setVisibility(View.INVISIBLE);
        switch (viewId) {
            case R.id.rl_language_simplified_chinese:
                nowLanguage = Locale.SIMPLIFIED_CHINESE;
                ivLanguageSimplifiedChinese.setVisibility(View.VISIBLE);
                lang = "zh-rcn";
                break;
            case R.id.rl_language_traditional_chinese:
                nowLanguage = Locale.TRADITIONAL_CHINESE;
                ivLanguageTraditionalChinese.setVisibility(View.VISIBLE);
                lang = "zh-rtw";
                break;
            case R.id.rl_language_english:
                nowLanguage = Locale.ENGLISH;
                ivLanguageEnglish.setVisibility(View.VISIBLE);
                lang = "en";
                break;
            // No code is assigned here, so "default" is stored, which initData maps back to this
            // row.
            case R.id.rl_language_system:
                nowLanguage = Locale.getDefault();
                ivLanguageSystem.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_language_ru:
                nowLanguage = LocaleUtils.getLocale("ru");
                ivLanguageRU.setVisibility(View.VISIBLE);
                lang = "ru";
                break;
            case R.id.rl_language_cs:
                nowLanguage = LocaleUtils.getLocale("cs");
                ivLanguageCS.setVisibility(View.VISIBLE);
                lang = "cs";
                break;
            case R.id.rl_language_es:
                nowLanguage = LocaleUtils.getLocale("es");
                ivLanguageES.setVisibility(View.VISIBLE);
                lang = "es";
                break;
            case R.id.rl_language_fr:
                nowLanguage = LocaleUtils.getLocale("fr");
                ivLanguageFR.setVisibility(View.VISIBLE);
                lang = "fr";
                break;
            case R.id.rl_language_ja:
                nowLanguage = LocaleUtils.getLocale("ja");
                ivLanguageJa.setVisibility(View.VISIBLE);
                lang = "ja";
                break;
            case R.id.rl_language_ko:
                nowLanguage = LocaleUtils.getLocale("ko");
                ivLanguageKo.setVisibility(View.VISIBLE);
                lang = "ko";
                break;
            // For an unknown id, every mark stays hidden and "default" is still written.
            default:
                break;
        }

        //持久化---保存用户选择的语言类型
        MMKV.defaultMMKV().encode("com.feiyu.vcam.vcam_language ", lang);
    }

    /**
     * Gives BaseAct no presenter for this screen.
     */
    @Override
    public WebBase createPresenter() {
        return null;
    }
}
