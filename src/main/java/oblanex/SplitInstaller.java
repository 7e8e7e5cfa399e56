/*
 * Two-method contract acting on a ClassLoader: one takes two Files and a flag and returns a
 * boolean, the other takes a HashSet.
 */
package oblanex;

import java.io.File;
import java.util.HashSet;

public interface SplitInstaller {

  boolean installDex(
      ClassLoader loader,
      File dexDir,
      File splitDescriptors,
      boolean checkScope);

  void injectElements(ClassLoader loader, HashSet files);
}
