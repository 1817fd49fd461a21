package VelreLia.Main;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The host's GPS status for an app that targets SDK 22: a phone still hands such an app GpsStatus
 * events, while Robolectric refuses GpsStatus listeners above SDK 30. Satellite status simulated
 * with simulateGnssStatus reaches the app's GpsStatus.Listener as GPS_EVENT_SATELLITE_STATUS.
 */
@Implements(LocationManager.class)
public class GpsStatusHost extends ShadowLocationManager {
	private final List<GpsStatus.Listener> listeners = new CopyOnWriteArrayList<GpsStatus.Listener>();
	private GnssStatus status = new GnssStatus.Builder().build();

	@Implementation
	protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
		listeners.add(listener);
		return true;
	}

	@Implementation
	protected void removeGpsStatusListener(GpsStatus.Listener listener) {
		listeners.remove(listener);
	}

	@Implementation
	protected GpsStatus getGpsStatus(GpsStatus old) {
		return GpsStatus.create(status, 0);
	}

	@Override
	public void simulateGnssStatus(GnssStatus status) {
		super.simulateGnssStatus(status);
		this.status = status;
		for (GpsStatus.Listener listener : listeners) listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
	}
}
