/*
 * Base for the app's Robolectric tests, which launch the real launcher activity and then move
 * screen to screen by replaying the intents the app starts. serve installs canned HTTP replies on
 * a lazily started JDK server, and stopServer shuts it down after each test. waitFor and
 * loadedList drain the main looper while the app's background fetches finish. The static helpers
 * read views, rows and drawables so that tests can assert on what is shown.
 */
package com.as.ecotravels;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.as.ecotravel.appinfo.ApplicationInfo;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does and follows its screens. The backend is the JDK's HTTP server on
 * 127.0.0.1:80, where stubs/hosts sends the app's host names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Stays null in tests that serve nothing; the app's requests then find no listener and fail to
	 * connect.
	 */
	protected HttpServer server;

	/**
	 * Static fields keep their values between tests in the same JVM. Without this reset, a tab
	 * chosen in one test would carry into the next test's launch.
	 */
	@Before
	public void freshProcess() {
		// A new process starts with the class's initial values.
		ApplicationInfo.tabIndex = 0;
	}

	/**
	 * A delay of 0 closes the listener at once, which frees port 80 before the next test creates
	 * its own server.
	 */
	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	/**
	 * Each path can be served only once per test; a second call with the same path makes
	 * createContext throw IllegalArgumentException.
	 */
	protected void serve(String path, String body) throws Exception {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.start();
		}
		server.createContext(path, exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// The length sent is the UTF-8 byte count rather than the character count, so
			// non-ASCII bodies are not cut short.
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
	}

	/** Starts the activity that the package manager names as the launcher. */
	protected Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The result is null when the manifest declares no launcher activity, which the assertion
		// below reports.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull("no launcher activity", intent);
		return start(intent);
	}

	/** Starts the screen that the app asked for last, as Android would. */
	protected Activity follow() throws Exception {
		Intent intent = nextStarted();
		assertNotNull("no screen was started", intent);
		return start(intent);
	}

	/**
	 * Each call removes one recorded intent, so a second call returns the next one or null when
	 * none are left.
	 */
	protected Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private Activity start(Intent intent) throws Exception {
		// Only explicit intents can be started this way; getComponent() is null for an implicit
		// intent and this line then throws.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() runs create, start, postCreate, resume and visible, so the activity is returned
		// as it would be on screen after a real start.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Polls every 20 ms for up to 15 seconds. Each round first drains the main looper, so that
	 * callbacks posted by background threads run before the check. For example, work that ends
	 * after 300 ms is seen in about the sixteenth round.
	 */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for the background work");
			}
			Thread.sleep(20);
		}
	}

	/** Waits until the screen's list has its adapter, which the fetch's callback sets. */
	protected static ListView loadedList(Activity activity, int id) throws InterruptedException {
		ListView list = (ListView) activity.findViewById(id);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	protected static String rowText(ListView list, int position, int id) {
		// The row is built fresh from the adapter with no recycled view, so the result does not
		// depend on what the list has laid out.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling runs anything the click posted, so the caller's assertions see its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static int resourceOf(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	/** The tab shows its active icon and border. */
	protected static boolean highlighted(Activity activity, int tabId, int imageId, int icon) {
		// The null check guards the call to resourceOf below; a tab without a background counts as
		// not highlighted.
		return resourceOf(((ImageView) activity.findViewById(imageId)).getDrawable()) == icon
				&& activity.findViewById(tabId).getBackground() != null
				&& resourceOf(activity.findViewById(tabId).getBackground()) == R.drawable.imageborder;
	}
}
