/*
 * Single-method contract taking a parameter, a file list, a File and a second list, and returning
 * an object array.
 */
package oblanex;

import java.io.File;
import java.util.ArrayList;

public interface PatchOperation {

  Object[] ingestFiles(
      Object parameter,
      ArrayList fileList,
      File patchStorePath,
      ArrayList ingestedPatchFiles);
}
