/*
 * Picks Japanese on the language screen and saves it. The test then checks that the choice is
 * stored in MMKV and that the app restarts at MainAct in a fresh task. A newly built language
 * screen must run in that locale, with its tick on the Japanese row.
 */
package com.telnevia.feiyucam.view.settingmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.mainmodule.MainAct;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

public class LanguageActivityTest extends SettingsTestBase {

    @Test
    public void savedLanguageIsStoredAndTheAppRestartsInIt() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        click(activity.findViewById(R.id.rl_language_ja));
        click(activity.findViewById(R.id.ib_app_language_save));
        // decodeString looks the key up as a whole string, so the trailing space is part of the
        // key.
        assertEquals("ja", MMKV.defaultMMKV().decodeString("com.feiyu.vcam.vcam_language "));
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainAct.class.getName(), restart.getComponent().getClassName());
        // The flags must be exactly these two, so the restart clears the old task stack instead of
        // stacking MainAct on top of it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());

        LanguageActivity reopened = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals(new Locale("ja"), reopened.getResources().getConfiguration().getLocales().get(0));
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.iv_language_ja).getVisibility());
        assertEquals(View.INVISIBLE, reopened.findViewById(R.id.iv_language_system).getVisibility());
    }
}
