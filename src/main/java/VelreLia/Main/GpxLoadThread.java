/*
 * Loads the GPX file named by browser.filePath on a background thread, signals the browser's
 * handler, then shows a message chosen by the result code.
 */
package VelreLia.Main;

class GpxLoadThread extends Thread
{
final AndroidFileBrowser browser;

GpxLoadThread(AndroidFileBrowser browser)
{
super();
this.browser = browser;
}

@Override
public void run()
{
// If the load throws, f stays -1 and neither message is shown.
int f=-1;
try{f = cLib.gpxLoadGpxFile(browser.filePath);} catch (Exception e){}
browser.handler.sendEmptyMessage(0);
if (f==99) AppSettings.showMessage(Localization.translate("Number Waypoints Exceeded"));
if (f >= 0 && f < 99) AppSettings.showMessage(Localization.translate("GPX File Loaded"));
}
}
