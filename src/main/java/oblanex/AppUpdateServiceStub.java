/*
 * Abstract server-side base for the update service, built with a null descriptor.
 */
package oblanex;

public abstract class AppUpdateServiceStub extends IpcStub implements AppUpdateService {

  protected AppUpdateServiceStub() {
    super(null);
  }

  public static final int FLAG_NONE = 0;
}
