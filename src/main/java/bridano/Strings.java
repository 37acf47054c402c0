/*
 * Maps ids to texts in the interface language; get gives null for an id the table lacks.
 */
package bridano;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;

// The interface texts by number, from a language's table: a resource of lines "id=text".
final class Strings
{
    private static Hashtable table = new Hashtable();

    static String get(int id)
    {
        return (String)table.get(new Integer(id));
    }

    static void loadLanguage(String language)
    {
        try
        {
            Reader in = new InputStreamReader(Strings.class.getResourceAsStream("/bridano/" + language + ".txt"), "UTF-8");
            Hashtable loaded = new Hashtable();
            StringBuffer line = new StringBuffer();

            // Characters are read one by one, and only '\n' ends a line.
            for (int c = in.read(); c != -1; c = in.read())
            {
                if (c != '\n')
                {
                    line.append((char)c);
                    continue;
                }

                String text = line.toString();
                int separator = text.indexOf('=');
                // Split at the first '=': "42=a=b" stores "a=b" under 42.
                loaded.put(new Integer(Integer.parseInt(text.substring(0, separator))), text.substring(separator + 1));
                line.setLength(0);
            }

            in.close();
            // The new table replaces the old only after the whole file is read, so a failed load
            // keeps the previous language.
            table = loaded;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
