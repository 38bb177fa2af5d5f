package com.solvolor.services;

/**
 * Gives the background fix a limited time: if no location has come in by then, the updates are
 * stopped and the service ends, so the providers are not kept on for nothing.
 */
class LocationCheckTask implements Runnable {

	/** How long a first fix may take. */
	static final long CHECK_DELAY = 60 * 1000;

	final MyLocationService service;

	LocationCheckTask(MyLocationService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(CHECK_DELAY);
		} catch (InterruptedException e) {
			return;
		}
		// A fix already ended the updates itself (ServiceLocationListener).
		if (service.lastLocation == null) {
			service.stopSelf();
		}
	}
}
