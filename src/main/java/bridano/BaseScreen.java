/*
 * Holds a screen's items, its focus and two maps, one from commands to ids and one from keys to
 * ids, and paints the items under a title it draws itself. Menu commands and bound keys both pass
 * through run, which records the id in Navigator.command before calling handleCommand, so any
 * screen the handler shows knows what opened it. show, finish and closeScreen all work on
 * Navigator's shared stack.
 */
package bridano;

import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.*;

// A screen of items painted top to bottom. Every command, action or key id goes through
// handleCommand(id).
abstract class BaseScreen extends Canvas implements CommandListener
{
    private final AppContext context;
    /**
     * commands maps each Command to its id; keys maps a key code to an id.
     */
    private final Hashtable commands = new Hashtable(), keys = new Hashtable();
    /**
     * -1 means no item has focus, so FIRE, LEFT and RIGHT reach no item.
     */
    private int focus = -1;
    // The id of the command that opened the screen (see Navigator).
    int openedBy;

    // The screen's key actions: addAction binds a key to a command.
    final BaseScreen actions = this;
    final Vector items = new Vector();

    BaseScreen(AppContext context)
    {
        this.context = context;
        setCommandListener(this);
    }

    AppContext getContext()
    {
        return context;
    }

    Display getDisplay()
    {
        return Display.getDisplay(context);
    }

    void addCommand(int id, int labelStringId, int commandType)
    {
        // The priority is the count so far, so commands sort in the order they were added.
        Command command = new Command(Strings.get(labelStringId), commandType, commands.size());
        commands.put(command, new Integer(id));
        addCommand(command);
    }

    // The key runs the action, which also shows as a menu command; the flag has no use here.
    void addAction(int id, int labelStringId, boolean flag, int keyCode)
    {
        keys.put(new Integer(keyCode), new Integer(id));
        addCommand(id, labelStringId, Command.SCREEN);
    }

    void addItem(FormItem item)
    {
        items.addElement(item);
    }

    void reset()
    {
        items.removeAllElements();
        focus = -1;
    }

    void focusItem(int index)
    {
        focus = index;
    }

    int selectedIndex()
    {
        return focus;
    }

    void show(Displayable previous)
    {
        Navigator.show(this);
    }

    void finish()
    {
        Navigator.finish(this);
    }

    void closeScreen()
    {
        Navigator.closeScreen(this);
    }

    void goBack(boolean resume, int depth)
    {
        Navigator.goBack(resume, depth);
    }

    public void handleCommand(int command)
    {
    }

    /**
     * Navigator.goBack and a second startApp call this when the screen comes back on top.
     */
    public void onResume()
    {
        repaint();
        checkPendingAction();
    }

    public void checkPendingAction()
    {
    }

    public void commandAction(Command command, Displayable displayable)
    {
        run(((Integer)commands.get(command)).intValue());
    }

    // UP and DOWN move the focus; FIRE, LEFT and RIGHT go to the focused item.
    protected void keyPressed(int keyCode)
    {
        // A bound key wins over its game action, so a key bound here never moves the focus.
        Integer id = (Integer)keys.get(new Integer(keyCode));
        int action = getGameAction(keyCode);

        if (id != null)
            run(id.intValue());
        else
        if (action == UP || action == DOWN)
            focus = Math.max(0, Math.min(items.size() - 1, focus + (action == UP ? -1 : 1)));
        else
        if (focus >= 0 && (action == FIRE || action == LEFT || action == RIGHT))
            ((FormItem)items.elementAt(focus)).keyPressed(action);

        repaint();
    }

    private void run(int id)
    {
        // Set before the handler runs so that any screen it shows records this id as openedBy.
        Navigator.command = id;
        handleCommand(id);
        repaint();
    }

    // Scrolled so that the focused item, marked by a frame, stays in view under the title.
    protected void paint(Graphics g)
    {
        // The first pass, with a null Graphics, only measures down to the bottom of the focused
        // item.
        int width = getWidth(), top = Styles.get(1).getHeight() + 1, y = top;

        for (int i = 0; i <= focus && i < items.size(); i++)
            y = ((FormItem)items.elementAt(i)).paint(null, y);

        // Shifts everything up by the overflow: with top 20, height 100 and the focus ending at
        // 130, items start at -10.
        y = top - Math.max(0, y - getHeight());
        g.setColor(0xffffff);
        g.fillRect(0, 0, width, getHeight());

        for (int i = 0; i < items.size(); i++)
        {
            int next = ((FormItem)items.elementAt(i)).paint(g, y);

            if (i == focus)
            {
                g.setColor(0x0000ff);
                g.drawRect(0, y, width - 1, next - y - 1);
            }

            y = next;
        }

        // The host shows no title over a Canvas.
        g.setColor(0xffffff);
        // Painted last so that items scrolled up are hidden under the title band.
        g.fillRect(0, 0, width, top);
        FormItem.line(g, getTitle(), 0, Styles.get(1), 0);
        g.drawLine(0, top - 1, width, top - 1);
    }
}
