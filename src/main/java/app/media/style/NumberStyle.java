/*
 * A plain pair: a style's label and the text drawn in that style.
 */
package app.media.style;

public class NumberStyle {
    public String name;
    public String text;

    public NumberStyle(String name, String text) {
        this.name = name;
        this.text = text;
    }
}
