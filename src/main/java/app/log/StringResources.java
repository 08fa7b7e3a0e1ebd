/*
 * Resolves Android string resources through a process-wide Context and expands any "@string/name"
 * references in the text with the referenced strings.
 */
package app.log;

import android.content.Context;
import android.content.res.Resources;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringResources
{
  public static Pattern resourcePattern = Pattern.compile("@string/(\\w+)");

  public static volatile StringResources instance;

  public volatile Context context;

  public StringResources()
  {
    context = null;
  }

  public static StringResources getInstance()
  {
    // Double-checked locking on the volatile field creates at most one instance even when threads
    // race.
    if(instance == null) synchronized (StringResources.class)
    {
      if(instance == null) instance  = new StringResources();
    }
    return instance;
  }

  public void setContext(Context context)
  {
    synchronized (StringResources.class)
    {
      // Stores the context on the shared singleton and not on this object, so calling it on any
      // instance updates the one getInstance returns.
      getInstance().context = context;
    }
  }

  public String getString(int id)
  {
    return resolveString(Integer.valueOf(id));
  }

  public String resolveString(Integer id)
  {
    // Requires setContext to have run first; with a null context this dereference throws.
    String resolvedString = context.getResources().getString(id);

    // replace nested "@string/name" references with their resource text
    Matcher matcher = resourcePattern.matcher(resolvedString);
    // Matching runs over the original text while replacements go to a copy, so expanded text is
    // not scanned again and its own references remain. For example, "Hi @string/app_name" with
    // app_name = "Foo" gives "Hi Foo".
    while(matcher.find())
    {
      try
      {
        String value = matcher.group(1);
        Resources res = context.getResources();
        // An unknown name gives id 0, and getString(0) then throws NotFoundException, which is
        // caught, so the reference is left in place.
        int resId = res.getIdentifier(value, "string", context.getPackageName());
        String replacement = res.getString(resId);

        // String.replace swaps every occurrence of this reference, so a later match of the same
        // text finds nothing left to replace.
        resolvedString = resolvedString.replace(matcher.group(),replacement);
      }
      catch (SecurityException | IllegalArgumentException | Resources.NotFoundException e) { }
    }
    return resolvedString;
  }
}
