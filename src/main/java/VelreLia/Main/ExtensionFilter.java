package VelreLia.Main;

import java.io.File;
import java.io.FilenameFilter;

/**
 * FilenameFilter implementation for extension based file filtering.
 * 
 */
final class ExtensionFilter implements FilenameFilter
{

	// Target extension.
	final String extension;

	// Initialize.
	ExtensionFilter(String extension)
	{

		this.extension = extension;

	}

	// Test for correct extension.
	@Override
	public boolean accept(File directory, String file)
	{

		// Case-sensitive: "a.MAP" is rejected. Directories with a matching name also pass.
		return file.endsWith("." + extension);

	}

}
