/*
 * Immutable holder pairing a data source with the context and URI it reads from, adding no
 * behaviour of its own.
 */
package ads.internal;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.internal.ads.eo;
import com.google.android.gms.internal.ads.fo;

public final class UriSource implements eo
{
  public final fo source;
  public final Context context;
  public final Uri uri;

  public UriSource(fo dataSource, Context context, Uri url)
  {
    this.source = dataSource;
    this.context = context;
    this.uri = url;
  }
}
