/*
 * Turns numeric message codes from other classes and threads into UI work on the activity behind
 * AppSettings.mainView. The codes cover the wake lock, the recent-map list, finishing start-up,
 * redraws, a new-version alert, page navigation, the busy flag, the options menu, brightness, the
 * title and a native check. A message runs only the block whose code equals its what value.
 */
package VelreLia.Main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import java.io.File;

final class UiHandler extends Handler {
	
	@Override
	public void handleMessage(Message msg) {
		
		super.handleMessage(msg);
		if (AppSettings.debugFlag )
			AppSettings.logDebug("mh 1");
		// Messages 330 and 331 are ignored until uiWakeLockReady is set.
		if (msg.what == 330 && AppSettings.uiWakeLockReady)
			AppSettings.uiWakeLock.acquire();
		if (msg.what == 331 && AppSettings.uiWakeLockReady)
			AppSettings.uiWakeLock.release();
		if (msg.what == 700) {
			Intent mruIntent = new Intent(AppSettings.mainView.getContext(),
					MruMapList.class);
			AppSettings.mainView.getContext().startActivity(mruIntent);
		}
		// InitThread sends 40 after loadConfiguration, so the refresh schedule starts only once
		// the configuration has loaded.
		if (msg.what == 40) {
			Main.scheduleRefresh();
			// The options menu comes from its file, which the start-up has now put in place.
			((Activity) AppSettings.mainView.getContext()).invalidateOptionsMenu();
		}
		if (msg.what == 3) {
		}
		if (msg.what == 4)
			MainView.requestRedraw();
		// Sets redraw mode 1 before requesting the redraw, then applies pending setting changes.
		if (msg.what == 5) {
			AppSettings.redrawMode = 1;
			MainView.requestRedraw();
			AppSettings.applyChanges();
		}
		if (msg.what == 1263) {
			String message;
			message = Localization.translate(Localization.newVersionMessage);
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					AppSettings.mainView.getContext());
			alertDialogBuilder
					.setMessage(message)
					.setCancelable(false)
					.setNegativeButton(Localization.translate("Close"),
							new NewVersionCloseListener(this));
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
		if (msg.what == 6)
			MapNavigator.nextPage();
		if (msg.what == 7)
			MapNavigator.previousPage();
		if (msg.what == 8) {
			}
		if (msg.what == 50)
			AppSettings.busy = false;
		if (msg.what == 51) {
		}
		if (msg.what == 83)
			((Activity) AppSettings.mainView.getContext()).openOptionsMenu();
		// Steps brightness down by 0.1 with a floor of 0.1, so 0.15 becomes 0.1, not 0.05. The
		// window default of -1 also ends at 0.1.
		if (msg.what == 84) {
			WindowManager.LayoutParams layout = ((Activity) AppSettings.mainView
					.getContext()).getWindow().getAttributes();
			AppSettings.screenBrightness = layout.screenBrightness;
			AppSettings.screenBrightness = (float) (AppSettings.screenBrightness - 0.1);
			if (AppSettings.screenBrightness < 0.1)
				AppSettings.screenBrightness = 0.1f;
			layout.screenBrightness = AppSettings.screenBrightness;
			((Activity) AppSettings.mainView.getContext()).getWindow()
					.setAttributes(layout);
		}
		// Steps brightness up by 0.1 and caps it at 1.0, so 0.95 becomes 1.0. From the default of
		// -1, the first step gives -0.9, which still means no override.
		if (msg.what == 85) {
			WindowManager.LayoutParams layout = ((Activity) AppSettings.mainView
					.getContext()).getWindow().getAttributes();
			AppSettings.screenBrightness = layout.screenBrightness;
			AppSettings.screenBrightness = (float) (AppSettings.screenBrightness + 0.1);
			if (AppSettings.screenBrightness > 1.0)
				AppSettings.screenBrightness = 1.0f;
			layout.screenBrightness = AppSettings.screenBrightness;
			((Activity) AppSettings.mainView.getContext()).getWindow()
					.setAttributes(layout);
		}
		// Restores the stored AppSettings.brightness instead of stepping.
		if (msg.what == 86) {
			WindowManager.LayoutParams layout = ((Activity) AppSettings.mainView
					.getContext()).getWindow().getAttributes();
			layout.screenBrightness = AppSettings.brightness;
			((Activity) AppSettings.mainView.getContext()).getWindow()
					.setAttributes(layout);
		}
		if (msg.what == 63) {
			((Main) AppSettings.mainView.getContext())
					.setTitle(AppSettings.title);
		}
		// Recording titleFile stops TitleUpdateTask from setting the same title again on its next
		// tick.
		if (msg.what == 64) {
			File file;
			file = new File(AppSettings.currentMapPath);
			String fileName = file.getName();
			((Main) AppSettings.mainView.getContext()).setTitle(fileName);
			AppSettings.titleFile = AppSettings.currentMapPath;
		}

		// The non-cancelable alert is built only when checkEnabled is set and the native call does
		// not return its expected value. MainView.debugFlag is raised just before the alert is
		// shown.
		if (msg.what == 71) {
			if (AppSettings.checkEnabled) {
				if (cLib.SetUTM(57975) != 56656556) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							AppSettings.mainView.getContext());
					alertDialogBuilder.setTitle(Localization
							.translate(Localization.decodedTextOne));
					alertDialogBuilder
							.setMessage(Localization
									.translate(Localization.decodedTextTwo))
							.setCancelable(false)
							.setPositiveButton(
									(new VelreLia.Main.util.ColorPicker(
											new long[] { -554747191544767494L,
													5494970217154917466L }))
											.toString(),
									new ResetFlagClickListener(this));
					// A failure while creating or showing the alert is printed rather than thrown
					// out of the handler.
					try {
						AlertDialog alertDialog1 = alertDialogBuilder.create();
						MainView.debugFlag = true;
						alertDialog1.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (AppSettings.debugFlag)
			AppSettings.logDebug("mh 2");
	}

}
