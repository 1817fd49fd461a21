/*
 * Static helpers that turn numbers into display strings.
 */
package VelreLia.Main;

import java.text.DecimalFormat;

public class NumberFormatter
{
	public static String intToString(int d)
	{
		return String.valueOf(d);
	}

	public static String formatDecimal(double d, int iLeftSpace,
			int iRightSpace)
	{
		// With iRightSpace 2 the pattern ends in ".00", so 3.14159 gives "3.14" and 0.5 gives
		// ".50", since "#" prints no leading zero.
		String sFormat = "################.";
		for (int x = 0; x < iRightSpace; x = x + 1)
		{
			sFormat = sFormat + "0";
		}
		DecimalFormat decimalformat = new DecimalFormat(sFormat);
		return decimalformat.format(d);
	}
}
