/*
 * Read-only view of one contact entry, implemented by both entry classes of ContactUsDataBean so
 * that one display path can show either kind.
 */
package com.telnevia.feiyucam.model;

public interface ContactUsViewBean {

    int getIndex();

    String getName();

    String getTelephone();

    String getWorkday();

    String getTimezone();

    String getEmail();

    String getWorkhour();

    String getName_remark();

    String getTelephone_remark();

    String getLanguage();
}
