/*
 * A save screen for the route: it translates its title, label and buttons, pre-fills the filename
 * field, and hands save and cancel to RouteSaveListener and RouteSaveCloseListener.
 */
package VelreLia.Main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

public class rt2Save extends Activity
{
EditText filenameField;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rt2filesave);
		setTitle(Localization.translate((String)getTitle()));
		TextView te = (TextView) findViewById(R.id.label);
	    CharSequence t = te.getText();
	    te.setText(Localization.translate((String)t));	
		Button b = (Button) findViewById(R.id.rtx_save);
	    t = b.getText();
	    b.setText(Localization.translate((String)t));	
		Button c = (Button) findViewById(R.id.rtx_cancel);
	    t = c.getText();
	    c.setText(Localization.translate((String)t));	
		
		String name;
		// Keeps the current route file's name when it ends in .rt2 in any letter case, so
		// /x/Trip.RT2 gives Trip.RT2; otherwise AppSettings builds a default name from "rt" and
		// "rt2".
		if (AppSettings.routeFile.toUpperCase().endsWith(".RT2"))
			name = (new File(AppSettings.routeFile)).getName();
		else 
			name = AppSettings.defaultFileName("rt","rt2");
				
		filenameField = (EditText) findViewById(R.id.rtx_filename);
		filenameField.setText(name);
		
		((Button) findViewById(R.id.rtx_save)).setOnClickListener(new RouteSaveListener(this));
		((Button) findViewById(R.id.rtx_cancel)).setOnClickListener(new RouteSaveCloseListener(this));
	}
}
