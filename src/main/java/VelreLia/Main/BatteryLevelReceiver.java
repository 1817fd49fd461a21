/*
 * Receives broadcasts and copies their integer "level" extra into the shared AppState.batteryLevel
 * field, using 0 when the intent carries no such extra.
 */
package VelreLia.Main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BatteryLevelReceiver extends BroadcastReceiver
{
	// Main parent.
	final Main activity;

	// Initialize.
	BatteryLevelReceiver(final Main activity)
	{

		super();
		this.activity = activity;

	}

	// Handle message broadcast.
	@Override
	public void onReceive(final Context context, final Intent intent)
	{

		// Retrieve battery level.
		AppState.batteryLevel = intent.getIntExtra("level", 0);
	}

}
