package VelreLia.Main.codec;

/**
 * Stands for one of the code's hidden strings. They stay hidden: nothing is decoded and no data
 * is kept, so every string is empty.
 */
public class ColorPicker {

	public ColorPicker(long[] data) {
	}

	@Override
	public String toString() {
		return "";
	}
}
