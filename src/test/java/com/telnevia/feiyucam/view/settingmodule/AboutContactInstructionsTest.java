/*
 * Checks the about, contact-us and instructions screens against the test backend from
 * SettingsTestBase. The about screen must show the version, and its contact row must start
 * ContactUsActivity. The contact list is filled from a downloaded contact.json, and the
 * instructions PDF is fetched and rendered.
 */
package com.telnevia.feiyucam.view.settingmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.feiyucam.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import app.crash.MediaFileHelper;

public class AboutContactInstructionsTest extends SettingsTestBase {

    @Test
    public void aboutShowsTheVersionAndOpensTheContactList() {
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        assertEquals("v1.0.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
        click(about.findViewById(R.id.rl_about_contact_us));
        // Robolectric records the started intent instead of launching it, so the contact screen is
        // built separately below.
        assertEquals(ContactUsActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        ContactUsActivity contacts = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        RecyclerView list = contacts.findViewById(R.id.rv_contact_us);
        // The list fills only after contact.json arrives, so the test awaits two rows and then
        // checks the name in the second one.
        await(() -> list.getChildCount() == 2);
        TextView name = list.getChildAt(1).findViewById(R.id.tv_contact_name);
        assertEquals("Repairs", name.getText().toString());
        // Equal lengths show that the file the backend served was saved whole in the download
        // folder.
        assertEquals(backend.file("contact.json").length,
                new File(MediaFileHelper.getDownloadDir() + "contact.json").length());
    }

    @Test
    public void instructionsPdfIsDownloadedAndOpens() {
        InstructionsActivity activity = Robolectric.buildActivity(InstructionsActivity.class).setup().get();
        // Three pages in the PDF view confirm that the downloaded document was opened and not only
        // saved.
        await(() -> activity.pdfLoader.pdfView.getPageCount() == 3);
        assertEquals(backend.file("vcam_en_instructions.pdf").length,
                new File(MediaFileHelper.getPdfDir() + "/vcam_en_instructions.pdf").length());
    }
}
