/*
 * Enters partner codes on the partner-code screen reached from settings. The codes are created on
 * the server through the REST helper, so the server-side check decides each one. An accepted code
 * is written into AppConfig's static fields and closes the screen. Unknown or inactive codes are
 * refused with a toast and leave those fields alone. Because the fields are static and outlive the
 * activity, the @After hook clears them before it ends the process.
 */
package com.main.amihear.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.main.amihear.AppScreens;
import com.main.amihear.R;
import com.main.amihear.ui.activities.PartnerCodeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.task.AppConfig;

/** Partner code: Settings, Partner code; the server's checkPartnerCodeValidity decides. */
@RunWith(RobolectricTestRunner.class)
public class PartnerCodeTest {

    @After
    public void endProcess() throws Exception {
        // A new process starts without the code this one kept in memory.
        AppConfig.partnerCode = "";
        AppConfig.partnerInfo = "";
        com.main.amihear.AppProcess.end();
    }

    /**
     * Stores a PartnerCode object under a unique code; passing active as false is how the expired
     * case is made.
     */
    private static String partnerCode(String info, boolean active) throws Exception {
        String code = Server.unique("P-");
        Server.call("POST", "classes/PartnerCode",
                new JSONObject().put("code", code).put("info", info).put("active", active));
        return code;
    }

    private static void enter(PartnerCodeActivity screen, String code) throws Exception {
        screen.binding.partnerCodeInput.setText(code);
        screen.binding.partnerCodeEnterBtn.performClick();
        // The enter button is disabled during the server check, so its being enabled again means
        // the answer is in.
        AppScreens.waitFor(() -> screen.binding.partnerCodeEnterBtn.isEnabled());
    }

    @Test
    public void knownCodeIsKeptForTheSubscriptionRegistration() throws Exception {
        String code = partnerCode("Clinic North", true);
        PartnerCodeActivity screen = Server.openFromSettings(R.string.PARTNER_CODE, PartnerCodeActivity.class);
        // Tapping enter with an empty field is refused on the screen itself, with an error on the
        // input.
        screen.binding.partnerCodeEnterBtn.performClick();
        assertEquals(screen.getString(R.string.EmptyPartnerCode), screen.binding.partnerCodeInput.getError().toString());

        enter(screen, code);
        assertEquals(code, AppConfig.partnerCode);
        assertEquals("Clinic North", AppConfig.partnerInfo);
        assertEquals(screen.getString(R.string.partnerCodeApplied), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unknownAndExpiredCodesAreRefused() throws Exception {
        PartnerCodeActivity screen = Server.openFromSettings(R.string.PARTNER_CODE, PartnerCodeActivity.class);
        String unknown = Server.unique("X-");
        enter(screen, unknown);
        assertEquals(screen.getString(R.string.InvalidPartnerCode), ShadowToast.getTextOfLatestToast());
        // After a refusal the button label returns to the enter text, ready for another try.
        assertEquals(screen.getString(R.string.enter), screen.binding.partnerCodeEnterBtn.getText().toString());

        String expired = partnerCode("Clinic South", false);
        enter(screen, expired);
        assertEquals(screen.getString(R.string.ExpiredPartnerCode), ShadowToast.getTextOfLatestToast());
        // Neither refused code reaches AppConfig, and the screen stays open until its close button
        // is tapped.
        assertNotEquals(unknown, AppConfig.partnerCode);
        assertNotEquals(expired, AppConfig.partnerCode);
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.partnerCodeCloseBtn).performClick();
        assertTrue(screen.isFinishing());
    }
}
