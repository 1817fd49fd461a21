package VelreLia.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Environment;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;

import com.android.internal.telephony.GsmAlphabet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SmsTest.SentSms.class)
public class SmsTest {

	/** The phone's SMS service (ShadowSmsManager), keeping every message sent, not only the last. */
	@Implements(SmsManager.class)
	public static class SentSms extends ShadowSmsManager {
		static List<String> sent = new ArrayList<String>();

		@Implementation
		protected void sendTextMessage(String to, String centre, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
			sent.add(to + " " + text);
			super.sendTextMessage(to, centre, text, sentIntent, deliveryIntent);
		}
	}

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
		out.write("; SMS settings\nACTIVE,TRUE\nID,7\nNAME,Walker\nSEND_TO,+15550001\nSEND_TO,+15550002\n");
		out.close();
		StartApp.start();
		StartApp.fix(51.5, -0.125, 30, 0);

		ButtonActions.handleCommand(-1, 1292);
		StartApp.idle(100);
		assertEquals("SMS Messaging is OFF", message());
		ButtonActions.handleCommand(-1, 1293);
		StartApp.idle(100);
		assertEquals("SMS Messaging is turned OFF", message());
		ButtonActions.handleCommand(-1, 1292);

		SentSms.sent.clear();
		ButtonActions.handleCommand(-1, 1293);
		StartApp.idle(100);
		assertEquals("SMS position Sent", message());
		assertEquals(Arrays.asList("+15550001 7sms_VelreLia,Walker,51.5000000000,-0.1250000000,30.00",
				"+15550002 7sms_VelreLia,Walker,51.5000000000,-0.1250000000,30.00"), SentSms.sent);

		// Another phone's position arrives as the system's SMS broadcast.
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] {deliverPdu("+15550003", "9sms_VelreLia,Runner,51.25,-0.5,12.0")});
		sms.putExtra("format", "3gpp");
		RuntimeEnvironment.getApplication().sendOrderedBroadcast(sms, null);
		StartApp.idle(100);
		assertEquals("SMS position Received", message());
	}
}
