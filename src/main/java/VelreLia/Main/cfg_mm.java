/*
 * Edits map display options: pointer colour and size, detailed map drawing, projection line and
 * range rings. onCreate first translates labels and sets up pointer colour, pointer size and the
 * detailed map box inside a try block, then, outside it, sets the projection line and range ring
 * boxes, shows their current numbers through AppSettings.toText, and attaches one listener object
 * per control, each given this activity. Settings and extra settings are saved on stop and again
 * on destroy.
 */
package VelreLia.Main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

public class cfg_mm extends Activity {
    /**
     * Spinner labels where position i reads "Size i+1", so AppSettings.pointerSize is used as a
     * zero-based position from 0 to 14.
     */
    private String[] pointerSizes;
    /**
     * Colour swatches and number views are kept in fields instead of locals, so they stay
     * reachable through this activity after onCreate returns.
     */
    ImageView projColorView = null;
    ImageView pointerColorView = null;
    ImageView rrColorView = null;
	
    TextView projWidthView = null;
    TextView rrNumberView = null;
    TextView rrIntervalView = null;
    TextView rrLineWidthView = null;
    
   @Override
   public void onStop() {
	  super.onStop();
	  AppController.saveSettings();
      // Saving on stop as well as on destroy keeps changes stored once the screen leaves view.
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

      // Must run before the findViewById calls below; before a layout is set, each lookup returns
      // null.
      setContentView(R.layout.cfg_mm);
      
	  // An exception anywhere in this block skips the rest of it, so pointer colour, size spinner
	  // and detailed map setup may be left undone, but the projection line and range ring setup
	  // after the catch still runs.
	  try {
		  setTitle(Localization.translate((String) this.getTitle()));
		  Button pColor = (Button) findViewById(R.id.cfg_pointercolor);
		  pColor.setText(Localization.translate((String) pColor.getText()));
		  
		  TextView tv = (TextView) findViewById(R.id.cfg_pointersize);
		  tv.setText(Localization.translate((String) tv.getText()));
		  
		  CheckBox detailedMapBox = (CheckBox) findViewById(R.id.detailed_map);
		  detailedMapBox.setText(Localization.translate((String) detailedMapBox.getText())); 
		  
		  // Set up projection line area
		  CheckBox projLineBox = (CheckBox) findViewById(R.id.cfg_showprojline);
		  projLineBox.setText(Localization.translate((String) projLineBox.getText()));
		  
	      TextView projLineWidth = (TextView) findViewById(R.id.cfg_projlinewidth);
	      projLineWidth.setText(Localization.translate((String) projLineWidth.getText()));
	      
	      Button pColorPl = (Button) findViewById(R.id.cfg_projlinecolor);
	      pColorPl.setText(Localization.translate((String) pColorPl.getText()));
		  
	      // Set up range ring area
	      CheckBox rrBox = (CheckBox) findViewById(R.id.cfg_rr_show);
	      rrBox.setText(Localization.translate((String) rrBox.getText()));
		  
	      TextView rrNumber = (TextView) findViewById(R.id.cfg_rr_number);
	      rrNumber.setText(Localization.translate((String) rrNumber.getText()));
	      
	      TextView rrInterval = (TextView) findViewById(R.id.cfg_rr_interval);
	      rrInterval.setText(Localization.translate((String) rrInterval.getText()));
	      
	      TextView rrlineWidth = (TextView) findViewById(R.id.cfg_rr_linewidth);
	      rrlineWidth.setText(Localization.translate((String) rrlineWidth.getText()));
	      
	      Button pColorRr = (Button) findViewById(R.id.cfg_rr_color);
	      pColorRr.setText(Localization.translate((String) pColorRr.getText()));
		  

		 // Pointer Color area
		  // Color button and swatch
		  pointerColorView = (ImageView) findViewById(R.id.cfg_pointercolor2);
		  pointerColorView.setBackgroundColor(AppSettings.pointerColor);
		  findViewById(R.id.cfg_pointercolor).setOnClickListener(new MmPointerColorPickListener(this));
		  
		  
		  // Pointer size area
		  pointerSizes = new String[15];
		    pointerSizes[0] = "Size 1";
		    pointerSizes[1] = "Size 2";
		    pointerSizes[2] = "Size 3";
		    pointerSizes[3] = "Size 4";
		    pointerSizes[4] = "Size 5";
		    pointerSizes[5] = "Size 6";
		    pointerSizes[6] = "Size 7";
		    pointerSizes[7] = "Size 8";
		    pointerSizes[8] = "Size 9";
		    pointerSizes[9] = "Size 10";
		    pointerSizes[10] = "Size 11";
		    pointerSizes[11] = "Size 12";
		    pointerSizes[12] = "Size 13";
		    pointerSizes[13] = "Size 14";
		    pointerSizes[14] = "Size 15";
		    
		    Spinner s2 = (Spinner) findViewById(R.id.Spinner_pointer_size);
		    ArrayAdapter spinnerArrayAdapter2 = 
		 		new ArrayAdapter(this, android.R.layout.simple_spinner_item, pointerSizes);
			 	s2.setAdapter(spinnerArrayAdapter2);
			 	// Selects the stored value as a position: a pointerSize of 4 shows "Size 5".
			 	s2.setSelection(AppSettings.pointerSize);
			 	
			 	s2.setOnItemSelectedListener(new MmSpinnerListener(this));
		    
		    // Code for support of detailed/fast map option
		    CheckBox mapBox = (CheckBox) findViewById(R.id.detailed_map);
	      mapBox.setText(Localization.translate((String) mapBox.getText()));
	      // toggle flips the layout's default, so the box shows checked only when the layout
	      // leaves it unchecked; the same holds for the projection line and range ring boxes
	      // below.
	      if (AppSettings.checkDetailedMap) { 
		        mapBox.toggle();     // Is map to be drawn in detailed mode? 
		      }
	      
	      mapBox.setOnClickListener(new MmDetailedMapCheckListener(this));

	} catch (Exception e) {
		e.printStackTrace();
	}
	
	// Looked up again outside the try block, so the projection line box gets its state and
	// listener even if the block above failed.
	CheckBox projLineBox = (CheckBox) findViewById(R.id.cfg_showprojline);
	projLineBox.setText(Localization.translate((String) projLineBox.getText()));
	if (AppSettings.showProjLine) {
		projLineBox.toggle();
	}
			
	projLineBox.setOnClickListener(new MmProjLineCheckListener(this));
	
	projWidthView = (TextView) findViewById(R.id.cfg_projlinewidth2);
	// Shows the stored width; each of its two buttons gets its own listener object.
	projWidthView.setText(AppSettings.toText(AppSettings.projWidth));
	
    findViewById(R.id.cfg_projlinewidth3).setOnClickListener(new MmProjWidthIncrementListener(this));
    findViewById(R.id.cfg_projlinewidth4).setOnClickListener(new MmProjWidthDecrementListener(this));
		
    projColorView = (ImageView) findViewById(R.id.cfg_projlinecolor2);
    projColorView.setBackgroundColor(AppSettings.projColor);
    
    // Select color button
    findViewById(R.id.cfg_projlinecolor).setOnClickListener(new MmProjColorPickListener(this));
    
    // Range rings  
    // rr show
    CheckBox cfgRrShowCbox = (CheckBox) findViewById(R.id.cfg_rr_show);
	if (AppSettings.showRangeRings) {
		cfgRrShowCbox.toggle();
	}
	cfgRrShowCbox.setOnClickListener(new MmRrShowCheckListener(this));
	
	// rr number
	rrNumberView = (TextView) findViewById(R.id.cfg_rr_number2);
	// Number, interval and line width of the range rings each show their stored value and get
	// separate listener objects for their buttons.
	rrNumberView.setText(AppSettings.toText(AppSettings.rrNumber));

	findViewById(R.id.cfg_rr_number3).setOnClickListener(new MmRrNumberIncrementListener(this));
	findViewById(R.id.cfg_rr_number4).setOnClickListener(new MmRrNumberDecrementListener(this));
	
    // rr interval
	rrIntervalView = (TextView) findViewById(R.id.cfg_rr_interval2);
	rrIntervalView.setText(AppSettings.toText(AppSettings.rrInterval));
	// Four buttons change the interval, each through its own listener.
	findViewById(R.id.cfg_rr_interval3).setOnClickListener(new MmRrIntervalStepUpTenListener(this));
	findViewById(R.id.cfg_rr_interval4).setOnClickListener(new MmRrIntervalStepDownTenListener(this));
	findViewById(R.id.cfg_rr_interval5).setOnClickListener(new MmRrIntervalStepUpHundredListener(this));
	findViewById(R.id.cfg_rr_interval6).setOnClickListener(new MmRrIntervalStepDownHundredListener(this));
	
    // rr linewidth
	rrLineWidthView = (TextView) findViewById(R.id.cfg_rr_linewidth2);
	rrLineWidthView.setText(AppSettings.toText(AppSettings.rrLineWidth));

	findViewById(R.id.cfg_rr_linewidth3).setOnClickListener(new MmRrLineWidthIncrementListener(this));
	findViewById(R.id.cfg_rr_linewidth4).setOnClickListener(new MmRrLineWidthDecrementListener(this));
	
    // rr color
    rrColorView = (ImageView) findViewById(R.id.cfg_rr_color2);
    // The swatch shows the stored ring colour; the colour button is wired to its own listener.
    rrColorView.setBackgroundColor(AppSettings.rrColor);
    // Select color button
    findViewById(R.id.cfg_rr_color).setOnClickListener(new MmRrColorPickListener(this));
} // OnCreate
     
} // cfg_mm
