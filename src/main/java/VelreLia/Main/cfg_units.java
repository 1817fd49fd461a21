/*
 * Settings screen for display units. onCreate translates the title and section labels and fills a
 * spinner with the position format names. It checks one radio button per group for speed,
 * distance, altitude and heading, taken from the integer codes in AppSettings. Each spinner or
 * group gets a listener built with this activity, attached after the initial state is set.
 * Settings are saved on both stop and destroy.
 */
package VelreLia.Main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

public class cfg_units extends Activity
{
   	private RadioButton kphRadio;
   	private RadioButton mphRadio;
   	private RadioButton knotsRadio;
   	private RadioButton kilometersRadio;
   	private RadioButton milesRadio;
   	private RadioButton nmMetersRadio;
	private RadioButton nmFeetRadio;
	RadioButton spareRadio;
	private RadioButton altMetersRadio;
   	private RadioButton altFeetRadio;
    private RadioButton headingTrueRadio;
   	private RadioButton headingMagneticRadio;
   	String[] positionFormats;

	@Override
	public void onStop()
	{
		super.onStop();
		// onStop saves too, since a stopped activity's process may be killed without onDestroy.
		AppController.saveSettings();
		AppController.saveExtraSettings();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		AppController.saveSettings();
		AppController.saveExtraSettings();
   	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView( R.layout.cfg_units );

		setTitle( Localization.translate(( String ) getTitle()));

    	TextView t1 = (TextView) findViewById(R.id.units_pf);
		t1.setText(Localization.translate(( String ) t1.getText()));    	

		TextView t3 = (TextView) findViewById(R.id.units_speed);
		t3.setText(Localization.translate(( String ) t3.getText()));   
    	
		TextView t8 = (TextView) findViewById(R.id.units_dist);
		t8.setText(Localization.translate(( String ) t8.getText()));      	
		
	    TextView t11 = (TextView) findViewById(R.id.units_alt);
	    t11.setText(Localization.translate(( String ) t11.getText()));

	    TextView t16 = (TextView) findViewById(R.id.units_degrees);
        t16.setText(Localization.translate(( String ) t16.getText()));		

	    // Only the first positionFormatCount names are copied, so positionFormatNames must hold at
	    // least that many entries.
	    positionFormats = new String[AppSettings.positionFormatCount];
		for (int i=0; i < AppSettings.positionFormatCount; i++)
		{
			positionFormats[i] = AppSettings.positionFormatNames[i];
		}
		 	    
	    Spinner sp = (Spinner) findViewById(R.id.Spinner_position_format);
	      
	    sp.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_item, positionFormats));
	      
	    // The index is found by name. With positionFormat 2, the name at index 2 is looked up and
	    // position 2 comes back, unless an earlier entry has the same name, in which case the
	    // first match wins. A name not in the copied list gives -1.
	    int startPosition = ((ArrayAdapter) sp.getAdapter()).getPosition(AppSettings.positionFormatNames[AppSettings.positionFormat]);
	    sp.setSelection(startPosition);
	    sp.setOnItemSelectedListener(new UnitsSpinnerListener( this ));

	    kphRadio = (RadioButton) findViewById(R.id.radio_kph);
	    mphRadio = (RadioButton) findViewById(R.id.radio_mph);
	    knotsRadio = (RadioButton) findViewById(R.id.radio_knots);
	    	
	    // Codes map to buttons as 0 kph, 1 mph and 2 knots; any other value checks none.
	    // RadioButton.toggle only ever checks, so the group shows the stored unit.
	    if (AppSettings.speedUnit == 0) kphRadio.toggle();
	    if (AppSettings.speedUnit == 1) mphRadio.toggle();
	    if (AppSettings.speedUnit == 2) knotsRadio.toggle();
	    
        RadioGroup rg = (RadioGroup) findViewById(R.id.rdbGp1);
        // The listener is attached after the toggle above, so setting the initial unit does not
        // reach it.
        rg.setOnCheckedChangeListener(new SpeedUnitListener( this ));
	     
	    kilometersRadio = (RadioButton) findViewById(R.id.radio_kilometers);
	    milesRadio = (RadioButton) findViewById(R.id.radio_miles);
	    nmMetersRadio = (RadioButton) findViewById(R.id.radio_nm_meters);
	    nmFeetRadio = (RadioButton) findViewById(R.id.radio_nm_feet);
		    
	    // Distance codes run 0 to 3: kilometers, miles, then radio_nm_meters and radio_nm_feet.
	    if (AppSettings.distanceUnit == 0) kilometersRadio.toggle();
	    if (AppSettings.distanceUnit == 1) milesRadio.toggle();
	    if (AppSettings.distanceUnit == 2) nmMetersRadio.toggle();
	    if (AppSettings.distanceUnit == 3) nmFeetRadio.toggle();
	    
	    RadioGroup rg2 = (RadioGroup) findViewById(R.id.rdbGp2);
	    rg2.setOnCheckedChangeListener(new DistanceUnitListener( this ));
	    	
	    altMetersRadio = (RadioButton) findViewById(R.id.radio_alt_meters);
	    altFeetRadio = (RadioButton) findViewById(R.id.radio_alt_feet);
	        
	    // Altitude 0 is meters and 1 is feet; any other code leaves both unchecked.
	    if (AppSettings.altitudeUnit == 0) altMetersRadio.toggle();
	    if (AppSettings.altitudeUnit == 1) altFeetRadio.toggle();
	     
	    RadioGroup rg3 = (RadioGroup) findViewById(R.id.rdbGp3);
	    rg3.setOnCheckedChangeListener(new AltitudeUnitListener( this ));	    
	    	
	    headingTrueRadio = (RadioButton) findViewById(R.id.radio_heading_true);
	    headingMagneticRadio = (RadioButton) findViewById(R.id.radio_heading_magnetic);
				    
	    // magneticMode 0 checks true heading and 1 checks magnetic. Like the other groups, its
	    // listener is attached only after this.
	    if (AppSettings.magneticMode == 0) headingTrueRadio.toggle();
	    if (AppSettings.magneticMode == 1) headingMagneticRadio.toggle();
	     
	    RadioGroup rg4 = (RadioGroup) findViewById(R.id.rdbGp4);
        rg4.setOnCheckedChangeListener(new BearingTypeListener( this ));	    
	}
}
