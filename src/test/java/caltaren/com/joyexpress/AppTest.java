package caltaren.com.joyexpress;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app on Robolectric against a MockWebServer playing the server: each test puts the JSON
 * that a path answers into {@link #answers}, and reads back what the app sent from {@link #sent}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final MockWebServer server = new MockWebServer();
    protected final Map<String, String> answers = new HashMap<>();
    protected final List<RecordedRequest> sent = new ArrayList<>();
    /** Paths whose answer comes a second late. */
    protected final Set<String> late = new HashSet<>();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (sent) {
                    sent.add(request);
                }
                String path = request.getRequestUrl().encodedPath().replace("/joy_express/", "");
                String body = answers.get(path);
                return body == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setBody(body).setBodyDelay(late.contains(path) ? 1 : 0, TimeUnit.SECONDS);
            }
        });
        server.start();
        System.setProperty("joyexpress.url", server.url("/joy_express/").toString());
        // The host creates the manifest's providers; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class, "caltaren.com.joyexpress.com.squareup.picasso");
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected static SharedPreferences pref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    /** A merchant who logged in earlier, as LoginFragment leaves the preferences. */
    protected static void loggedIn() {
        pref().edit().putString("log", "yes").putString("userId", "7").apply();
    }

    /** The activity that {@link #start} started, to send it to the background or destroy it. */
    protected static ActivityController<? extends Activity> shown;

    protected static <A extends Activity> A start(Class<A> activity) {
        ActivityController<A> c = Robolectric.buildActivity(activity).setup();
        shown = c;
        settle();
        return c.get();
    }

    /** Waits out the late answers, then runs the main looper. */
    protected static void afterLate() {
        for (int i = 0; i < 100; i++) {
            sleep();
        }
        settle();
    }

    /** Runs the main looper until the app's pending answers have arrived. */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected static Fragment screen(Activity activity) {
        return ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    protected static void awaitScreen(Activity activity, Class<? extends Fragment> fragment) {
        await(() -> fragment.isInstance(screen(activity)));
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens a drawer item as a user's tap does. */
    protected static void drawer(Activity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav)).getMenu().performIdentifierAction(item, 0);
        settle();
    }

    /** The request the app sent to a path, e.g. "mobileapi/auth/login.php". */
    protected RecordedRequest request(String path) {
        await(() -> count(path) > 0);
        return sentTo(path).get(0);
    }

    /** How many requests the app sent to a path. */
    protected int count(String path) {
        return sentTo(path).size();
    }

    private List<RecordedRequest> sentTo(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        synchronized (sent) {
            for (RecordedRequest r : sent) {
                if (r.getRequestUrl().encodedPath().equals("/joy_express/" + path)) {
                    found.add(r);
                }
            }
        }
        return found;
    }
}
