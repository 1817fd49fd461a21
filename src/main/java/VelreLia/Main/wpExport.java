/*
 * An export dialog that proposes a file name from AppState.makeFileName("wp","wpt"), lets the user
 * edit it, and hands saving and cancelling to listener classes that receive this activity.
 */
package VelreLia.Main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class wpExport extends Activity 
{
	EditText filenameEdit;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wpfileexport);
        
        // The title and captions hold untranslated text in the layout and are replaced with their
        // Localization.translate result.
        this.setTitle(Localization.translate((String)this.getTitle()));
        TextView tV = (TextView)findViewById(R.id.label);
        tV.setText(Localization.translate((String)tV.getText()));
        
        Button button = (Button)findViewById(R.id.wpx_save);
        button.setText(Localization.translate((String)button.getText()));
        
        button = (Button)findViewById(R.id.wpx_cancel);
        button.setText(Localization.translate((String)button.getText()));
   
        String newName = AppState.makeFileName("wp","wpt");
        
        // The field is kept on the activity rather than in a local, so code holding this activity
        // can reach the entered name.
        filenameEdit = (EditText)findViewById(R.id.wpx_filename);
        filenameEdit.setText(newName);

	    button = (Button) findViewById(R.id.wpx_save);
	    button.setOnClickListener(new SaveExportListener(this));
	    
	    button = (Button) findViewById(R.id.wpx_cancel);
	    button.setOnClickListener(new CancelExportListener(this));
	}
}
