/*
 * Drives the delivery form and the pickup point form of a logged-in merchant against the mocked
 * server. Each test seeds the dashboard, zone and pickup answers and starts HomeActivity. It then
 * opens a form, picks entries from its lists and types into its text fields. Finally it checks
 * three things: the query of the request the app sent, the latest toast, and which fragment fills
 * frame_layout. Zones always answer as North with id 3 and South with id 4.
 */
package caltaren.com.joyexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.recyclerview.widget.RecyclerView;

import caltaren.com.joyexpress.Home.Delivery.deliveryFragment;
import caltaren.com.joyexpress.Home.Drawer.pickpoint.PickupPointFragment;
import caltaren.com.joyexpress.Home.Fragment.homeFragment;
import caltaren.com.joyexpress.Home.HomeActivity;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DeliveryTest extends AppTest {

    /**
     * pickups is the raw JSON answer for getPickup.php. "[]" means the merchant has no pickup
     * point. null leaves the path unanswered, so the server replies 404.
     */
    private HomeActivity home(String pickups) {
        loggedIn();
        answers.put("mobileapi/getInfo.php", "{}");
        answers.put("mobileapi/getZone.php", "[{\"id\":\"3\",\"name\":\"North\"},{\"id\":\"4\",\"name\":\"South\"}]");
        answers.put("mobileapi/getPickup.php", pickups);
        return start(HomeActivity.class);
    }

    private View delivery(HomeActivity home) {
        // Taps the dashboard's deliver_percel button and waits until deliveryFragment replaces the
        // dashboard, then returns the form's root view.
        click(screen(home).getView(), R.id.deliver_percel);
        awaitScreen(home, deliveryFragment.class);
        return screen(home).getView();
    }

    /**
     * row is the clickable field that opens a list, list is the RecyclerView id, and pos is the
     * adapter position to tap.
     */
    private static void pick(View v, int row, int list, int pos) {
        RecyclerView rv = v.findViewById(list);
        // The adapter is only set once the zone or pickup answer arrives, so the test waits for it
        // before tapping.
        await(() -> rv.getAdapter() != null);
        click(v, row);
        assertEquals(View.VISIBLE, rv.getVisibility());
        // Measuring and laying out the list creates its row holders, which
        // findViewHolderForAdapterPosition needs; without a layout pass it finds no holder and
        // returns null.
        rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        // A tapped row hides its own list, as zoneAdapter's listener does.
        assertEquals(View.GONE, rv.getVisibility());
    }

    private static void fill(View v) {
        type(v, R.id.et_rec_name, "Ann");
        type(v, R.id.et_rec_num, "0171");
        type(v, R.id.et_rec_address, "Road 5");
        type(v, R.id.et_product_amount, "250");
        type(v, R.id.et_package_description, "Shoes");
    }

    @Test
    public void deliverAParcelSendsTheChosenZoneAndPickup() {
        answers.put("mobileapi/order/set.php", "{\"response\":\"200\"}");
        HomeActivity home = home("[{\"id\":\"9\",\"name\":\"Shop A\"}]");
        View v = delivery(home);
        // The pickup request carries the merchant id that loggedIn() stored, 7.
        assertEquals("7", request("mobileapi/getPickup.php").getRequestUrl().queryParameter("id"));
        // Position 1 is the second zone, so the form shows "South" and keeps "4" in the hidden
        // view.
        pick(v, R.id.sp_delivery_zone, R.id.recyclerview, 1);
        assertEquals("South", text(v, R.id.tv_zone));
        assertEquals("4", text(v, R.id.hidden_id));
        pick(v, R.id.sp_pickup_point, R.id.recyclerview_pickup, 0);
        assertEquals("Shop A", text(v, R.id.tv_pickuppoint));
        assertEquals("9", text(v, R.id.hidden_pickup_id));
        fill(v);
        click(v, R.id.btn_submit);

        HttpUrl u = request("mobileapi/order/set.php").getRequestUrl();
        assertEquals("7", u.queryParameter("id"));
        // The typed "250" is expected to go out as "250.00".
        assertEquals("250.00", u.queryParameter("amount"));
        assertEquals("Ann", u.queryParameter("r_name"));
        assertEquals("0171", u.queryParameter("r_number"));
        assertEquals("Road 5", u.queryParameter("address"));
        // The delivery form sends the zone by its name, not by the hidden id.
        assertEquals("South", u.queryParameter("zone"));
        assertEquals("Shop A", u.queryParameter("store"));
        assertEquals("Shoes", u.queryParameter("product"));
        await(() -> "Submitted".equals(toast()));
        // After the "Submitted" toast an alert dialog shows, and its ok button takes the merchant
        // back to the dashboard.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        alert.findViewById(R.id.ok).performClick();
        awaitScreen(home, homeFragment.class);
    }

    @Test
    public void anIncompleteOrRefusedDeliveryStaysOnTheForm() {
        // The server refuses with "500", which the form must treat as a failure.
        answers.put("mobileapi/order/set.php", "{\"response\":\"500\"}");
        HomeActivity home = home("[{\"id\":\"9\",\"name\":\"Shop A\"}]");
        View v = delivery(home);
        fill(v);
        // With no zone or pickup point chosen, the submit is refused locally with a toast and no
        // request is sent.
        click(v, R.id.btn_submit);
        assertEquals("Please Fill up the form Correctly", toast());
        settle();
        assertEquals(0, count("mobileapi/order/set.php"));

        // Two taps on the pickup field open its list and then close it again, leaving it hidden.
        click(v, R.id.sp_pickup_point);
        click(v, R.id.sp_pickup_point);
        assertEquals(View.GONE, v.findViewById(R.id.recyclerview_pickup).getVisibility());
        pick(v, R.id.sp_delivery_zone, R.id.recyclerview, 0);
        pick(v, R.id.sp_pickup_point, R.id.recyclerview_pickup, 0);
        // Emptying one text field after both picks is also enough to block the request.
        type(v, R.id.et_rec_name, "");
        click(v, R.id.btn_submit);
        settle();
        assertEquals(0, count("mobileapi/order/set.php"));

        type(v, R.id.et_rec_name, "Ann");
        click(v, R.id.btn_submit);
        // With every field set the request goes out; the "500" answer gives "Try Again" and the
        // form stays on screen.
        request("mobileapi/order/set.php");
        await(() -> "Try Again".equals(toast()));
        assertTrue(screen(home) instanceof deliveryFragment);
        // An HTTP error is refused the same way and closes the progress dialog.
        answers.remove("mobileapi/order/set.php");
        // Clears earlier toasts, so the await below sees a new "Try Again" rather than the one
        // already shown.
        ShadowToast.reset();
        click(v, R.id.btn_submit);
        await(() -> "Try Again".equals(toast()));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // btn_cancel and the form's back button each return to the dashboard; a fresh delivery()
        // reopens the form for the second check.
        click(v, R.id.btn_cancel);
        awaitScreen(home, homeFragment.class);
        click(delivery(home), R.id.back);
        awaitScreen(home, homeFragment.class);
    }

    @Test
    public void withoutAPickupPointTheDeliveryOpensThePickupForm() {
        // The empty list "[]" means the merchant has no pickup point yet.
        HomeActivity home = home("[]");
        // The merchant goes back before the empty list arrives: it no longer matters.
        late.add("mobileapi/getPickup.php");
        delivery(home);
        home.onBackPressed();
        // afterLate waits out the one-second delay, so the empty answer lands after the back
        // press; the dashboard must still be shown, not the pickup form.
        afterLate();
        assertTrue(screen(home) instanceof homeFragment);

        // Once the answers arrive on time, the empty list sends the dashboard tap straight to
        // PickupPointFragment with an explaining toast.
        late.clear();
        click(screen(home).getView(), R.id.deliver_percel);
        awaitScreen(home, PickupPointFragment.class);
        assertEquals("For Create Delivery, You Need to Add Your Pickup Point", toast());
    }

    @Test
    public void anHttpErrorForTheListsLeavesTheFormsOpen() {
        // home(null) leaves getPickup.php unanswered, and removing getZone.php makes the zone list
        // fail with 404 as well.
        HomeActivity home = home(null);
        answers.remove("mobileapi/getZone.php");
        View v = delivery(home);
        settle();
        assertTrue(screen(home) instanceof deliveryFragment);
        // The failed zone answer sets no adapter, yet the delivery form stays open.
        assertNull(((RecyclerView) v.findViewById(R.id.recyclerview)).getAdapter());

        // A second HomeActivity reaches the pickup form from the drawer while the same answers
        // still fail.
        home = start(HomeActivity.class);
        drawer(home, R.id.pickup_area);
        settle();
        assertTrue(screen(home) instanceof PickupPointFragment);
    }

    @Test
    public void addAPickupPointFromTheDrawer() {
        answers.put("mobileapi/pickup/pickup.php", "{\"response\":\"200\"}");
        HomeActivity home = home("[]");
        drawer(home, R.id.pickup_area);
        awaitScreen(home, PickupPointFragment.class);
        View v = screen(home).getView();
        type(v, R.id.et_name, "Shop B");
        type(v, R.id.et_detail_address, "Road 9");
        type(v, R.id.et_contact_person, "Bob");
        type(v, R.id.et_contact_person_no, "0181");
        click(v, R.id.btn_submit);
        // Without a zone picked, the pickup form refuses with a toast and sends nothing.
        assertEquals("Please Fill Up the Fields", toast());
        settle();
        assertEquals(0, count("mobileapi/pickup/pickup.php"));

        pick(v, R.id.sp_delivery_zone, R.id.recyclerview, 1);
        assertEquals("South", text(v, R.id.tv_zone));
        click(v, R.id.btn_submit);
        HttpUrl u = request("mobileapi/pickup/pickup.php").getRequestUrl();
        assertEquals("7", u.queryParameter("id"));
        assertEquals("Shop B", u.queryParameter("name"));
        assertEquals("Bob", u.queryParameter("contact"));
        assertEquals("0181", u.queryParameter("phone"));
        // Unlike the delivery form, the pickup form sends the zone's hidden id, "4", rather than
        // its name.
        assertEquals("4", u.queryParameter("zone"));
        assertEquals("Road 9", u.queryParameter("address"));
        await(() -> "Pickup Point Added".equals(toast()));
        // On success the form shows a toast and returns to the dashboard.
        awaitScreen(home, homeFragment.class);
    }
}
