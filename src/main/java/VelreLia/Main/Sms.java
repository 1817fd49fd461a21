/*
 * Sends the current position as a text message to configured numbers and turns incoming messages
 * carrying the same marker into map waypoints. loadSettings reads sms_data.txt into the static
 * fields, startTimer loads them before scheduling SmsRefreshTask, and runPeriodicSend calls
 * sendPosition once nextSendTime has passed. onReceive joins the incoming parts, and
 * saveSmsWaypoint creates or moves a waypoint named after the sender's name field.
 */
package VelreLia.Main;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Timer;

// ============================================================
// Sms.java - SMS Position Broadcast & Receive
// Sends/receives GPS position via SMS messages.
// ============================================================

public class Sms extends BroadcastReceiver {
    /**
     * Filled by loadSettings; staticLock is the minimum distance from the last sent position for a
     * non-forced send, and interval is in minutes.
     */
    static boolean active = false;
    static boolean autoSend = false;
    static boolean altInDesc = false;
    static int staticLock = 25;
    static String deviceId = "";
    static String name = "xxx";
    static int interval = 10;
    /**
     * Up to 20 destination numbers; only the first sendToCount entries are used.
     */
    static String[] sendTo = new String[20];
    static int sendToCount = 0;
    static long nextSendTime = 0;
    static double lastLat = 0.0, lastLon = 0.0;

    private static Timer timer;

    // ===== Start Timer =====
    public static void startTimer() {
        // The timer starts only when the settings file was read: first run after 30 s, then every
        // 20 s, with the first send due interval minutes later, e.g. 10 gives 600000 ms.
        if (loadSettings()) {
            nextSendTime = System.currentTimeMillis() + (interval * 60 * 1000);
            timer = new Timer();
            SmsRefreshTask task = new SmsRefreshTask();
            timer.schedule(task, 30000, 20000);
        }
    }

    // ===== Periodic SMS send (called every 20 seconds) =====
    static void runPeriodicSend() {
        if (!autoSend) return;
        if (System.currentTimeMillis() >= nextSendTime) {
            // If sendPosition returns false, nextSendTime stays in the past, so the send is tried
            // again on the next tick.
            if (sendPosition(false)) {
                nextSendTime = System.currentTimeMillis() + (interval * 60 * 1000);
            }
        }
    }

    // ===== Send SMS message =====
    public static boolean sendPosition(boolean forceLock) {
        // Returns true when inactive or with no numbers, so the periodic caller still moves its
        // schedule forward; false means the position moved less than staticLock since the last
        // send, or sending threw.
        boolean sent = true;
        if (!active) return sent;

        if (sendToCount == 0) {
            AppState.showMessage(Localization.translate("SMS Position - No phone numbers to send to!"));
            return sent;
        }

        // forceLock skips the distance check; lastLat and lastLon are 0, 0 before the first send.
        if (!forceLock && cLib.CircleDistanceMeters(AppState.gpsLat, AppState.gpsLon, lastLat, lastLon) < staticLock) {
            sent = false;
            return sent;
        }

        lastLat = AppState.gpsLat;
        lastLon = AppState.gpsLon;

        // Build message: id + marker,name,lat,lon,alt
        String message = "";
        // The id is joined to the marker without a comma, so the fields are id plus marker, name,
        // latitude, longitude and altitude; e.g. an empty id and the default name give
        // "sms_VelreLia,xxx," followed by the numbers.
        message = AppState.sanitizeField(deviceId) + "sms_VelreLia";
        message = message + "," + AppState.sanitizeField(name);

        double sendLat = AppState.gpsLat;
        double sendLon = AppState.gpsLon;

        message = message + "," + AppState.sanitizeField(AppState.formatNumber(sendLat, 10));
        message = message + "," + AppState.sanitizeField(AppState.formatNumber(sendLon, 10));
        message = message + "," + AppState.sanitizeField(AppState.formatNumber(AppState.gpsAlt, 2));

        try {
            Context ctx = AppState.mainView.getContext();
            Intent intent = new Intent(ctx, Sms.class);
            // One PendingIntent is passed as the sent notification for every recipient.
            PendingIntent pi = PendingIntent.getActivity(ctx, 0, intent, 0);
            SmsManager smsManager = SmsManager.getDefault();
            for (int i = 0; i < sendToCount; i++) {
                smsManager.sendTextMessage(sendTo[i], null, message, pi, null);
            }
            AppState.showMessage(Localization.translate("SMS position Sent"));
        } catch (Exception e) {
            sent = false;
        }
        return sent;
    }

    // ===== Load Settings from sms_data.txt =====
    public static boolean loadSettings() {
        boolean resultOk = false;
        String sLine = new String();
        // Only deviceId, active, autoSend and sendToCount are reset before reading; altInDesc,
        // name, interval and staticLock keep earlier values when the file leaves them out.
        deviceId = "";
        active = false;
        autoSend = false;
        sendToCount = 0;

        if (AppState.fileExists(AppState.dataFilesDir + "/sms_data.txt")) {
            try {
                FileInputStream fstream = new FileInputStream(AppState.dataFilesDir + "/sms_data.txt");
                BufferedInputStream bufferedstream = new BufferedInputStream(fstream);
                DataInputStream myInput = new DataInputStream(bufferedstream);

                while (myInput.available() != 0) {
                    sLine = myInput.readLine().trim();
                    // Blank lines and lines starting with ";" are skipped; keywords and TRUE
                    // values are matched case-insensitively by upper-casing.
                    if (sLine.length() != 0 && !sLine.substring(0, 1).equals(";")) {
                        String sWord = AppState.getField(sLine, 1, "").toUpperCase();
                        if (sWord.equals("ACTIVE"))
                            if (AppState.getField(sLine, 2, "xxx").toUpperCase().equals("TRUE"))
                                active = true;
                        if (sWord.equals("AUTO_SEND"))
                            if (AppState.getField(sLine, 2, "xxx").toUpperCase().equals("TRUE"))
                                autoSend = true;
                        if (sWord.equals("ALT_IN_DESC"))
                            if (AppState.getField(sLine, 2, "xxx").toUpperCase().equals("TRUE"))
                                altInDesc = true;
                        if (sWord.equals("ID"))
                            deviceId = AppState.getField(sLine, 2, "");
                        if (sWord.equals("NAME"))
                            name = AppState.getField(sLine, 2, "xxx");
                        if (sWord.equals("INTERVAL"))
                            interval = AppState.strToInt(AppState.getField(sLine, 2, "10"));
                        if (sWord.equals("STATIC_LOCK"))
                            staticLock = AppState.strToInt(AppState.getField(sLine, 2, "25"));
                        if (sWord.equals("SEND_TO")) {
                            // SEND_TO lines beyond the 20th are ignored.
                            if (sendToCount < 20) {
                                sendTo[sendToCount] = AppState.getField(sLine, 2, "");
                                sendToCount++;
                            }
                        }
                    }
                }
                fstream.close();
                bufferedstream.close();
                myInput.close();
                // resultOk becomes true only after the whole file was read without an IOException;
                // a missing file gives false.
                resultOk = true;
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return resultOk;
    }

    // ===== Save SMS waypoint when received =====
    public static void saveSmsWaypoint(String message) {
        String wpName = "";
        // Field positions 2 to 5 match the name, latitude, longitude and altitude written by
        // sendPosition; missing numbers default to 0.
        wpName = "(sms) " + AppState.getField(message, 2, "xxx");
        double lat = AppState.strToDouble(AppState.getField(message, 3, "0"));
        double lon = AppState.strToDouble(AppState.getField(message, 4, "0"));
        double alt = AppState.strToDouble(AppState.getField(message, 5, "0"));

        // Convert to map datum
        double mapLat = cLib.latWGS842Map(lat, lon);
        double mapLon = cLib.lonWGS842Map(lat, lon);

        // A waypoint with the same name is reused, so repeated messages from one sender move it
        // rather than add new ones; creation happens only when the lookup returns -1.
        int wpId = cLib.wpGetWpNumberFromName(wpName);
        if (wpId == -1) {
            wpId = cLib.createWaypoint(mapLat, mapLon, alt, AppState.waypointSymbol);
            cLib.wpSetWaypointName(wpId, wpName);
        }
        if (wpId > -1) {
            if (altInDesc) {
                // Remove existing altitude info from description
                String desc = cLib.wpGetDescription(wpId);
                // A leading "(Alt = ...) " prefix is cut through the closing bracket and the
                // following space; e.g. "(Alt = 120) hut" becomes "hut" and then gets the new
                // altitude prefix.
                int pos = desc.indexOf("(Alt = ");
                if (pos == 0) {
                    pos = desc.indexOf(")");
                    desc = desc.substring(pos + 2);
                }
                desc = "(Alt = " + AppState.formatNumber(alt, 0) + ") " + desc;
                cLib.wpSetWaypointDescription(wpId, desc);
            }
            cLib.wpSetWaypointLatLon(wpId, mapLat, mapLon);
        }
        AppState.refreshMap();
    }

    // ===== BroadcastReceiver for incoming SMS =====
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!active) return;

        Bundle bundle = intent.getExtras();
        SmsMessage[] msgs = null;
        String str = "";

        // Each PDU adds "SMS from <address> :<body>" and a newline, so the marker check covers all
        // parts together.
        if (bundle != null) {
            Object[] pdus = (Object[]) bundle.get("pdus");
            msgs = new SmsMessage[pdus.length];
            for (int i = 0; i < msgs.length; i++) {
                msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                str = str + "SMS from " + msgs[i].getOriginatingAddress();
                str = str + " :";
                str = str + msgs[i].getMessageBody().toString();
                str = str + "\n";
            }
            if (str.indexOf("sms_VelreLia") > -1) {
                // Aborting keeps lower-priority receivers of this ordered broadcast from getting
                // the marked message.
                this.abortBroadcast();
                AppState.showMessage(Localization.translate("SMS position Received"));
                saveSmsWaypoint(str);
            }
        }
    }
}
