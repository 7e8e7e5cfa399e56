/*
 * Single-method contract taking a parameter and two lists and returning an object array.
 */
package oblanex;

import java.util.ArrayList;

public interface ArrayOperation {

  Object[] ingestPacks(
      Object parameter, ArrayList packNameList, ArrayList existingFilePaths);
}
