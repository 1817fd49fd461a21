/*
 * File filter that accepts only directories; accept looks at the file alone, not the stored
 * FileBrowser.
 */
package VelreLia.Main;

import java.io.File;
import java.io.FileFilter;

class DirectoryFilter implements FileFilter
{
final FileBrowser browser;

DirectoryFilter(FileBrowser browser)
{
this.browser = browser;
}

@Override
public boolean accept(File f)
{
return f.isDirectory();
}
}
