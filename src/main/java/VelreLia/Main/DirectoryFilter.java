package VelreLia.Main;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts only directories and supplies the folder part of listings.
 */
class DirectoryFilter implements FileFilter
{
final FileBrowser growl;

DirectoryFilter(FileBrowser growl)
{
this.growl = growl;
}

@Override
public boolean accept(File f)
{
return f.isDirectory();
}
}
