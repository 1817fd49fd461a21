/*
 * Settings screen for the track tail and track logging. onCreate translates the title and labels.
 * It then loads the tail colour, tail width, tail and log-to-file flags, and the trackLineRf value
 * from AppSettings, attaching a listener built with this activity to each control. Settings are
 * saved on both stop and destroy.
 */
package VelreLia.Main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class cfg_tracks extends Activity
{
	Context context;
	private String[] unusedEntries;
	String defaultColor = "255,255,000,000";
	TextView trackLineRfValue = null;
	TextView trackTailWidthValue = null;
	ImageView trackTailColorSwatch = null;

	@Override
	public void onStop()
	{
		super.onStop();
		// Saving here too covers a process killed after stop, when onDestroy never runs.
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
		
       	setContentView(R.layout.cfg_tracks);
       	//translate the title
       	setTitle( Localization.translate(( String ) getTitle() ));		

       	// This box is re-fetched as cBox3 below to set its state; this pass only translates
       	// labels.
       	final CheckBox cBox2 = (CheckBox) findViewById( R.id.cfg_show_Track_tail );
       	cBox2.setText( Localization.translate(( String ) cBox2.getText() ));
       	

       	Button b2 = ( Button ) findViewById( R.id.cfg_tracktail_color );
       	b2.setText( Localization.translate(( String ) b2.getText() ));

       	TextView t4 = ( TextView ) findViewById( R.id.cfg_tt_width );
       	t4.setText( Localization.translate(( String ) t4.getText() ));

       	final CheckBox cBox6 = ( CheckBox ) findViewById( R.id.cfg_log_track_2_file );
       	cBox6.setText( Localization.translate(( String ) cBox6.getText() ));       	

       	TextView t7 = ( TextView ) findViewById( R.id.cfg_tracklinerf );
       	t7.setText( Localization.translate(( String ) t7.getText() ));  

				
      	//get the color swatch
   	    trackTailColorSwatch = (ImageView) findViewById( R.id.cfg_tracktail_color2 );
	    // The stored colour is a packed ARGB int used directly as the swatch background.
	    trackTailColorSwatch.setBackgroundColor( AppSettings.trackTailColor );
        View pE = findViewById( R.id.cfg_tracktail_color );
        pE.setOnClickListener(new TracksColorPickListener( this ));	    

 	    final CheckBox cBox3 = ( CheckBox ) findViewById( R.id.cfg_show_Track_tail );
	    // toggle flips the layout's state, so this gives checked only if the box starts unchecked.
	    // The listener is attached only afterwards.
	    if ( AppSettings.showTrackTail == true )
	    {
	     	cBox3.toggle();
	    }	    	
	    cBox3.setOnClickListener( new TracksTailCheckListener( this ));

	    trackTailWidthValue = (TextView) findViewById( R.id.cfg_tt_width2 );
	    // trackTailWidthValue and trackLineRfValue stay null until these assignments, so anything
	    // reading them must run after onCreate.
	    trackTailWidthValue.setText( AppSettings.formatSize( AppSettings.trackTailWidth ));
	    View pF = findViewById( R.id.cfg_tt_width3 );
	    pF.setOnClickListener( new TracksTailWidthIncrementListener( this ));
	    View pG = findViewById( R.id.cfg_tt_width4 );
	    pG.setOnClickListener( new TracksTailWidthDecrementListener( this ));	    

	    final CheckBox cBox7 = ( CheckBox ) findViewById( R.id.cfg_log_track_2_file );
	    // The same toggle rule applies to the log-to-file box, first fetched above as cBox6.
	    if ( AppSettings.logTrackToFile == true )
	    {
	       	cBox7.toggle();
	    }	    	
	    cBox7.setOnClickListener( new TracksLogCheckListener( this ));

	    trackLineRfValue = (TextView) findViewById( R.id.cfg_tracklinerf2 );
	    // trackLineRf is displayed through formatSize, the same formatter used for the tail width.
	    trackLineRfValue.setText( AppSettings.formatSize( AppSettings.trackLineRf ));
	    View pK = findViewById( R.id.cfg_tracklinerf3 );
	    pK.setOnClickListener(new TracksLineRfIncrementListener( this ));
	    View pL = findViewById( R.id.cfg_tracklinerf4 );
	    pL.setOnClickListener( new TracksLineRfDecrementListener( this ));
	}
}
