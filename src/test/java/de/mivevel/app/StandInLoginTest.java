package de.mivevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import de.mivevel.core.SessionManager;
import de.mivevel.core.data.CouponManager;
import de.mivevel.core.data.NewsManager;
import de.mivevel.core.data.PrivatCardManager;
import de.mivevel.core.data.ProfileManager;
import de.mivevel.core.data.models.AppLoginResult;
import de.mivevel.core.events.LoginSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StandInLoginTest {

    @Test
    public void pageLoginLoadsTheCustomersDataFromTheStandIn() throws Exception {
        TestApp.restartIn("de_DE");
        AppLoginResult result = new Gson().fromJson(TestApp.pageLogin("anna", "bohne42"), AppLoginResult.class);
        assertTrue(result.hasPrivateCard());

        // The session checks follow the post with no looper idling, so they rely on the token
        // being stored while the post itself runs.
        EventBus.getDefault().post(new LoginSuccessEvent(result));

        assertEquals(result.getAppToken(), SessionManager.getInstance().getAppToken());
        assertTrue(SessionManager.getInstance().isLoggedIn());
        // The managers load over the network and their answers land on the main looper, so await
        // idles it until all four hold data.
        TestApp.await(() -> !ProfileManager.getInstance().getCustomerNumber().isEmpty()
                && PrivatCardManager.getInstance().getPrivatCard() != null
                && !CouponManager.getInstance().getCoupons().isEmpty()
                && NewsManager.getInstance().getNewsCount() > 0);
        assertFalse(ProfileManager.getInstance().getFullName().isEmpty());
    }

    @Test
    public void wrongPasswordGetsNoToken() throws Exception {
        TestApp.restartIn("de_DE");
        AppLoginResult result = new Gson().fromJson(TestApp.pageLogin("anna", "wrong"), AppLoginResult.class);
        // A rejected login yields JSON without a token, and no event is posted, so the session
        // stays logged out.
        assertNull(result.getAppToken());
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }
}
