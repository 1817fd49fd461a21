/*
 * Loads a track file from browser.filePath on a background thread, signals the browser's handler,
 * shows a message picked by the result code, then sets AppSettings.tracksUpdated.
 */
package VelreLia.Main;

class TrackLoadThread extends Thread
{
final AndroidFileBrowser browser;

TrackLoadThread(AndroidFileBrowser browser)
{
super();
this.browser = browser;
}

@Override
public void run()
{
// Starts at -2, so a thrown load shows no message, unlike a returned -1.
int f=-2;
try{f = cLib.trLoadTrackFile(browser.filePath);} catch (Exception e){}
browser.handler.sendEmptyMessage(0);
if (f==99) AppSettings.showMessage(Localization.translate("Number Track Points Exceeded"));
if (f >= 0 && f < 99) AppSettings.showMessage(Localization.translate("Track File Loaded"));
if (f == -1) AppSettings.showMessage(Localization.translate("Track NOT Loaded - Number Tracks Exceeded"));
AppSettings.tracksUpdated = true;
}
}
