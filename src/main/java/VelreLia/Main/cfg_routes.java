/*
 * Settings screen for route waypoints and route lines. onCreate first translates the title and
 * every fixed label. In a second pass it looks the same controls up again to load values from
 * AppSettings: the waypoint and line colours, sizes and widths, and the flags for waypoint names,
 * proximity display and the check90 option. Each control gets its own listener object built with
 * this activity, and the value text views and swatches are kept in fields. Settings are saved on
 * both stop and destroy.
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

public class cfg_routes extends Activity
{
	Context context;
	String defaultColor = "255,255,000,000";
	ImageView rwpColorSwatch = null;
	ImageView rlineColorSwatch = null;
	ImageView rlinehColorSwatch = null;
	ImageView spareSwatch = null;
	TextView rwpSizeValue = null;
	TextView rwpNameSizeValue = null;
	TextView rlineWidthValue = null;
	TextView spareText = null;
	TextView rproxWidthValue = null;
	
	@Override
	public void onStop()
	{
		super.onStop();
		// This save is repeated in onDestroy. onStop is the point Android reliably reaches before
		// a stopped activity's process can be killed.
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
		setContentView(R.layout.cfg_routes);
		//translate the title
    	setTitle( Localization.translate(( String ) getTitle()));

    	Button b1 = (Button) findViewById(R.id.cfg_rwp_color);
		b1.setText(Localization.translate(( String )b1.getText()));    	

		TextView t3 = (TextView) findViewById(R.id.cfg_rwp_size);
		t3.setText(Localization.translate(( String )t3.getText()));   
    	
		// The same checkbox is fetched again as cBox9 further down; here only its label is
		// translated.
		final CheckBox cBox5 = (CheckBox) findViewById(R.id.cfg_show_rwp_names);
		cBox5.setText(Localization.translate(( String )cBox5.getText()));
    	
		TextView t9 = (TextView) findViewById(R.id.cfg_rwpname_textsize);
		t9.setText(Localization.translate(( String ) t9.getText()));   
		
		TextView t11 = (TextView) findViewById(R.id.cfg_rline_width);
		t11.setText(Localization.translate(( String ) t11.getText()));   
		
		Button b13 = (Button) findViewById(R.id.cfg_rline_color);
		b13.setText(Localization.translate(( String ) b13.getText()));

		Button b15 = (Button) findViewById(R.id.cfg_rlineh_color);
		b15.setText(Localization.translate(( String ) b15.getText()));

		// Likewise, this box is re-fetched below as cBox10, and the check90 box as cBox27.
		final CheckBox cBox17 = (CheckBox) findViewById(R.id.cfg_show_rwp_proximity);
		cBox17.setText(Localization.translate(( String ) cBox17.getText()));
    	
		TextView t19 = (TextView) findViewById(R.id.cfg_rprox_width);
		t19.setText(Localization.translate(( String ) t19.getText()));

		final CheckBox cBox21 = (CheckBox) findViewById(R.id.cfg_route_check90);
		cBox21.setText(Localization.translate(( String ) cBox21.getText()));

    	//get the color swatch
		rwpColorSwatch = (ImageView) findViewById(R.id.cfg_rwp_color2);
	    // The stored colour is a packed ARGB int passed straight to setBackgroundColor.
	    rwpColorSwatch.setBackgroundColor(AppSettings.rwpColor);
        View p5 = findViewById(R.id.cfg_rwp_color);
        p5.setOnClickListener(new RoutesWpColorPickListener(this));	    

 	    rwpSizeValue = (TextView) findViewById(R.id.cfg_rwp_size2);
 	    // rwpSizeValue and the other value fields are null until assigned here, so code reading
 	    // them must run after onCreate.
 	    rwpSizeValue.setText(AppSettings.formatSize( AppSettings.rwpSize ));
 	    View p7 = findViewById(R.id.cfg_rwp_size3);
 	    p7.setOnClickListener(new RoutesWpSizeIncrementListener(this));
 	    View p8 = findViewById(R.id.cfg_rwp_size4);
 	    p8.setOnClickListener(new RoutesWpSizeDecrementListener(this));	    

 	    final CheckBox cBox9 = (CheckBox) findViewById(R.id.cfg_show_rwp_names);
	    // toggle flips the state from the layout, so the box ends checked only if it started
	    // unchecked. The click listener is attached afterwards, and toggle does not trigger an
	    // OnClickListener anyway.
	    if (AppSettings.showRwpNames == true)
	    {
	       	cBox9.toggle();
	    }	    	
	    cBox9.setOnClickListener(new RoutesWpNameCheckListener(this));

    	//get the text view
	    rwpNameSizeValue = (TextView) findViewById(R.id.cfg_rwpname_textsize2);
	    rwpNameSizeValue.setText(AppSettings.formatSize( AppSettings.rwpNameSize ));
        View pA = findViewById(R.id.cfg_rwpname_textsize3);
        pA.setOnClickListener(new RoutesWpNameSizeIncrementListener(this));
        View pB = findViewById(R.id.cfg_rwpname_textsize4);
        pB.setOnClickListener(new RoutesWpNameSizeDecrementListener(this));	    

 	    final CheckBox cBox10 = (CheckBox) findViewById(R.id.cfg_show_rwp_proximity);
	    if (AppSettings.showRouteWaypointProximity == true)
	    {
	       	cBox10.toggle();
	    }	    	
	    cBox10.setOnClickListener(new RoutesProxCheckListener(this));
	
	    rlineWidthValue = (TextView) findViewById(R.id.cfg_rline_width2);
	    rlineWidthValue.setText(AppSettings.formatSize( AppSettings.rlineWidth ));
	    View pG = findViewById(R.id.cfg_rline_width3);
	    pG.setOnClickListener(new RoutesLineWidthIncrementListener(this));
	    View pH = findViewById(R.id.cfg_rline_width4);
	    pH.setOnClickListener(new RoutesLineWidthDecrementListener(this));	    
	    	
    	//get the color swatch
	    rlineColorSwatch = (ImageView) findViewById(R.id.cfg_rline_color2);
	    rlineColorSwatch.setBackgroundColor(AppSettings.rlineColor);
        View pI = findViewById(R.id.cfg_rline_color);
        pI.setOnClickListener(new RoutesLineColorPickListener(this));	    

	   	//get the color swatch
	    rlinehColorSwatch = (ImageView) findViewById(R.id.cfg_rlineh_color2);
	    rlinehColorSwatch.setBackgroundColor(AppSettings.rlinehColor);
	    View pK = findViewById(R.id.cfg_rlineh_color);
	    pK.setOnClickListener(new RoutesLinehColorPickListener(this));	    

 	    rproxWidthValue = (TextView) findViewById(R.id.cfg_rprox_width2);
 	    // rproxWidth is shown through formatSize like the other sizes, next to its own increment
 	    // and decrement views.
 	    rproxWidthValue.setText(AppSettings.formatSize( AppSettings.rproxWidth ));
 	    View pO = findViewById(R.id.cfg_rprox_width3);
 	    pO.setOnClickListener(new RoutesProxWidthIncrementListener(this));
 	    View pP = findViewById(R.id.cfg_rprox_width4);
 	    pP.setOnClickListener(new RoutesProxWidthDecrementListener(this));	    

		final CheckBox cBox27 = (CheckBox) findViewById(R.id.cfg_route_check90);
		// The same toggle rule applies: the box ends checked only if the layout left
		// cfg_route_check90 unchecked.
		if (AppSettings.routeCheck90 == true)
		{
			cBox27.toggle();
		}	    	
		cBox27.setOnClickListener(new RoutesCheck90Listener(this));
	
	}
}
