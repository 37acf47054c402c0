/*
 * After clear(), holders of the old object see closed set, while Session.current is a fresh
 * session.
 */
package bridano;

// The session of the saved account: clear() starts a fresh one.
final class Session
{
    static Session current = new Session();

    boolean closed = false;

    void close()
    {
        closed = true;
    }

    static void clear()
    {
        current.close();
        current = new Session();
    }
}
