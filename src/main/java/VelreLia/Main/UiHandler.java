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
		if (msg.what == 330 && AppSettings.useSemaphore)
			AppSettings.semaphore.acquire();
		if (msg.what == 331 && AppSettings.useSemaphore)
			AppSettings.semaphore.release();
		if (msg.what == 700) {
			Intent mruIntent = new Intent(AppSettings.activeView.getContext(),
					MruMapList.class);
			AppSettings.activeView.getContext().startActivity(mruIntent);
		}
		if (msg.what == 40)
			Main.scheduleRefresh();
		if (msg.what == 3) {
		}
		if (msg.what == 4)
			MainView.requestRedraw();
		if (msg.what == 5) {
			AppSettings.redrawMode = 1;
			MainView.requestRedraw();
			AppSettings.applyChanges();
		}
		if (msg.what == 1263) {
			String message;
			message = Localizer.translate(Localizer.newVersionMessage);
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					AppSettings.activeView.getContext());
			alertDialogBuilder
					.setMessage(message)
					.setCancelable(false)
					.setNegativeButton(Localizer.translate("Close"),
							new CancelClickListener2(this));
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
			((Activity) AppSettings.activeView.getContext()).openOptionsMenu();
		if (msg.what == 84) {
			WindowManager.LayoutParams layout = ((Activity) AppSettings.activeView
					.getContext()).getWindow().getAttributes();
			AppSettings.screenBrightness = layout.screenBrightness;
			AppSettings.screenBrightness = (float) (AppSettings.screenBrightness - 0.1);
			if (AppSettings.screenBrightness < 0.1)
				AppSettings.screenBrightness = 0.1f;
			layout.screenBrightness = AppSettings.screenBrightness;
			((Activity) AppSettings.activeView.getContext()).getWindow()
					.setAttributes(layout);
		}
		if (msg.what == 85) {
			WindowManager.LayoutParams layout = ((Activity) AppSettings.activeView
					.getContext()).getWindow().getAttributes();
			AppSettings.screenBrightness = layout.screenBrightness;
			AppSettings.screenBrightness = (float) (AppSettings.screenBrightness + 0.1);
			if (AppSettings.screenBrightness > 1.0)
				AppSettings.screenBrightness = 1.0f;
			layout.screenBrightness = AppSettings.screenBrightness;
			((Activity) AppSettings.activeView.getContext()).getWindow()
					.setAttributes(layout);
		}
		if (msg.what == 86) {
			WindowManager.LayoutParams layout = ((Activity) AppSettings.activeView
					.getContext()).getWindow().getAttributes();
			layout.screenBrightness = AppSettings.screenBrightness;
			((Activity) AppSettings.activeView.getContext()).getWindow()
					.setAttributes(layout);
		}
		if (msg.what == 63) {
			((Main) AppSettings.activeView.getContext())
					.setTitle(AppSettings.title);
		}
		if (msg.what == 64) {
			File file;
			file = new File(AppSettings.currentFile);
			String fileName = file.getName();
			((Main) AppSettings.activeView.getContext()).setTitle(fileName);
			AppSettings.titleFile = AppSettings.currentFile;
		}

		if (msg.what == 71) {
			if (AppSettings.checkEnabled) {
				if (cLib.SetUTM(57975) != 56656556) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							AppSettings.activeView.getContext());
					alertDialogBuilder.setTitle(Localizer
							.translate(Localizer.decodedTextOne));
					alertDialogBuilder
							.setMessage(Localizer
									.translate(Localizer.decodedTextTwo))
							.setCancelable(false)
							.setPositiveButton(
									(new VelreLia.Main.util.ColorPicker(
											new long[] { -554747191544767494L,
													5494970217154917466L }))
											.toString(),
									new ResetFlagClickListener(this));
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
