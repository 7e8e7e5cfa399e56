/*
 * Single-method contract taking a parameter object and two files and returning a boolean.
 */
package oblanex;

import java.io.File;

public interface FileOperation {

  boolean moveFile(Object parameters, File srcFile, File dstFile);
}
