package VelreLia.Main;

import android.content.DialogInterface;

final class ResetValueClickListener implements DialogInterface.OnClickListener
{

	// Statistic to reset.
	final int action;

	// Initialize.
	ResetValueClickListener(final int action)
	{

		this.action = action;

	}

	// Handle button.
	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{

		switch (action)
		{
		case 112: // max speed
			AppState.maxSpeed = 0;
			break;
		case 114: // average speed
			GpsTracker.clearSpeedHistory();
			break;
		case 119: // max altitude
			AppState.maxAltitude = -777;
			break;
		case 121: // min altitude
			AppState.minAltitude = -777;
			break;
		case 128: // max acceleration
			AppState.peakShake = -777;
			break;
		case 132: // trip distance
			AppState.tripDistance = 0;
			break;
		case 135: // second trip distance
			AppState.tripDistance2 = 0;
			break;
		case 138: // third trip distance
			AppState.tripDistance3 = 0;
			break;
		case 140: // min acceleration
			AppState.troughShake = -777;
			break;
		default:
			break;
		}
		// Redraw map.
		MainView.requestRedraw();
	}
}
