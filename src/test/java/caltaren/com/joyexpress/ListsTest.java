/*
 * Drives three list screens reached from home (parcel updates, payments and transaction history)
 * against canned answers stored by path in the shared answers map. For each one it checks the
 * query parameters the app sent, the text bound into the first list row, and the search by number
 * or by date range. Screens are reached through go or open, which start a fresh HomeActivity each
 * time. Paths added to late are held back until afterLate, so a test can leave a screen before an
 * answer arrives and then check that the app still ends on the home fragment.
 */
package caltaren.com.joyexpress;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import caltaren.com.joyexpress.Home.Drawer.TransactionHistory.TransactionFragment;
import caltaren.com.joyexpress.Home.Fragment.homeFragment;
import caltaren.com.joyexpress.Home.HomeActivity;
import caltaren.com.joyexpress.Home.ParcelUpdate.parcelUpdateFragment;
import caltaren.com.joyexpress.Home.PaymentOverView.PaymentOverFragment;

import okhttp3.HttpUrl;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ListsTest extends AppTest {

    /**
     * One delivery record shared by the parcel and unpaid tests; the row checks expect amount,
     * charge and cod with " BDT" added, so "500" shows as "500 BDT", and paid "0" shows as
     * "Unpaid".
     */
    private static final String D = "{\"m_order_id\":\"M1\",\"r_name\":\"Ana\",\"r_number\":\"0171\",\"r_address\":\"Rd\","
            + "\"r_zone\":\"N\",\"store\":\"S1\",\"amount\":\"500\",\"charge\":\"60\",\"cod\":\"5\",\"status\":\"Sent\","
            + "\"order_requested_on\":\"2026-01-02\",\"requesting_time\":\"10:30\",\"paid\":\"0\"}";

    @Before
    public void home() {
        // After this login every request below is expected to carry 7 as its id query parameter.
        loggedIn();
        answers.put("mobileapi/getInfo.php", "{}");
        // The owner's name comes last: the rows must still carry it.
        late.add("mobileapi/profile/get.php");
    }

    @Test
    public void parcelUpdateListsDeliveriesAndSearchesByNumber() {
        answers.put("mobileapi/order/check.php", "[" + D + "]");
        answers.put("mobileapi/order/check_number.php", "[{\"m_order_id\":\"M9\"}]");
        // open returns only once the parcel update fragment is the current screen.
        View v = open(R.id.parcel_update, parcelUpdateFragment.class);
        assertEquals("7", query("mobileapi/order/check.php", "id"));
        shows(row(v, R.id.recyclerview), R.id.order_id, "M1", R.id.r_name, "Ana", R.id.r_number, "0171",
                R.id.r_address, "Rd", R.id.r_zone, "N", R.id.store, "S1", R.id.amount, "500 BDT",
                R.id.charge, "60 BDT", R.id.cod, "5 BDT", R.id.status, "Sent", R.id.date, "2026-01-02",
                R.id.time, "10:30");
        // The search sends check_number.php with both the merchant id and the typed number as num,
        // and its answer replaces the list, so the first row's order id changes from M1 to M9.
        type(v, R.id.et_search, "0171");
        click(v, R.id.search);
        HttpUrl url = request("mobileapi/order/check_number.php").getRequestUrl();
        assertEquals("7", url.queryParameter("id"));
        assertEquals("0171", url.queryParameter("num"));
        // The search answer lands asynchronously, so this polls; each call to row binds position 0
        // again from the current adapter.
        await(() -> "M9".equals(text(row(v, R.id.recyclerview), R.id.order_id)));
    }

    @Test
    public void paymentsListUnpaidThenPaidAndSearchByNumber() {
        answers.put("mobileapi/order/check_unpaid.php", "[" + D + "]");
        answers.put("mobileapi/order/check_paid.php", "[{\"m_order_id\":\"M2\",\"paid\":\"1\"}]");
        answers.put("mobileapi/order/check_number.php", "[{\"m_order_id\":\"M3\",\"paid\":\"1\"}]");
        View v = open(R.id.payment_details, PaymentOverFragment.class);
        assertEquals("7", query("mobileapi/order/check_unpaid.php", "id"));
        TabHost tabs = v.findViewById(R.id.tabHost);
        // The unpaid tab is shown first and its list is fetched when the screen opens;
        // check_paid.php is only expected after switching to tab index 1.
        assertEquals("Unpaid", tabs.getCurrentTabTag());
        shows(row(v, R.id.recyclerview_unpaid), R.id.order_id, "M1", R.id.r_name, "Ana", R.id.amount, "500 BDT",
                R.id.charge, "60 BDT", R.id.cod, "5 BDT", R.id.paid, "Unpaid");
        tabs.setCurrentTab(1);
        assertEquals("Paid", tabs.getCurrentTabTag());
        assertEquals("7", query("mobileapi/order/check_paid.php", "id"));
        shows(row(v, R.id.recyclerview_paid), R.id.order_id, "M2", R.id.paid, "Paid");
        type(v, R.id.et_search, "0171");
        click(v, R.id.search);
        assertEquals("0171", query("mobileapi/order/check_number.php", "num"));
        // A number search made from the paid tab still fills the unpaid list view, so M3, with
        // paid "1", appears there labelled "Paid".
        await(() -> "M3".equals(text(row(v, R.id.recyclerview_unpaid), R.id.order_id)));
        shows(row(v, R.id.recyclerview_unpaid), R.id.paid, "Paid");

        // Unpaid again, and back home before its now empty list arrives.
        answers.put("mobileapi/order/check_unpaid.php", "[]");
        late.add("mobileapi/order/check_unpaid.php");
        tabs.setCurrentTab(0);
        shown.get().onBackPressed();
        // The held empty unpaid answer is released only after the back press, and the assertion
        // shows the app is still on home once it lands.
        afterLate();
        assertEquals(homeFragment.class, screen(shown.get()).getClass());
    }

    @Test
    public void transactionsListWithOwnerNameAndSearchBetweenDates() {
        answers.put("mobileapi/profile/get.php", "[{\"ow_name\":\"Rahim\"}]");
        answers.put("mobileapi/tran/get.php", "[{\"invoiced_date\":\"2026-01-02\",\"paid\":\"500\","
                + "\"payment_status\":\"Done\",\"payment_method\":\"Bank\"}]");
        answers.put("mobileapi/tran/getWithDate.php", "[{\"paid\":\"90\"}]");
        View v = open(R.id.transaction_history, TransactionFragment.class);
        assertEquals("7", query("mobileapi/profile/get.php", "id"));
        assertEquals("7", query("mobileapi/tran/get.php", "id"));
        shows(row(v, R.id.recyclerview), R.id.payment, "Done", R.id.date, "2026-01-02", R.id.tnx, "Bank",
                R.id.amount, "500 BDT", R.id.name, "Rahim", R.id.payment_status, "Done");

        // Search opens a dialog with from and to pickers; searching with only the from date set
        // gives a toast and sends nothing.
        click(v, R.id.search);
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        pick(d, R.id.from, 1);
        // pick passes month index 1; picker months are zero-based and the text shows month plus
        // one without padding, so the result is "2026-2-5".
        assertEquals("2026-2-5", text(d, R.id.tv_from));
        click(d, R.id.search);
        assertEquals("Please Select Dates", toast());
        pick(d, R.id.to, 2);
        assertEquals("2026-3-5", text(d, R.id.tv_to));
        click(d, R.id.search);
        HttpUrl url = request("mobileapi/tran/getWithDate.php").getRequestUrl();
        assertEquals("7", url.queryParameter("id"));
        assertEquals("2026-2-5", url.queryParameter("from"));
        assertEquals("2026-3-5", url.queryParameter("to"));
        await(() -> "90 BDT".equals(text(row(v, R.id.recyclerview), R.id.amount)));
        // Only one date request was sent, because the first click with a single date was rejected.
        assertEquals(1, count("mobileapi/tran/getWithDate.php"));

        // A second search, and back home before its empty answer arrives.
        answers.put("mobileapi/tran/getWithDate.php", "[]");
        late.add("mobileapi/tran/getWithDate.php");
        click(v, R.id.search);
        d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        pick(d, R.id.from, 1);
        pick(d, R.id.to, 2);
        click(d, R.id.search);
        // The back press comes while the second date search is still held, so the empty answer
        // arrives after the screen has been left.
        shown.get().onBackPressed();
        afterLate();
        assertEquals(homeFragment.class, screen(shown.get()).getClass());
    }

    @Test
    public void anEmptyListOrAnErrorSendsEachScreenHome() {
        answers.put("mobileapi/order/check.php", "[]");
        answers.put("mobileapi/order/check_unpaid.php", "[]");
        // The parcel list arrives after the merchant switched apps; the transactions meet HTTP
        // errors.
        late.add("mobileapi/order/check.php");
        // The parcel list is released while the activity is stopped; its toast and the move home
        // are checked only after the activity is resumed.
        HomeActivity a = go(R.id.parcel_update);
        shown.pause().stop();
        afterLate();
        shown.start().resume();
        assertEquals("No Data Found!", toast());
        awaitScreen(a, homeFragment.class);
        // Payments go home on the empty unpaid list, and transactions on their failed requests;
        // each screen's toast text differs in case and punctuation and must match exactly.
        goesHome(R.id.payment_details, "No data Found");
        goesHome(R.id.transaction_history, "No History Available");
    }

    /**
     * Waits first for the exact toast text and then for the home fragment on the newly started
     * activity.
     */
    private void goesHome(int item, String message) {
        HomeActivity a = go(item);
        await(() -> message.equals(toast()));
        awaitScreen(a, homeFragment.class);
    }

    /**
     * Transaction history is reached only through the navigation drawer; every other item is a
     * view on the home fragment and is clicked there.
     */
    private static HomeActivity go(int item) {
        HomeActivity a = start(HomeActivity.class);
        if (item == R.id.transaction_history) {
            drawer(a, item);
        } else {
            click(screen(a).getView(), item);
        }
        return a;
    }

    /**
     * Returns the root view of the requested fragment once it is shown.
     */
    private static View open(int item, Class<? extends Fragment> fragment) {
        HomeActivity a = go(item);
        awaitScreen(a, fragment);
        return screen(a).getView();
    }

    /**
     * Reads one query parameter from the recorded request for the path.
     */
    private String query(String path, String name) {
        return request(path).getRequestUrl().queryParameter(name);
    }

    /**
     * Clicks the from or to button, which opens a DatePickerDialog, sets year 2026, the given
     * zero-based month and day 5, then presses OK so the app's own date listener runs.
     */
    private static void pick(View dialog, int button, int month) {
        click(dialog, button);
        DatePickerDialog p = (DatePickerDialog) ShadowDialog.getLatestDialog();
        p.updateDate(2026, month, 5);
        p.onClick(p, DialogInterface.BUTTON_POSITIVE);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View row(View root, int list) {
        RecyclerView rv = root.findViewById(list);
        await(() -> rv.getAdapter() != null);
        RecyclerView.Adapter ad = rv.getAdapter();
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, 0);
        ad.bindViewHolder(h, 0);
        return h.itemView;
    }

    /**
     * pairs must alternate a view id and its expected text and come in even number, otherwise
     * pairs[i + 1] runs past the end.
     */
    private static void shows(View row, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            assertEquals(pairs[i + 1], text(row, (Integer) pairs[i]));
        }
    }
}
