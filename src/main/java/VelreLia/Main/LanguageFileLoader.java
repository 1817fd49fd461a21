package VelreLia.Main;

class LanguageFileLoader extends Thread {
    final AndroidFileBrowser browser;

    LanguageFileLoader(AndroidFileBrowser inParent) {
        super();
        browser = inParent;
    }

    @Override
    public void run() {
        try {
            Localization.loadLanguageFile(browser.selectedFile);
        } catch (Exception e) {
            browser.handler.sendEmptyMessage(0);
            return;
        }
        // These steps run only when loading did not throw. The handler gets message 0 first, then
        // the file is recorded and saved.
        browser.handler.sendEmptyMessage(0);
        AppSettings.showMessage(Localization.translate("Language File Loaded - VelreLia must be Restarted"));
        AppSettings.languageFile = browser.selectedFile;
        AppSettings.languageChanged = true;
        AppController.saveLastLanguageFile();
    }
}
