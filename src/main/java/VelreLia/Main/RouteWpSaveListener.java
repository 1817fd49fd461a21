/*
 * Writes the edited route name, waypoint name and waypoint position back to the native route, then
 * opens the route save screen and closes the editor. If parsePosition returns -777 for either
 * coordinate, the stored coordinates stay unchanged and a message is shown. The editor returns
 * result code 1 with wpIndex under key "0" and routeIndex under key "1".
 */
package VelreLia.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class RouteWpSaveListener implements View.OnClickListener {
	final rt2WpEdit editActivity;
	RouteWpSaveListener (rt2WpEdit c) {
		super();
		editActivity = c;
	}
	public void onClick(View v) {
        String name = editActivity.nameField.getText().toString();
        cLib.rtSetRouteName(name);
        String wpname = editActivity.wpNameField.getText().toString();
        cLib.rtSetWaypointName(editActivity.wpIndex,wpname);
        double llat = AppState.parsePosition(editActivity.latField.getText().toString());
        double llon = AppState.parsePosition(editActivity.lonField.getText().toString());
        if (llat != -777 && llon != -777) {
        	cLib.rtSetWaypointLatLon(editActivity.wpIndex,llat,llon);
        } else {
  		    String text = Localization.translate("Invalid Position format");
            AppState.showMessage(text);
        }
        Intent intent = new Intent(AppState.mainView.getContext(), rt2Save.class);
        AppState.mainView.getContext().startActivity(intent);
        Bundle bundle = new Bundle();
        bundle.putInt("0",editActivity.wpIndex);
        bundle.putInt("1",editActivity.routeIndex);
        Intent mIntent = new Intent();
        mIntent.putExtras(bundle);
        editActivity.setResult(1, mIntent);
        editActivity.finish();
    }

}
