/*
 * Shows one setting, the altitude geoid fix: onCreate translates the title and checkbox label,
 * shows the current value and passes clicks to GpsCheckListener, and settings are saved on stop
 * and again on destroy.
 */
package VelreLia.Main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

public class cfg_gps extends Activity {

      
   @Override
   public void onStop() {
	  super.onStop();
	  AppController.saveSettings();
	  AppController.saveExtraSettings();
   }

   @Override
   public void onDestroy() {
	  super.onDestroy();
	  AppController.saveSettings();
	  AppController.saveExtraSettings();
   }

	//============================================================================
    @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.cfg_gps);
      
      // translate labels
      setTitle(Localization.translate((String) this.getTitle()));
      
      CheckBox geoidFixBox = (CheckBox) findViewById(R.id.cfg_doAltitudeGeoidFix);
	  geoidFixBox.setText(Localization.translate((String) geoidFixBox.getText())); 
	  // toggle flips the layout's initial state, so this shows checked only if the layout leaves
	  // the box unchecked.
	  if (AppSettings.altitudeGeoidFix) { geoidFixBox.toggle();   } // Is vertical datum offset correction set?
	  
	  geoidFixBox.setOnClickListener(new GpsCheckListener(this));
     
   } // onCreate
    
} // class cfg_gps
