/*
 * Drives the guide screen in Robolectric. It checks that the pager holds three pages and that a
 * tap on the first page neither starts a screen nor finishes the guide. After a jump to the third
 * page, a tap starts MainAct and finishes the guide.
 */
package com.telnevia.feiyucam.view.guidemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.telnevia.feiyucam.ScreenTestBase;
import com.telnevia.feiyucam.adapter.ViewPagerAdapter;
import com.telnevia.feiyucam.view.mainmodule.MainAct;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The guide. */
public class GuideActTest extends ScreenTestBase {
    @Test
    public void threePagesAndATapOnTheLastOpensMain() {
        GuideAct guide = Robolectric.buildActivity(GuideAct.class).setup().get();
        ViewPagerAdapter pages = (ViewPagerAdapter) guide.pager.getAdapter();
        assertEquals(3, pages.getCount());

        pages.views.get(0).performClick();
        // getNextStartedActivity hands out the next recorded start and removes it, so null here
        // means the tap on page 0 started nothing.
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertFalse(guide.isFinishing());

        // Without smooth scrolling the pager is on the last page at once, so no scroll animation
        // has to run before the tap.
        guide.pager.setCurrentItem(2, false);
        pages.views.get(2).performClick();
        assertEquals(MainAct.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
