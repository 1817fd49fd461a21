/*
 * A screen for editing one waypoint's properties. The waypoint index and list position arrive as
 * extras "0" and "1", and the name, description, position, proximity and colors are read from cLib
 * into the form. The position is shown both as degrees with decimal minutes and as the text from
 * cLib.GetPosition, and the radio buttons choose which of the two is visible. Saving, cancelling,
 * color picking and mode switching are handed to listener classes that receive this activity.
 */
package VelreLia.Main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class wpEdit extends Activity 
{
	EditText nameEdit;
	EditText latEdit;
	EditText lonEdit;
	EditText utmEdit;
	RadioButton latLonRadio;
	RadioButton utmRadio;
	TextView latLabel;
	TextView lonLabel;
	TextView utmLabel;
	EditText descEdit;
	EditText proximityEdit;
	
	/**
	 * These stay -1 unless extras supply them; wpList sends the waypoint index as "0" and its row
	 * position as "1".
	 */
	int wpIndex = -1;
	int listPosition = -1;
	
	int backColor;
	int foreColor;
	ImageView foreColorView = null;
	ImageView backColorView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wpnameedit);

        Bundle extras = getIntent().getExtras();
        if(extras != null) 
        {
        	wpIndex = extras.getInt("0");
        	listPosition = extras.getInt("1");
        }
        
        // Each caption's layout text is passed through Localization.translate and set back, so the
        // layout holds the untranslated keys.
        this.setTitle(Localization.translate((String)this.getTitle()));
        TextView tV = (TextView)findViewById(R.id.label);
        tV.setText(Localization.translate((String)tV.getText()));
        tV = (TextView)findViewById(R.id.wpe_label_desc);
        tV.setText(Localization.translate((String)tV.getText()));
        tV = (TextView)findViewById(R.id.wpe_label_lat);
        tV.setText(Localization.translate((String)tV.getText()));
        // The coordinate labels are kept so the mode switch below can hide or show them.
        latLabel = tV;
        tV = (TextView)findViewById(R.id.wpe_label_lon);
        tV.setText(Localization.translate((String)tV.getText()));
        lonLabel = tV;
        tV = (TextView)findViewById(R.id.wpe_label_proximity);
        tV.setText(Localization.translate((String)tV.getText()));
        tV = (TextView)findViewById(R.id.wpe_label_utm);
        tV.setText(Localization.translate((String)tV.getText()));
        utmLabel = tV;
        
        Button button = (Button)findViewById(R.id.wpe_save);
        button.setText(Localization.translate((String)button.getText()));
        
        button = (Button)findViewById(R.id.wpe_cancel);
        button.setText(Localization.translate((String)button.getText()));
   
        nameEdit = (EditText)findViewById(R.id.wpe_name);  
        // Name and description come from cLib by waypoint index; with no extras that index is -1.
        nameEdit.setText(cLib.wpGetName(wpIndex));
        
        descEdit = (EditText)findViewById(R.id.wpe_desc);  
        descEdit.setText(cLib.wpGetDescription(wpIndex));
        
        double lat = cLib.wpGetLat(wpIndex);
        double lon = cLib.wpGetLon(wpIndex);
        
        // English symbols force a '.' decimal separator whatever the device locale is.
        DecimalFormat decFormat = new DecimalFormat("00", new DecimalFormatSymbols(Locale.ENGLISH));
        DecimalFormat degMinFormat = new DecimalFormat("00.0000", new DecimalFormatSymbols(Locale.ENGLISH));
        
        String newValue;
        
	      // Degrees followed by decimal minutes
	      double lsign = Math.signum(lat);
	      // The absolute value is split into whole degrees and minutes, e.g. 48.5 gives 48 degrees
	      // and 0.5*60 = 30 minutes, shown as "48 30.0000".
	      double lfraction = Math.abs(lat);
	      int ldeg = (int)Math.floor(lfraction);
	      lfraction -= ldeg;
	      lfraction *= 60;
	      
	      // The sign is applied to the degrees only, e.g. -48.5 shows as "-48 30.0000".
	      newValue = decFormat.format(lsign * ldeg)+" "+degMinFormat.format(lfraction);
	        
	      latEdit = (EditText)findViewById(R.id.wpe_lat);  
	      latEdit.setText(newValue);
        
	      lsign = Math.signum(lon);
	      lfraction = Math.abs(lon);
	      ldeg = (int)Math.floor(lfraction);
	      lfraction -= ldeg;
	      lfraction *= 60;
	      
	      newValue = decFormat.format(lsign * ldeg)+" "+degMinFormat.format(lfraction);
	        
	      lonEdit = (EditText)findViewById(R.id.wpe_lon);  
	      lonEdit.setText(newValue);
	      
	      // The grid text is built by cLib from the same lat and lon, so both views start from one
	      // stored position.
	      newValue = cLib.GetPosition(lat, lon, 3, 4);
	        
	      utmEdit = (EditText)findViewById(R.id.wpe_utm);  
	      utmEdit.setText(newValue);
        
        proximityEdit = (EditText)findViewById(R.id.wpe_proximity);  
        proximityEdit.setText(AppState.formatDistance(cLib.wpGetProximity(wpIndex)));  
        
        foreColor = cLib.wpGetForeColor(wpIndex);
        backColor = cLib.wpGetBackColor(wpIndex);
        
	      // The clickable color views are separate from the swatch views that display the current
	      // colors, and the swatches are kept in fields.
	      foreColorView = (ImageView)findViewById(R.id.wpe_wp_fore_color2);
	      foreColorView.setBackgroundColor(foreColor);
	      findViewById(R.id.wpe_wp_fore_color).setOnClickListener(new ForeColorButtonListener(this));
	      backColorView = (ImageView)findViewById(R.id.wpe_wp_back_color2);
	      backColorView.setBackgroundColor(backColor);
          findViewById(R.id.wpe_wp_back_color).setOnClickListener(new BackColorButtonListener(this));
       
        latLonRadio = (RadioButton)findViewById(R.id.wpe_radio_latlon);
        latLonRadio.setOnClickListener(new LatLonModeListener(this));
        
        utmRadio = (RadioButton)findViewById(R.id.wpe_radio_utm);
        utmRadio.setOnClickListener(new GridModeListener(this));
        
        // Only formats 0 and 1 set a mode; any other value leaves both radios unchecked and every
        // coordinate field at its layout visibility.
        if (AppState.coordFormat == 0)
        {
        	latLonRadio.toggle();
        	utmEdit.setVisibility(View.GONE);
        	latEdit.setVisibility(View.VISIBLE);
        	lonEdit.setVisibility(View.VISIBLE);
        	latLabel.setVisibility(View.VISIBLE);
        	lonLabel.setVisibility(View.VISIBLE);
        	utmLabel.setVisibility(View.GONE);
        }
        if (AppState.coordFormat == 1)
        {
        	utmRadio.toggle();
        	utmEdit.setVisibility(View.VISIBLE);
        	latEdit.setVisibility(View.GONE);
        	lonEdit.setVisibility(View.GONE);
        	latLabel.setVisibility(View.GONE);
        	lonLabel.setVisibility(View.GONE);
        	utmLabel.setVisibility(View.VISIBLE);
        }
        
	    button = (Button)findViewById(R.id.wpe_save);  
	    button.setOnClickListener(new SaveWaypointListener(this));
	    
	    button = (Button)findViewById(R.id.wpe_cancel);
	    button.setOnClickListener(new CancelWaypointEditListener(this));
	    }
}
