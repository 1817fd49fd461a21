/*
 * Drives one run of the app through its licence entry screen and its periodic licence check. The
 * test starts a new process and waits for the entry screen that opens for a result. It tries a
 * code that is too short, then a code of three five-letter groups that is refused. It cancels back
 * to the map and checks that Main stays open. It then sends message 71 to raise the check dialog,
 * confirms the dialog turns GPS following off, and advances the main looper past the expiry
 * timeout.
 */
package VelreLia.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The licence checks stay in force: the native checks refuse, and the app says so as its code does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LicenceTest {

	@Test
	public void licenceScreenRefusesACodeNagStopsFollowingAndExpiryRunsOut() {
		AppSettings.isStarting = true; // a new process
		ActivityController<Main> main = StartApp.start();
		// The entry screen is started some seconds after launch, so 3000 ms of looper time must
		// pass before the started activity can be read.
		StartApp.idle(3000);
		ShadowActivity.IntentForResult opened = shadowOf(main.get()).getNextStartedActivityForResult();
		assertEquals(datum_entry.class.getName(), opened.intent.getComponent().getClassName());

		// The screen is built from the intent Main sent, so it gets the same extras as a real
		// start.
		datum_entry entry = Robolectric.buildActivity(datum_entry.class, opened.intent).setup().get();
		((EditText) entry.findViewById(R.id.entry)).setText("A User");
		((EditText) entry.findViewById(R.id.entry2)).setText("ABCDE");
		entry.findViewById(R.id.ok).performClick();
		StartApp.idle(100);
		// Five characters fail the length check before any code check, and the answer comes
		// through the app's toast button rather than a dialog.
		assertEquals("License Code does not have correct number of characters", MainView.toastButton.getText().toString());
		((EditText) entry.findViewById(R.id.entry2)).setText("ABCDE FGHIJ KLMNO");
		entry.findViewById(R.id.ok).performClick();
		// No idle comes between the click and this read, so the refusal is decided within the
		// click itself.
		assertFalse(AppSettings.alphaAccepted);
		// The refusal's Close leaves the screen open; its cancel button returns to the map.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(entry.isFinishing());
		entry.findViewById(R.id.xxl).performClick();
		assertTrue(entry.isFinishing());
		// Main gets RESULT_CANCELED for its request and must not finish on it.
		shadowOf(main.get()).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
		assertFalse(main.get().isFinishing());

		// The periodic check (message 71, sent by the render loop) fails and its dialog stops GPS following.
		ButtonActions.handleCommand(-1, 1132);
		// Following is switched on first so that the effect of the dialog button can be seen.
		assertTrue(AppSettings.followGps);
		Main.messageHandler.sendEmptyMessage(71);
		StartApp.idle(100);
		AlertDialog nag = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(nag.isShowing());
		nag.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartApp.idle(100);
		assertFalse(AppSettings.followGps);

		assertTrue(AppSettings.expiryActive);
		// The clock moves forward by exactly expiryTimeout, which is enough for the expiry's
		// delayed work to run and clear the flag.
		shadowOf(Looper.getMainLooper()).idleFor(AppSettings.expiryTimeout, TimeUnit.MILLISECONDS);
		assertFalse(AppSettings.expiryActive);
	}
}
