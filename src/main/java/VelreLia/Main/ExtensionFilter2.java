package VelreLia.Main;

import java.io.File;
import java.io.FilenameFilter;

final class ExtensionFilter2 implements FilenameFilter 
    {
    final String ext;
    ExtensionFilter2(String ext) { this.ext = ext; }

    @Override
    public boolean accept(File dir, String name) 
        {
        // Case-sensitive: "a.MAP" is rejected. Directories with a matching name also pass.
        return name.endsWith("." + this.ext);
        }
    }
