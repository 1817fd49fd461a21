/*
 * An edit form for one route waypoint, opened from rt2List with the waypoint index in extra "0"
 * and the list row in extra "1". It translates its labels and buttons, then fills the route name,
 * waypoint name, latitude and longitude fields from cLib. Coordinates are shown as degrees and
 * decimal minutes. RouteWpSaveListener handles saving and RouteWpCancelListener handles
 * cancelling.
 */
package VelreLia.Main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class rt2WpEdit extends Activity
{
EditText nameField,wpNameField,latField,lonField;
/**
 * Both indexes stay -1 when the intent carries no extras.
 */
int wpIndex = -1;
int routeIndex = -1;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	super.onCreate(savedInstanceState);
	setContentView(R.layout.rt2wpedit);
	Bundle i = getIntent().getExtras();
    if (i != null)
	  {
	  wpIndex = i.getInt("0");
	  routeIndex = i.getInt("1");
	  }
   	setTitle(Localization.translate((String)getTitle()));
	TextView w = (TextView) findViewById(R.id.rt2_name_label);
    CharSequence t = w.getText();
    w.setText(Localization.translate((String)t));	
	w = (TextView) findViewById(R.id.rt2_wp_label);
    t = w.getText();
    w.setText(Localization.translate((String)t));	
	w = (TextView) findViewById(R.id.rt2_wp_label_lat);
    t = w.getText();
    w.setText(Localization.translate((String)t));	
	w = (TextView) findViewById(R.id.rt2_wp_label_lon);
    t = w.getText();
    w.setText(Localization.translate((String)t));	
    Button b = (Button) findViewById(R.id.rt2_wp_save);
    t = b.getText();
    b.setText(Localization.translate((String)t));	
    Button c = (Button) findViewById(R.id.rt2_wp_cancel);
    t = c.getText();
    c.setText(Localization.translate((String)t));	
	    
	nameField = (EditText)findViewById(R.id.rt2_name);
	nameField.setText(cLib.rtGetRouteName());
    wpNameField = (EditText)findViewById(R.id.rt2_wp_name);
    // The name and both coordinates are read for wpIndex; routeIndex is only stored.
    wpNameField.setText(cLib.rtGetWpName(wpIndex));
   	double dlat = cLib.rtGetRouteWpLat(wpIndex);
	double dlon = cLib.rtGetRouteWpLon(wpIndex);	
    // English symbols keep the decimal point a dot whatever the device locale.
    DecimalFormat D = new DecimalFormat("00", new DecimalFormatSymbols(Locale.ENGLISH));
	DecimalFormat MM = new DecimalFormat("00.0000", new DecimalFormatSymbols(Locale.ENGLISH) );
	// degrees and decimal minutes
	String slat = D.format(Math.floor(Math.abs(dlat)) * Math.signum(dlat)) + " " + MM.format((Math.abs(dlat) - Math.floor(Math.abs(dlat))) * 60) ;
	String slon = D.format(Math.floor(Math.abs(dlon)) * Math.signum(dlon)) + " " + MM.format((Math.abs(dlon) - Math.floor(Math.abs(dlon))) * 60) ;
	latField = (EditText)findViewById(R.id.rt2_wp_lat);
	latField.setText(slat);
	lonField = (EditText)findViewById(R.id.rt2_wp_lon);
	lonField.setText(slon);
		
	((Button) findViewById(R.id.rt2_wp_save)).setOnClickListener(new RouteWpSaveListener(this));
	((Button) findViewById(R.id.rt2_wp_cancel)).setOnClickListener(new RouteWpCancelListener(this));
	}

}
