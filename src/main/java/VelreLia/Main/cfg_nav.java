/*
 * Settings screen for the GPS and plain navigation lines. onCreate loads the cfg_nav layout and
 * translates the title and fixed labels in place. It then fills each control from the static
 * AppSettings values and attaches one listener per control, each handed this activity. The width
 * text views and colour swatches are stored in fields, so they stay reachable after onCreate.
 * Settings are written out in both onStop and onDestroy.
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

public class cfg_nav extends Activity
{
	Context context;
	String defaultColor = "255,255,000,000";
	ImageView gpsNavLineColorSwatch = null;
	ImageView navLineColorSwatch = null;
	ImageView spareSwatch1 = null;
	ImageView spareSwatch2 = null;
	TextView gpsNavLineWidthValue = null;
	TextView navLineWidthValue = null;
	TextView spareText1 = null;
	TextView spareText2 = null;
	
	@Override
	public void onStop()
	{
		super.onStop();
		// Saving here as well as in onDestroy matters because Android may kill a stopped
		// activity's process without calling onDestroy.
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
		setContentView(R.layout.cfg_nav);
		//translate the title
    	setTitle( Localization.translate(( String ) getTitle()));

    	// This is the same view as cBox1 below. A CheckBox is a Button, so this cast works for
    	// relabeling.
    	Button b1 = (Button) findViewById(R.id.cfg_show_gpsnavline);
		b1.setText(Localization.translate(( String )b1.getText()));    	

		TextView t3 = (TextView) findViewById(R.id.cfg_gpsnavlinewidth);
		t3.setText(Localization.translate(( String )t3.getText()));   
    	
		Button b3 = (Button) findViewById(R.id.cfg_gpsnavlinecolor);
		b3.setText(Localization.translate(( String ) b3.getText()));

		TextView t9 = (TextView) findViewById(R.id.cfg_navlinewidth);
		t9.setText(Localization.translate(( String ) t9.getText()));   
		
		Button b5 = (Button) findViewById(R.id.cfg_navlinecolor);
		b5.setText(Localization.translate(( String ) b5.getText()));

		final CheckBox cBox1 = (CheckBox) findViewById(R.id.cfg_show_gpsnavline);
		// toggle flips whatever state the layout gave the box, so the box ends up checked only if
		// the layout starts it unchecked. It runs before the listener is attached.
		if (AppSettings.showGpsNavLine == true)
		{
			cBox1.toggle();
		}	    	
	    cBox1.setOnClickListener(new NavCheckListener( this ));

	    gpsNavLineWidthValue = (TextView) findViewById(R.id.cfg_gpsnavlinewidth2);
	    // These value fields stay null until this point, so anything reading them must run after
	    // onCreate.
	    gpsNavLineWidthValue.setText(AppSettings.formatSize( AppSettings.gpsNavLineWidth ));
	    View p3 = findViewById(R.id.cfg_gpsnavlinewidth3);
	    p3.setOnClickListener(new NavGpsLineWidthIncrementListener( this ));
	    View p4 = findViewById(R.id.cfg_gpsnavlinewidth4);
	    p4.setOnClickListener(new NavGpsLineWidthDecrementListener( this ));	    
  		
    	//get the color swatch
		gpsNavLineColorSwatch = (ImageView) findViewById(R.id.cfg_gpsnavlinecolor2);
	    // setBackgroundColor takes a packed ARGB int, so the stored colour is used directly as the
	    // swatch fill.
	    gpsNavLineColorSwatch.setBackgroundColor(AppSettings.gpsNavLineColor);
        View p5 = findViewById(R.id.cfg_gpsnavlinecolor);
        p5.setOnClickListener(new NavGpsLineColorPickListener( this ));

        navLineWidthValue = (TextView) findViewById(R.id.cfg_navlinewidth2);
        navLineWidthValue.setText(AppSettings.formatSize( AppSettings.navLineWidth ));
        View p7 = findViewById(R.id.cfg_navlinewidth3);
        p7.setOnClickListener(new NavLineWidthIncrementListener( this ));
        View p8 = findViewById(R.id.cfg_navlinewidth4);
        p8.setOnClickListener(new NavLineWidthDecrementListener( this ));	    

    	//get the color swatch
        navLineColorSwatch = (ImageView) findViewById(R.id.cfg_navlinecolor2);
        navLineColorSwatch.setBackgroundColor(AppSettings.navLineColor);

        View pC = findViewById(R.id.cfg_navlinecolor);
        pC.setOnClickListener(new NavLineColorPickListener( this ));	    

	}
}
