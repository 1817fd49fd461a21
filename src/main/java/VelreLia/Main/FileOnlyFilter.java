/*
 * File filter that accepts only regular files, as File.isFile reports them; directories are
 * rejected.
 */
package VelreLia.Main;

import java.io.File;
import java.io.FileFilter;

class FileOnlyFilter implements FileFilter
{
final FileBrowser browser;

FileOnlyFilter(FileBrowser browser)
{
this.browser = browser;
}

@Override
public boolean accept(File f)
{
return f.isFile();
}
}
