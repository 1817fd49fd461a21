/*
 * Activity that shows a form with localized labels and then, depending on app state, a blocking
 * dialog or OK and cancel buttons wired to listeners. onCreate checks AppSettings.datumId, the
 * external storage state and AppSettings.alphaVersion in that order; only when datumId is not 8,
 * storage is mounted and alphaVersion is false are the buttons set up. The title and label text
 * comes from ColorPicker objects built over long arrays and passed through Localization.translate,
 * with cLib.getSizeCode appended to one label. closeActivity is package-private, so the listener
 * classes in this package can call it.
 */
package VelreLia.Main;

import VelreLia.Main.util.ColorPicker;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class datum_entry extends Activity
{
  @Override
  public void onCreate(Bundle icicle)
  {
    super.onCreate(icicle);

    setContentView(R.layout.datum_entry);

    setTitle( Localization.translate(new ColorPicker(new long[]{-2363781512973938329L,3458388309680507595L,4321056315051317835L,8921714998163073732L,-3674354434702359831L}).toString()));

    TextView  textView1;
    textView1=(TextView)findViewById(R.id.label);
    textView1.setText( Localization.translate(new ColorPicker(new long[]{-4602370719397439008L,-5503616965724656621L,-642633601095685112L,6381901853680098563L}).toString()));

    TextView  textView2;
    textView2=(TextView)findViewById(R.id.label2);
    textView2.setText(Localization.translate(new ColorPicker(new long[]{6689987620831254124L,7115791835401102495L,1679172568139150195L,2694670194363281652L}).toString()));

    TextView  textView3;
    textView3=(TextView)findViewById(R.id.label4);
    textView3.setText(Localization.translate(new ColorPicker(new long[]{-6024412206907407051L,-3248784749458724266L,8704491293889754693L}).toString())+cLib.getSizeCode());

    TextView  textView;
    textView=(TextView)findViewById(R.id.label3);
    textView.setText(Localization.translate(new ColorPicker(new long[]{-6762998431497897163L,7617154725410607268L,-2350040800684747257L,-6254710527972042225L,-3486181777822114878L,5341450207638590247L,859578469423517729L,-3939179269436657803L,-4429218688757012215L,3332093508981842156L,-3900264708869463908L}).toString()));

    // Both this case and unmounted storage show the same dialog; its message depends on the
    // datumId test alone.
    if (AppSettings.datumId==8)
    {
      showNameRequiredDialog();
    }
    else
    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
    {
      showNameRequiredDialog();
    }
    else
    {
      if (AppSettings.alphaVersion)
      {
        showAlphaDialog();
      }
      else
      {
        EditText datum = (EditText)findViewById(R.id.entry);
        EditText datah = (EditText)findViewById(R.id.entry2);

        Button button;
        button = (Button)findViewById(R.id.ok);

        // The spaces around the text widen the button.
        button.setText("   "+ Localization.translate(new ColorPicker(new long[]{3900185698499983586L,8310146254561918299L}).toString())+"   ");
        // Each listener is given this activity.
        button.setOnClickListener(new LicenseCodeConfirmListener(this));

        button = (Button)findViewById(R.id.xxl);
        button.setText("  "+ Localization.translate(new ColorPicker(new long[]{7319715639493532048L,438656713908740727L,7434591592489221662L}).toString())+"  ");
        button.setOnClickListener(new LicenseCancelListener(this));
      }
    }
  }

  /**
   * The flag picks the message and is passed on to DialogDismissListener; the dialog can't be
   * cancelled, so only the Close button dismisses it.
   */
  public void showErrorDialog(boolean display_license)
  {
    AlertDialog.Builder builder;
    builder = new AlertDialog.Builder(this);
    String msg;
    if (display_license)
      msg=Localization.translate(new ColorPicker(new long[]{549311083022238469L,597347992271626460L,-7172330656227175572L}).toString());
    else
      msg=Localization.translate(new ColorPicker(new long[]{878287018809051617L,5799203841678013380L,-6558075606317776003L,7523598998562448581L}).toString());
    builder.setMessage(msg)
      .setCancelable(false)
      .setNegativeButton(Localization.translate("Close"), new DialogDismissListener(this,display_license));
    AlertDialog alert = builder.create();
    alert.show();
  }

  /**
   * Offers a single button, handled by LicenseDismissListener; with datumId other than 8 the
   * ellipsoid text is shown, including when storage is unmounted.
   */
  public void showNameRequiredDialog()
  {
    AlertDialog.Builder builder;
    builder = new AlertDialog.Builder(this);
    String msg;
    if (AppSettings.datumId==8)
      msg="Enter Datum Name";
    else
      msg="Enter Ellipsoid Name";

    builder.setMessage(msg)
      .setCancelable(false)
      .setNegativeButton("Close Application", new LicenseDismissListener(this));
    AlertDialog alert = builder.create();
    alert.show();
  }

  public void showAlphaDialog()
  {
    AlertDialog.Builder builder;
    builder = new AlertDialog.Builder(this);

    // Cleared before the dialog appears, so alphaAccepted is false while it is up.
    AppSettings.alphaAccepted=false;
    builder.setMessage("VelreLia Alpha version 1.00")
      .setCancelable(false)
      .setNegativeButton("Continue", new LicenseAcceptListener(this));
    AlertDialog alert = builder.create();
    alert.show();
  }

  /**
   * Calls the base finish directly.
   */
  void closeActivity()
  {
    super.finish();
  }
  
}
