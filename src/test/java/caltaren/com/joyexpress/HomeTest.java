/*
 * Checks the logged-in home screens against the mocked server: the dashboard figures and their
 * swipe refresh, the drawer opening and closing, the drawer's chat, log-out and contact items, and
 * the profile screen. Each test starts HomeActivity through home(). That marks the merchant as
 * logged in with id 7 and answers getInfo.php from the INFO template.
 */
package caltaren.com.joyexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import caltaren.com.joyexpress.Home.Drawer.ContactUs.contactFragment;
import caltaren.com.joyexpress.Home.Fragment.homeFragment;
import caltaren.com.joyexpress.Home.HomeActivity;
import caltaren.com.joyexpress.Home.profile.ProfileFragment;
import caltaren.com.joyexpress.Splash.SplashActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;

public class HomeTest extends AppTest {

    /**
     * A getInfo answer with two %s holes, for amount and pending, so a test can change them
     * between loads; every other figure is fixed.
     */
    private static final String INFO = "{\"amount\":\"%s\",\"charge\":\"20\",\"service\":\"30\",\"cod\":\"40\","
            + "\"complete\":\"5\",\"pending\":\"%s\",\"total\":\"9\",\"cancel\":\"1\",\"pabe\":\"500\","
            + "\"paid\":\"300\",\"due\":\"200\",\"returned\":\"2\"}";

    private HomeActivity home() {
        loggedIn();
        // pending is filled with "", and the dashboard is expected to show "0" for it.
        answers.put("mobileapi/getInfo.php", String.format(INFO, "100", ""));
        return start(HomeActivity.class);
    }

    /** Robolectric does not draw, so the drawer's slide runs through computeScroll() frame by frame. */
    private static void frames(View drawer) {
        // Forty frames of 20 ms give the slide 800 ms of main-looper time before settle() runs
        // whatever is left.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        settle();
    }

    @Test
    public void dashboardShowsTheFiguresRefreshesAndTogglesTheDrawer() throws Exception {
        HomeActivity home = home();
        View v = screen(home).getView();
        assertEquals("7", request("mobileapi/getInfo.php").getRequestUrl().queryParameter("id"));
        await(() -> text(v, R.id.amount).equals("100 BDT"));
        // ids and shown pair by index: each view must show the string at the same position. For
        // example, R.id.charge shows "20 BDT" from charge "20", and R.id.m_total shows "500" from
        // pabe. The money figures gain " BDT"; the counts do not.
        int[] ids = {R.id.charge, R.id.tv_total_service_charge, R.id.cod, R.id.complete_delivery, R.id.total_pending,
                R.id.total_delivery, R.id.cancel, R.id.m_total, R.id.m_paid, R.id.m_due, R.id.returned};
        String[] shown = {"20 BDT", "30 BDT", "40 BDT", "5", "0", "9", "1", "500", "300", "200", "2"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(v, ids[i]));
        }

        answers.put("mobileapi/getInfo.php", String.format(INFO, "150", "3"));
        SwipeRefreshLayout refresh = v.findViewById(R.id.refresh);
        refresh.setRefreshing(true);
        // The refresh listener is read by reflection from the private mListener field and called
        // directly, in place of a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        await(() -> text(v, R.id.amount).equals("150 BDT"));
        assertEquals("3", text(v, R.id.total_pending));
        assertFalse(refresh.isRefreshing());
        // Two requests in all, the first load and this refresh, so the refresh caused exactly one
        // call.
        assertEquals(2, sent.size());

        // An HTTP error stops the spinner and keeps the figures.
        answers.remove("mobileapi/getInfo.php");
        // With the answer removed, getInfo.php now returns 404.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        await(() -> "Please Try Again".equals(toast()));
        assertFalse(refresh.isRefreshing());
        // The failed refresh leaves the earlier "150 BDT" in place.
        assertEquals("150 BDT", text(v, R.id.amount));

        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        // The same drawerButton opens the drawer and then closes it; frames() lets each slide
        // finish before the check.
        click(v, R.id.drawerButton);
        frames(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        click(v, R.id.drawerButton);
        frames(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void drawerItemsChatLogOutAndOpenContact() {
        HomeActivity home = home();
        drawer(home, R.id.liveChat);
        // The chat item starts an ACTION_VIEW intent for a web page instead of swapping a
        // fragment.
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("http://m.me/SamplePage/", chat.getDataString());

        drawer(home, R.id.logout);
        // Logging out writes "no" to "log", so SplashActivity, started next, shows the login
        // screen rather than moving on to HomeActivity.
        assertEquals("no", pref().getString("log", ""));
        assertEquals(SplashActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The contact item swaps contactFragment into frame_layout.
        drawer(home, R.id.contact_us);
        awaitScreen(home, contactFragment.class);
    }

    @Test
    public void profileShowsTheMerchantAndGoesBack() {
        answers.put("mobileapi/profile/get.php", "[{\"bu_name\":\"Shop\",\"bu_address\":\"Road 1\",\"ow_name\":\"Ana\","
                + "\"ow_phone\":\"5550100\",\"profile_image\":\"a.png\"}]");
        HomeActivity home = home();
        drawer(home, R.id.profile);
        awaitScreen(home, ProfileFragment.class);
        View v = screen(home).getView();
        assertEquals("7", request("mobileapi/profile/get.php").getRequestUrl().queryParameter("id"));
        await(() -> text(v, R.id.merchant_name).equals("Ana"));
        assertEquals("5550100", text(v, R.id.merchant_number));
        assertEquals("Shop", text(v, R.id.business_name));
        assertEquals("Road 1", text(v, R.id.business_address));
        // merchant_id joins the stored user id, an underscore and the phone number: "7" and
        // "5550100" give "7_5550100".
        assertEquals("7_5550100", text(v, R.id.merchant_id));
        // profile_image must hold a drawable once the profile answer has been applied.
        assertNotNull(((ImageView) v.findViewById(R.id.profile_image)).getDrawable());
        // The profile screen also stores the owner name under "username" in MyPref.
        assertEquals("Ana", pref().getString("username", ""));

        click(v, R.id.back);
        awaitScreen(home, homeFragment.class);
    }
}
