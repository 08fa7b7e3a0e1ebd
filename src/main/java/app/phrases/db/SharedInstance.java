/*
 * Creates one instance when the class loads and exposes it through a public static field.
 */
package app.phrases.db;

public class SharedInstance {
    public static SharedInstance sharedInstance;
    static {
        sharedInstance = new SharedInstance();
    }
}
