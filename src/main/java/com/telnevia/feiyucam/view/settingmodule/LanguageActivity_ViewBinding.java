/*
 * Connects LanguageActivity to its inflated layout. The constructor looks up the ten check-mark
 * images and assigns them into the activity's fields. It then finds the back button, the save
 * button and the ten language rows, keeps each in a field, and attaches a debouncing click
 * listener that forwards to onViewClicked. unbind reverses this once: it clears the target, nulls
 * the activity's image fields, and detaches and drops every listener view. A second call to unbind
 * throws.
 */
package com.telnevia.feiyucam.view.settingmodule;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;

/**
 * Owns the lookups and click listeners for one LanguageActivity instance, from construction until
 * unbind.
 */
public class LanguageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind. A null value marks the bindings as cleared.
   */
  public LanguageActivity target;

  /**
   * Each clickable view is kept so that unbind can remove its listener.
   */
  public View viewJa;

  public View viewFr;

  public View viewRu;

  public View viewTraditionalChinese;

  public View viewEnglish;

  public View viewSimplifiedChinese;

  public View viewCs;

  public View viewBack;

  public View viewSave;

  public View viewEs;

  public View viewKo;

  public View viewSystem;

  @UiThread
  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    this.target = target;

    // Fails when the id is missing or the view is not an ImageView. The quoted text names the
    // field in the resulting error.
    target.ivLanguageSystem = Utils.findRequiredViewAsType(source, R.id.iv_language_system, "field 'ivLanguageSystem'", ImageView.class);
    target.ivLanguageSimplifiedChinese = Utils.findRequiredViewAsType(source, R.id.iv_language_simplified_chinese, "field 'ivLanguageSimplifiedChinese'", ImageView.class);
    target.ivLanguageTraditionalChinese = Utils.findRequiredViewAsType(source, R.id.iv_language_traditional_chinese, "field 'ivLanguageTraditionalChinese'", ImageView.class);
    target.ivLanguageEnglish = Utils.findRequiredViewAsType(source, R.id.iv_language_english, "field 'ivLanguageEnglish'", ImageView.class);
    target.ivLanguageRU = Utils.findRequiredViewAsType(source, R.id.iv_language_ru, "field 'ivLanguageRU'", ImageView.class);
    target.ivLanguageCS = Utils.findRequiredViewAsType(source, R.id.iv_language_cs, "field 'ivLanguageCS'", ImageView.class);
    target.ivLanguageES = Utils.findRequiredViewAsType(source, R.id.iv_language_es, "field 'ivLanguageES'", ImageView.class);
    target.ivLanguageFR = Utils.findRequiredViewAsType(source, R.id.iv_language_fr, "field 'ivLanguageFR'", ImageView.class);
    target.ivLanguageJa = Utils.findRequiredViewAsType(source, R.id.iv_language_ja, "field 'ivLanguageJa'", ImageView.class);
    target.ivLanguageKo = Utils.findRequiredViewAsType(source, R.id.iv_language_ko, "field 'ivLanguageKo'", ImageView.class);
    // One local variable is reused for each clickable lookup; the field assigned just after each
    // lookup keeps the reference.
    View view;
    // Here the quoted text names the handler method for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.ib_app_language_back, "method 'onViewClicked'");
    viewBack = view;
    // The debouncing listener filters out rapid repeat clicks before calling the handler, so a
    // double tap on save does not start MainAct twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // All twelve listeners forward to the same method, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.ib_app_language_save, "method 'onViewClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The system row is bound like the others; the row id, not the listener, decides the language.
    view = Utils.findRequiredView(source, R.id.rl_language_system, "method 'onViewClicked'");
    viewSystem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_language_simplified_chinese, "method 'onViewClicked'");
    viewSimplifiedChinese = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_language_traditional_chinese, "method 'onViewClicked'");
    viewTraditionalChinese = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_language_english, "method 'onViewClicked'");
    viewEnglish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_language_ru, "method 'onViewClicked'");
    viewRu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_language_cs, "method 'onViewClicked'");
    viewCs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_language_es, "method 'onViewClicked'");
    viewEs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_language_fr, "method 'onViewClicked'");
    viewFr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_language_ja, "method 'onViewClicked'");
    viewJa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Last of the twelve clickable lookups; unbind detaches exactly these twelve.
    view = Utils.findRequiredView(source, R.id.rl_language_ko, "method 'onViewClicked'");
    viewKo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call fails at the guard above.
    this.target = null;

    // The activity's image fields are nulled so they no longer hold views from the released
    // layout.
    target.ivLanguageSystem = null;
    target.ivLanguageSimplifiedChinese = null;
    target.ivLanguageTraditionalChinese = null;
    target.ivLanguageEnglish = null;
    target.ivLanguageRU = null;
    target.ivLanguageCS = null;
    target.ivLanguageES = null;
    target.ivLanguageFR = null;
    target.ivLanguageJa = null;
    target.ivLanguageKo = null;

    // Detaching each listener stops a late click from reaching the activity after unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewSystem.setOnClickListener(null);
    viewSystem = null;
    viewSimplifiedChinese.setOnClickListener(null);
    viewSimplifiedChinese = null;
    viewTraditionalChinese.setOnClickListener(null);
    viewTraditionalChinese = null;
    viewEnglish.setOnClickListener(null);
    viewEnglish = null;
    viewRu.setOnClickListener(null);
    viewRu = null;
    viewCs.setOnClickListener(null);
    viewCs = null;
    viewEs.setOnClickListener(null);
    viewEs = null;
    viewFr.setOnClickListener(null);
    viewFr = null;
    viewJa.setOnClickListener(null);
    viewJa = null;
    viewKo.setOnClickListener(null);
    viewKo = null;
  }
}
