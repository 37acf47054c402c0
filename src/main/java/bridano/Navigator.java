/*
 * Keeps the screen stack in the running MIDlet's vector. show pushes and displays a screen,
 * stamping it with the current command id, while finish, closeScreen and goBack cut the stack and
 * bring its new top back.
 */
package bridano;

import java.util.Vector;

// The stack of screens on show. Depth 0 is the first screen.
final class Navigator
{
    // The id of the command being handled, which opens the screens shown meanwhile.
    static int command = 0;

    private static Vector screens()
    {
        return AppContext.instance.screens;
    }

    static void show(BaseScreen screen)
    {
        screen.openedBy = command;
        screens().addElement(screen);
        screen.getDisplay().setCurrent(screen);
    }

    static void finish(BaseScreen screen)
    {
        // With the stack A, B, C, finishing B cuts to depth 1 and leaves A; closing B leaves A, B.
        goBack(true, screens().indexOf(screen));
    }

    static void closeScreen(BaseScreen screen)
    {
        goBack(true, screens().indexOf(screen) + 1);
    }

    static int peekScreen(int depth)
    {
        // Depths past the top answer 0.
        return depth < screens().size() ? ((BaseScreen)screens().elementAt(depth)).openedBy : 0;
    }

    // Keeps the first depth screens and shows the top one of them; with none left the program ends.
    static void goBack(boolean resume, int depth)
    {
        screens().setSize(depth);

        if (depth == 0)
        {
            Shutdown.run();
            return;
        }

        BaseScreen top = (BaseScreen)screens().lastElement();
        top.getDisplay().setCurrent(top);

        if (resume)
            top.onResume();
    }
}
