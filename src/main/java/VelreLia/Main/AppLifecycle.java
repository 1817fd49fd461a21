package VelreLia.Main;

/**
 * Lets the periodic work (title refresh, GPS handling) run while a Main exists. After stop() it
 * no longer reposts itself, so nothing keeps using the destroyed Activity.
 */
class AppLifecycle {

	AppLifecycle(Main m) {
	}

	void start() {
		AppSettings.paused = false;
	}

	void stop() {
		AppSettings.paused = true;
	}
}
