/*
 * A single line of text whose font style, passed to Styles, is fixed at creation and whose colour
 * starts as the display's foreground colour.
 */
package bridano;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

final class LabelItem extends FormItem
{
    private String text;
    private final int fontStyle;
    private int color;

    LabelItem(BaseScreen screen, String text, Display display, int fontStyle)
    {
        super(screen);
        this.text = text;
        this.fontStyle = fontStyle;
        color = display.getColor(Display.COLOR_FOREGROUND);
    }

    void setText(String text)
    {
        this.text = text;
    }

    String getText()
    {
        return text;
    }

    void setColor(int color)
    {
        this.color = color;
    }

    int paint(Graphics g, int y)
    {
        // Empty text returns y unchanged, so the label takes no room.
        return text.length() == 0 ? y : line(g, text, y, Styles.get(fontStyle), color);
    }
}
