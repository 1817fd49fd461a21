/*
 * Holds a box's position, size, text and hint.
 */
package VelreLia.Main;

public class LabelBox {
	float x;
	float y;
	float width;
	float height;
	String text;
	String hint;
}
