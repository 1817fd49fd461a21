/*
 * Settings screen for waypoints. onCreate translates the title and labels. It then sets the
 * waypoint colour swatch, the waypoint and name sizes, and four checkboxes for name, description,
 * proximity display and proximity checking from AppSettings. Each control gets a listener built
 * with this activity. Settings are saved on both stop and destroy.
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

public class cfg_wp extends Activity
{
	Context context;
	String defaultColor = "255,255,000,000";
	ImageView wpColorSwatch = null;
	ImageView spareSwatch1 = null;
	ImageView spareSwatch2 = null;
	ImageView spareSwatch3 = null;
	TextView wpSizeValue = null;
	TextView wpNameSizeValue = null;
	TextView spareText1 = null;
	TextView spareText2 = null;
	
	@Override
	public void onStop()
	{
		super.onStop();
		AppController.saveSettings();
		// Saving in onStop as well covers a process killed while stopped, when onDestroy is
		// skipped.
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
        
        setContentView(R.layout.cfg_wp);
        
		//translate the title
    	setTitle(Localization.translate(( String ) getTitle()));

        Button b1 = (Button) findViewById(R.id.cfg_wp_color);
        b1.setText(Localization.translate(( String ) b1.getText()));
    	
		TextView t3 = (TextView) findViewById(R.id.cfg_wp_size);
		t3.setText(Localization.translate(( String )t3.getText()));

		TextView t4 = (TextView) findViewById(R.id.cfg_wpname_size);
		t4.setText(Localization.translate(( String ) t4.getText()));

		// These four boxes are fetched again as cBox9 to cBox12 below; this pass only translates
		// their labels.
		final CheckBox cBox5 = (CheckBox) findViewById(R.id.cfg_show_wp_name);
		cBox5.setText(Localization.translate(( String ) cBox5.getText()));

		final CheckBox cBox6 = (CheckBox) findViewById(R.id.cfg_show_wp_desc);
		cBox6.setText(Localization.translate(( String ) cBox6.getText()));

		final CheckBox cBox7 = (CheckBox) findViewById(R.id.cfg_show_wp_proximity);
		cBox7.setText(Localization.translate(( String ) cBox7.getText()));

		final CheckBox cBox8 = (CheckBox) findViewById(R.id.cfg_check_wp_proximity);
		cBox8.setText(Localization.translate(( String ) cBox8.getText()));
    
    	//get the color swatch
		wpColorSwatch = (ImageView) findViewById(R.id.cfg_wp_color2);
	    // wpColor is a packed ARGB int, used as is for the swatch fill.
	    wpColorSwatch.setBackgroundColor(AppSettings.wpColor);
        View p1 = findViewById(R.id.cfg_wp_color);
        p1.setOnClickListener(new WpColorClickListener( this ));
	
 	    wpSizeValue = (TextView) findViewById(R.id.cfg_wp_size2);
 	    // wpSizeValue and wpNameSizeValue are null until set here, so anything reading them must
 	    // run after onCreate.
 	    wpSizeValue.setText(AppSettings.formatSize( AppSettings.wpSize ));
 	    View p3 = findViewById(R.id.cfg_wp_size3);
 	    p3.setOnClickListener(new WpSizeIncrementListener( this ));
 	    View p4 = findViewById(R.id.cfg_wp_size4);
 	    p4.setOnClickListener(new WpSizeDecrementListener( this ));	    

 	    wpNameSizeValue = (TextView) findViewById(R.id.cfg_wpname_size2);
 	    // Both sizes are shown through AppSettings.formatSize, next to their own increment and
 	    // decrement views.
 	    wpNameSizeValue.setText(AppSettings.formatSize( AppSettings.wpNameSize ));
 	    View p5 = findViewById(R.id.cfg_wpname_size3);
 	    p5.setOnClickListener(new WpNameSizeIncrementListener( this ));
 	    View p6 = findViewById(R.id.cfg_wpname_size4);
 	    p6.setOnClickListener(new WpNameSizeDecrementListener( this ));
 	    
		final CheckBox cBox9 = (CheckBox) findViewById(R.id.cfg_show_wp_name);
		// toggle flips the layout's state, so the box ends checked only if it began unchecked. The
		// click listener is added afterwards, and toggle does not fire it.
		if (AppSettings.showWpName == true)
		{
			cBox9.toggle();
		}	    	
		cBox9.setOnClickListener(new WpShowNameListener( this ));

		final CheckBox cBox10 = (CheckBox) findViewById(R.id.cfg_show_wp_desc);
		if (AppSettings.showWpDesc == true)
		{
			cBox10.toggle();
		}	    	
		cBox10.setOnClickListener(new WpShowDescListener( this ));

		final CheckBox cBox11 = (CheckBox) findViewById(R.id.cfg_show_wp_proximity);
		if (AppSettings.showWpProximity == true)
		{
			cBox11.toggle();
		}	    	
		cBox11.setOnClickListener(new WpShowProximityListener( this ));

		// The same toggle rule applies here; this proximity check flag is kept separately from
		// showWpProximity above.
		final CheckBox cBox12 = (CheckBox) findViewById(R.id.cfg_check_wp_proximity);
		if (AppSettings.checkWpProximity == true)
		{
			cBox12.toggle();
		}	    	
		cBox12.setOnClickListener(new WpCheckProximityListener( this ));
	}
}
