/*
 * Base of the items a screen lists: each paints itself from a given y and returns the y below it,
 * so one method both lays out and draws. line draws one string at x 2 in a font and colour and
 * advances y by the font height.
 */
package bridano;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

abstract class FormItem
{
    final BaseScreen screen;
    // limit bounds the value; command is the id handed to the screen when the value changes.
    int limit = 64, command = 0;

    FormItem(BaseScreen screen)
    {
        this.screen = screen;
    }

    void setLimits(int limit, int command)
    {
        this.limit = limit;
        this.command = command;
    }

    // Paints the item at y, or only measures it where g is null; returns the y below it.
    abstract int paint(Graphics g, int y);

    void keyPressed(int gameAction)
    {
    }

    static int line(Graphics g, String text, int y, Font font, int color)
    {
        if (g != null)
        {
            g.setFont(font);
            g.setColor(color);
            g.drawString(text, 2, y, Graphics.TOP | Graphics.LEFT);
        }

        return y + font.getHeight();
    }
}
