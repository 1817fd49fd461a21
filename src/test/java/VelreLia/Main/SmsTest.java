package VelreLia.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;

import com.android.internal.telephony.GsmAlphabet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmsTest {

	/** An SMS-DELIVER PDU as the radio hands it over: no centre address, sender, time stamp, GSM 7-bit text. */
	static byte[] deliverPdu(String from, String body) throws Exception {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(new byte[] {0, 0x04, (byte) (from.length() - 1)});
		pdu.write(PhoneNumberUtils.networkPortionToCalledPartyBCD(from));
		pdu.write(new byte[] {0, 0, 0x52, 0x10, 0x61, 0x21, 0x43, 0x65, 0});
		pdu.write(GsmAlphabet.stringToGsm7BitPacked(body));
		return pdu.toByteArray();
	}

	static String message() {
		return MainView.toastButton.getText().toString();
	}

	@Test
	public void positionsGoOutToEachNumberAndComeInAsWaypoints() throws Exception {
		// The user's settings file, in place before the start that reads it.
		File data = new File(Environment.getExternalStorageDirectory(), "VelreLia/Data");
		data.mkdirs();
		FileWriter out = new FileWriter(new File(data, "sms_data.txt"));
		out.write("; SMS settings\nACTIVE,TRUE\nAUTO_SEND,TRUE\nINTERVAL,0\nID,7\nNAME,Walker\nSEND_TO,+15550001\nSEND_TO,+15550002\n");
		out.close();
		AppSettings.isStarting = true; // a new process
		StartApp.start();
		StartApp.fix(51.5, -0.125, 30, 0);

		ButtonActions.handleCommand(-1, 1292);
		StartApp.idle(100);
		assertEquals("SMS Messaging is OFF", message());
		ButtonActions.handleCommand(-1, 1293);
		StartApp.idle(100);
		assertEquals("SMS Messaging is turned OFF", message());
		ButtonActions.handleCommand(-1, 1292);

		// The SMS service's shadow keeps the last message sent: the one to the last number.
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		ButtonActions.handleCommand(-1, 1293);
		StartApp.idle(100);
		assertEquals("SMS position Sent", message());
		assertEquals("+15550002", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("7sms_VelreLia,Walker,51.5000000000,-0.1250000000,30.00", sms.getLastSentTextMessageParams().getText());

		// Another phone's position arrives as the system's SMS broadcast.
		Intent received = new Intent("android.provider.Telephony.SMS_RECEIVED");
		received.putExtra("pdus", new Object[] {deliverPdu("+15550003", "9sms_VelreLia,Runner,51.25,-0.5,12.0")});
		received.putExtra("format", "3gpp");
		RuntimeEnvironment.getApplication().sendOrderedBroadcast(received, null);
		StartApp.idle(100);
		assertEquals("SMS position Received", message());
		int wp = cLib.wpGetWpNumberFromName("(sms) Runner");
		assertTrue(wp > -1);
		assertEquals(cLib.latWGS842Map(51.25, -0.5), cLib.wpGetLat(wp), 1e-9);

		// The auto-send timer (first run 30 s after the start, then every 20 s) sends once the position has moved.
		sms.clearLastSentTextMessageParams();
		StartApp.fix(51.51, -0.125, 30, 0);
		for (int i = 0; i < 60 && sms.getLastSentTextMessageParams() == null; i++) StartApp.idle(1000);
		assertEquals("7sms_VelreLia,Walker,51.5100000000,-0.1250000000,30.00", sms.getLastSentTextMessageParams().getText());

		// Without numbers in the file, sending says so.
		out = new FileWriter(new File(data, "sms_data.txt"));
		out.write("ACTIVE,TRUE\n");
		out.close();
		AppSettings.isStarting = true;
		StartApp.start();
		ButtonActions.handleCommand(-1, 1293);
		StartApp.idle(100);
		assertEquals("SMS Position - No phone numbers to send to!", message());

		// A number the SMS service refuses: the send reads as failed, and "Sent" is not shown.
		out = new FileWriter(new File(data, "sms_data.txt"));
		out.write("ACTIVE,TRUE\nSEND_TO,\n");
		out.close();
		Sms.loadSettings();
		assertFalse(Sms.sendPosition(true));
		StartApp.idle(100);
		assertFalse(message().equals("SMS position Sent"));
	}
}
