/*
 * The class is looked up once when this class loads; if it is missing, or the reflective get call
 * fails for any reason, getSystemProperty returns null instead of throwing, otherwise whatever
 * that get method returns.
 */
package app.data;

// Reads values of the hidden android.os.SystemProperties class through reflection
public final class SystemProperties
{
    public static final Class<?> systemPropertiesClass;
                     static
                     {
                         Class<?> c = null;
                         try { c = Class.forName("android.os.SystemProperties"); } catch(ClassNotFoundException e) { }
                         systemPropertiesClass = c;
                     }

    public static String getSystemProperty(String key)
    {
        String result = null;
        if(systemPropertiesClass == null) return result;
        try { result = (String)systemPropertiesClass.getMethod("get", String.class).invoke(null, key); }
        catch(Exception e) { }
        return result;
    }

}
