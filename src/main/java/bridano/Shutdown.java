/*
 * Ends the program by telling the host the MIDlet is destroyed.
 */
package bridano;

final class Shutdown
{
    static void run()
    {
        AppContext.instance.notifyDestroyed();
    }
}
