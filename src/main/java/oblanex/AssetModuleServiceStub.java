/*
 * Abstract server-side base for the asset module service, constructed with a null descriptor.
 */
package oblanex;

public abstract class AssetModuleServiceStub extends IpcStub implements AssetModuleService {

  protected AssetModuleServiceStub() {
    super(null);
  }

  public static final int FLAG_NONE = 0;
}
